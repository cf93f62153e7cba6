package anim

/**
 * A view that plays a PAG animation from an asset path or a URL.
 */
interface IAnimView {
    fun setPath(path: String): Boolean

    /** Plays the animation repeatCount times; 0 repeats it until paused. */
    fun repeatPlay(repeatCount: Int = 0)

    fun playRepeated(repeatCount: Int = 0)
}
