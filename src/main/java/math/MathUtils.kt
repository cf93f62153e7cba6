package math

object MathUtils {

    /** The larger of the two values. */
    @JvmStatic
    fun atLeast(value: Int, min: Int): Int = if (value < min) min else value

    /** A ratio kept within [min, 1]. */
    @JvmStatic
    fun clamp(value: Float, min: Float): Float = value.limitPercent(min)
}
