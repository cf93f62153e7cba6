/*
 * Adapts a java.util.Random, supplied by subclasses through getRandom, to the RandomCore
 * operations. Every override fetches the generator afresh and forwards to it, so a subclass
 * decides which instance serves each call.
 */
package app.random

import java.util.Random

public abstract class BaseRandom : RandomCore() {
    public abstract fun getRandom(): Random

    /**
     * Draws a full 32-bit int and keeps only its upper bitCount bits; bitCount 0 yields 0.
     */
    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(getRandom().nextInt(), bitCount)

    override fun nextBoolean(): Boolean =
        getRandom().nextBoolean()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double =
        getRandom().nextDouble()

    override fun nextFloat(): Float =
        getRandom().nextFloat()

    override fun nextInt(): Int =
        getRandom().nextInt()

    override fun nextInt(until: Int): Int =
        getRandom().nextInt(until)

    override fun nextLong(): Long =
        getRandom().nextLong()
}
