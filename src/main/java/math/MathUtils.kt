package math

object MathUtils {

    /** The larger of the two values. */
    @JvmStatic
    fun atLeast(value: Int, min: Int): Int = if (value < min) min else value

    /** A size no larger than max, e.g. 313 px within a 600 px limit stays 313. */
    @JvmStatic
    fun limitSize(size: Int, max: Int): Int = if (size > max) max else size

    /** A ratio kept within [min, 1]. */
    @JvmStatic
    fun clamp(value: Float, min: Float): Float = value.limitPercent(min)

    /** A count kept within [0, max], e.g. a progress of 120 out of 100 gives 100. */
    @JvmStatic
    fun clamp(value: Int, max: Int): Int = value.coerceIn(0, max)
}
