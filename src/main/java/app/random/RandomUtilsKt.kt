/*
 * Provides integer bit helpers and range checks for the random code. The checks throw
 * IllegalArgumentException with formatEmptyRangeMessage text unless until exceeds from.
 */
package app.random

/**
 * Gives the index of the highest set bit: 8 gives 3, and 0 gives -1.
 */
internal fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()

// Upper bitCount bits of value; 0 when bitCount is 0.
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and (-bitCount).shr(31)

internal fun checkRangeNotEmpty(from: Int, until: Int): Unit {
    require(until > from) { formatEmptyRangeMessage(from, until) }
}

internal fun checkRangeNotEmpty(from: Long, until: Long): Unit {
    require(until > from) { formatEmptyRangeMessage(from, until) }
}

/**
 * A NaN bound fails the comparison and is rejected.
 */
internal fun checkRangeNotEmpty(from: Double, until: Double): Unit {
    require(until > from) { formatEmptyRangeMessage(from, until) }
}

public fun formatEmptyRangeMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."
