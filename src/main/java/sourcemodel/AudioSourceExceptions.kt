package sourcemodel

/**
 * The play source of an audio could not be had; the cause tells why.
 */
class AudioSourceLoadException(private val audioID: Long, cause: Throwable?) :
    RuntimeException(cause?.message ?: "audio source of $audioID not loaded", cause) {

    fun getAudioID(): Long = audioID
}

/** The server answered without a play URL. */
class EmptyAudioUrlException(val audioID: Long) : RuntimeException("no play url for audio $audioID")

/** Every retry for the play URL failed. */
class RetryLimitException(val audioID: Long) : RuntimeException("play url of audio $audioID: retries used up")
