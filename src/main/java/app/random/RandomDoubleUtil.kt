package app.random

/**
 * Builds a double from a high part shifted left by 27 bits plus a low part,
 * divided by 2^53.
 */
internal fun bitsToDouble(high: Int, low: Int): Double =
    ((high.toLong() shl 27) + low).toDouble() / (1L shl 53).toDouble()
