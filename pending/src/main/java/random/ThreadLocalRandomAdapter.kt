/*
 * Implements BaseRandom's number methods with ThreadLocalRandom. It fetches the calling thread's
 * generator on each call instead of storing one, so threads never share generator state.
 */
package random

import app.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * This class implements an random number generator (RNG) with [ThreadLocalRandom] as underlying implementation.
 */
internal class ThreadLocalRandomAdapter : BaseRandom(){

    /**
     * Argument rules come from ThreadLocalRandom: bound must be positive, and origin must be below
     * bound, or an IllegalArgumentException is thrown.
     */
    override fun nextLong(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(origin: Long, bound: Long): Long = ThreadLocalRandom.current().nextLong(origin, bound)

    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
