package math

object MathUtils {

    /** The larger of the two values. */
    @JvmStatic
    fun atLeast(value: Int, min: Int): Int = if (value < min) min else value

    /** The smaller of the two values. */
    @JvmStatic
    fun coerceAtMost(value: Int, max: Int): Int = if (value > max) max else value

    /** A ratio kept within [min, 1]. */
    @JvmStatic
    fun clamp(value: Float, min: Float): Float = value.limitPercent(min)
}
