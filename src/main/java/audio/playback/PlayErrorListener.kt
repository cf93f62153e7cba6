package audio.playback

interface PlayErrorListener {
    fun onError(throwable: Throwable)
}
