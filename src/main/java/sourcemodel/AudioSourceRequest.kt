package sourcemodel

/**
 * One audio's play-source request: its kind ("play" or "download") and the source level the server
 * returned last, which the next request for the same audio sends back.
 */
class AudioSourceRequest(val type: String) {

    private var level = 0

    fun setLevel(level: Int) {
        this.level = level
    }

    fun getLevel(): Int = level
}
