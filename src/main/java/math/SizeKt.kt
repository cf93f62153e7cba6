@file:JvmName("SizeKt")

package math

/** A ratio kept within [min, 1]. */
fun Float.limitPercent(min: Float): Float = coerceIn(min, 1f)

/** Whether a measured size still equals the size recorded on the first pass. */
fun checkSize(recorded: Int, current: Int): Boolean = recorded == current
