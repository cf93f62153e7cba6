/*
 * Splits an outgoing payload into frames and writes them through the client's GATT connection.
 * Each frame has a four-byte header, may have an AES-encrypted body and may end with a CRC16
 * trailer. send calls sendSingle for a null or empty payload and sendFragments for any other
 * payload. Both take a sequence number from the client for each frame and hand it to buildFrame.
 * When an ACK is required, each frame's sequence must be acknowledged before the next one is sent.
 * A failed write or a missing ACK ends the send with false.
 */
package selsaria.espressif.plan.esp

import selsaria.espressif.plan.ByteUtils
import protocol.FrameControl
import security.AesCipher
import security.Crc16
import util.Delayer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class DataSender(private val client: EspSelsariaClient) {
    private var sequenceCounter = 0
    private val cipherName = "AES/CFB/NoPadding"

    // Builds one frame: header, payload (encrypted if requested) and optional checksum
    private fun buildFrame(
        type: Int,
        encrypt: Boolean,
        checksum: Boolean,
        requireAck: Boolean,
        hasFrag: Boolean,
        sequence: Int,
        data: ByteArray?
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        val length = data?.size ?: 0
        val frameCtrl = FrameControl.build(encrypt, checksum, sequenceCounter, requireAck, hasFrag)
        stream.write(type)
        stream.write(frameCtrl)
        stream.write(sequence)
        // ByteArrayOutputStream.write(Int) keeps only the low eight bits, so type, control,
        // sequence and length each take one byte of the header.
        stream.write(length)
        var verify: ByteArray? = null
        if (checksum) {
            // The CRC covers the sequence and length bytes and then the plain payload, before any
            // encryption, so the trailer protects plaintext. A check value of 0x1234 is stored as
            // 0x34, 0x12.
            var check = Crc16.update(0, byteArrayOf(sequence.toByte(), length.toByte()))
            if (data != null && length > 0) check = Crc16.update(check, data)
            // little-endian
            verify = byteArrayOf((check and 0xFF).toByte(), ((check shr 8) and 0xFF).toByte())
        }
        var body = data
        if (encrypt && data != null && data.isNotEmpty()) {
            // The IV comes from this frame's sequence, so each frame is encrypted on its own. The
            // checksum bytes written after the body stay unencrypted.
            body = AesCipher(client.getSecretKey(), cipherName, ByteUtils.ivFromSequence(sequence)).encrypt(data)
        }
        body?.let { stream.write(it, 0, it.size) }
        verify?.let {
            stream.write(it[0].toInt())
            stream.write(it[1].toInt())
        }
        return stream.toByteArray()
    }

    private fun sendFragments(
        encrypt: Boolean,
        checksum: Boolean,
        type: Int,
        data: ByteArray,
        requireAck: Boolean
    ): Boolean {
        val inputStream = ByteArrayInputStream(data)
        val outputStream = ByteArrayOutputStream()
        // Usable bytes per frame are the custom length if it is positive, otherwise the MTU if
        // positive, otherwise 20, minus the four header bytes. With an MTU of 20 this gives 16,
        // which leaves 14 bytes of data per chunk, or 12 when a checksum is added.
        val packageLengthLimit = (if (client.getCustomPacketLength() > 0) client.getCustomPacketLength() else if (client.getGattClient().getMtu() > 0) client.getGattClient().getMtu() else 20) - 4
        var subPackageLengthLimit = packageLengthLimit - 2
        if (checksum) subPackageLengthLimit -= 2
        val subPackage = ByteArray(subPackageLengthLimit)
        while (true) {
            var readLen = inputStream.read(subPackage, 0, subPackage.size)
            if (readLen == -1) break
            outputStream.write(subPackage, 0, readLen)
            // When one or two bytes would be left over, they join this frame, which then becomes
            // the last one. The last frame has no length prefix, so these bytes fill the two bytes
            // reserved for it. For example, 14 bytes with 12-byte chunks are sent as one 14-byte
            // frame.
            if (inputStream.available() in 1..2) {
                readLen = inputStream.read(subPackage, 0, inputStream.available())
                outputStream.write(subPackage, 0, readLen)
            }
            val hasFrag = inputStream.available() > 0
            val sequence = ByteUtils.nextSequence(client.getSendSequence())
            if (hasFrag) {
                // first 2 bytes are the total data length when fragmenting
                val lengthToSend = outputStream.size() + inputStream.available()
                val bytesToSend = outputStream.toByteArray()
                outputStream.reset()
                outputStream.write(lengthToSend and 0xFF)
                outputStream.write((lengthToSend shr 8) and 0xFF)
                outputStream.write(bytesToSend, 0, bytesToSend.size)
            }
            val frame = buildFrame(type, encrypt, checksum, requireAck, hasFrag, sequence, outputStream.toByteArray())
            outputStream.reset()
            val ok = client.getGattClient().writeData(frame)
            // A failed write stops the send at once, and the remaining fragments are never sent.
            if (!ok) return false
            if (!hasFrag) {
                // last fragment; wait for ACK if required
                return !requireAck || client.isSequenceAcked(sequence)
            } else {
                if (requireAck && !client.isSequenceAcked(sequence)) return false
                // When an ACK is required, every intermediate fragment needs its own ACK, and each
                // one is followed by a 10 ms pause.
                Delayer.sleep(10)
            }
        }
        return true
    }

    private fun sendSingle(encrypt: Boolean, checksum: Boolean, type: Int, requireAck: Boolean): Boolean {
        val sequence = ByteUtils.nextSequence(client.getSendSequence())
        // A null payload produces a header with length 0, followed by the CRC trailer when a
        // checksum is requested.
        val frame = buildFrame(type, encrypt, checksum, requireAck, false, sequence, null)
        val ok = client.getGattClient().writeData(frame)
        return ok && (!requireAck || client.isSequenceAcked(sequence))
    }

    fun send(encrypt: Boolean, checksum: Boolean, type: Int, data: ByteArray?, requireAck: Boolean): Boolean {
        return if (data != null && data.isNotEmpty()) {
            sendFragments(encrypt, checksum, type, data, requireAck)
        } else {
            sendSingle(encrypt, checksum, type, requireAck)
        }
    }
}
