package protocol

/** A frame's control byte: bit 0 encrypted, 1 checksum, 2 direction, 3 ack wanted, 4 more fragments follow. */
object FrameControl {
    @JvmStatic
    fun build(encrypted: Boolean, checksum: Boolean, direction: Int, requireAck: Boolean, hasFrag: Boolean): Int {
        var control = 0
        if (encrypted) control = control or 0x01
        if (checksum) control = control or 0x02
        if (direction != 0) control = control or 0x04
        if (requireAck) control = control or 0x08
        if (hasFrag) control = control or 0x10
        return control
    }
}
