package selsaria.espressif.plan

import java.util.concurrent.atomic.AtomicInteger

/** Byte helpers of the set-up plans' frames. */
object ByteUtils {
    /** The byte as an unsigned value, 0..255. */
    @JvmStatic
    fun byteToInt(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic
    fun emptyBytes(): ByteArray = ByteArray(0)

    /** The next frame sequence of the counter, 0..255. */
    @JvmStatic
    fun nextSequence(counter: AtomicInteger): Int = counter.incrementAndGet() and 0xFF

    /** The 16-byte IV of a frame: its sequence first, zeros after. */
    @JvmStatic
    fun ivFromSequence(sequence: Int): ByteArray = ByteArray(16).also { it[0] = sequence.toByte() }
}
