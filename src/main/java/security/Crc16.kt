package security

/** CRC-16/CCITT (polynomial 0x1021) over bytes, continued from a previous value. */
object Crc16 {
    @JvmStatic
    fun update(crc: Int, data: ByteArray): Int {
        var value = crc.inv() and 0xFFFF
        for (b in data) {
            value = value xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) {
                value = if (value and 0x8000 != 0) (value shl 1) xor 0x1021 else value shl 1
                value = value and 0xFFFF
            }
        }
        return value.inv() and 0xFFFF
    }
}
