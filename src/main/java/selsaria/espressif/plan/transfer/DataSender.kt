/*
 * Frames outgoing payloads and writes them one frame at a time through the client's GATT writer.
 * send routes a null or empty payload to a single data-less frame and anything else to the chunked
 * path. The chunked path cuts the payload into 14-byte pieces, numbers them, and builds each frame
 * with getPackBytes, which calls computeChecksum for the trailing byte. The first failed write
 * stops the sequence and makes the result false.
 */
package selsaria.espressif.plan.transfer

import android.util.Log
import com.ralbetec.jalnoren.core.util.Logger
import math.MathUtils
import selsaria.espressif.plan.SelsariaClient
import util.Delayer
import java.io.ByteArrayOutputStream
import kotlin.math.ceil

class DataSender(
    private val client: SelsariaClient
) {
    private val logTag = "selsaria"

    @Throws(InterruptedException::class)
    fun send(
        mProtocol: Int,
        mType: Int,
        data: ByteArray?,
        isCareAboutResult: Boolean
    ): Boolean {

        if (data == null || data.isEmpty()) {
            return sendEmpty(mProtocol, mType, isCareAboutResult)
        }
        return sendChunked(mProtocol, mType, data, isCareAboutResult)
    }

    @Throws(InterruptedException::class)
    private fun sendChunked(
        mProtocol: Int,
        mType: Int,
        data: ByteArray,
        isCareAboutResult: Boolean
    ): Boolean {
        val inputStream = data.inputStream()
        val bos = ByteArrayOutputStream()
        // Rounds up to one package per started 14 bytes: 30 bytes gives ceil(2.14) = 3, numbered 1
        // to 3 through pkgNum, while 10 bytes gives 1.
        var totalPkg: Int = ceil((data.size / 14.0)).toInt()
        if (totalPkg == 1) totalPkg = 0 // a single package is sent with totalPkg 0
        val hasMorePkg = totalPkg > 0
        var pkgNum = if (hasMorePkg) 1 else 0
        var pos = 0
        Logger.tag(logTag).debug("post => Content Data:${data.contentToString()}")
        while (true) {
            Logger.tag(logTag).debug("post => post loop")
            // 14 is the most data a 20-byte frame can carry between its 5 header bytes and its
            // checksum byte.
            val readSize: Int = MathUtils.limitSize(inputStream.available(), 14)
            val readData = ByteArray(readSize)
            val len: Int = inputStream.read(readData, 0, readSize)
            // Reached only when a read finds nothing left; the loop then ends and the method still
            // returns true.
            if (len == -1) {
                Log.e(logTag, "post => data: null")
                break
            }
            pos += len
            // Checked after the read, so it tells whether this chunk is the last; it decides both
            // the loop exit and the pause below.
            val available: Boolean = inputStream.available() > 0
            Logger.tag(logTag).debug("post => Read Data length:$len, pos:$pos, available$available")
            if (available) { // There is still an entry
                bos.reset()
            }
            bos.write(readData, 0, len)
            Logger.tag(logTag).debug("post => getPackBytes")
            val postBytes = bos.toByteArray()
            val pack: ByteArray = getPackBytes(mProtocol, mType, totalPkg, pkgNum, postBytes)
            // Emptied after every frame so the next chunk starts from an empty buffer.
            bos.reset()
            val writeResult: Boolean = client.getGattClient().writeData(pack)
            Logger.tag(logTag).debug("post result       : $writeResult")
            // A failed write abandons the remaining packages and reports false to send's caller.
            if (!writeResult) {
                return false
            }
            Logger.tag(logTag).debug("post => sequence  : $pkgNum totalPkg: $totalPkg")
            Logger.tag(logTag).debug("post => data      : ${pack.contentToString()}")
            Logger.tag(logTag).debug("post => available : $available")
            pkgNum++
            if (!available) {
                break
            }
            // A 100 ms pause separates consecutive frames; none follows the last frame because the
            // loop breaks first. An InterruptedException from the sleep propagates out of send.
            Delayer.sleep(100L)
        }
        return true
    }

    /**
     * Sends one frame with totalPkg 0, pkgNum 0 and no data; for protocol 160 that is the header
     * with length byte 0, zero padding and the checksum.
     */
    @Throws(InterruptedException::class)
    private fun sendEmpty(
        mProtocol: Int,
        mType: Int,
        isCareAboutResult: Boolean
    ): Boolean {
        return client.getGattClient()
            .writeData(
                getPackBytes(
                    mProtocol,
                    mType,
                    0,
                    0,
                    byteArrayOf()
                )
            )
    }

    /**
     * Protocols 176 and 192 get fixed 5-byte frames that ignore type, counters and data; any
     * protocol other than 160, 176 and 192 yields an empty array.
     */
    private fun getPackBytes(
        mProtocol: Int,
        mType: Int,
        totalPkg: Int,
        pkgNum: Int,
        dataBytes: ByteArray
    ): ByteArray {
        var package_: ByteArray = byteArrayOf()
        Logger.tag(logTag).debug("post Protocol: ${mProtocol.toByte()}")


        when (mProtocol) {
            192 -> {
                package_ = byteArrayOf(mProtocol.toByte(), 1, 0, 0, 0x3F)
            }

            160 -> {
                val dataLen: Int = dataBytes.size
                package_ = ByteArray(20) // 5 header bytes, data, checksum in the last byte
                package_[0] = mProtocol.toByte()
                package_[1] = mType.toByte()
                package_[2] = totalPkg.toByte()
                package_[3] = pkgNum.toByte()
                package_[4] = dataLen.toByte()
                Logger.tag(logTag).debug("post Type     : $mType")
                Logger.tag(logTag).debug("post totalPkg : $totalPkg")
                Logger.tag(logTag).debug("post pkgNum   : $pkgNum")
                Logger.tag(logTag).debug("post BytesData: ${dataBytes.contentToString()}")
                // Bytes after the data stay zero, so a short last chunk is zero-padded to the full
                // 20-byte frame.
                System.arraycopy(dataBytes, 0, package_, 5, dataLen)

                val lastIdx: Int = package_.size - 1
                var checksum = 0
                // Sums bytes 0 to 18 as signed values; byte 19 gets the negated sum, so all 20
                // bytes add up to 0 modulo 256. Example: a sum of 300 gives -300, stored as byte
                // -44 (212 unsigned), and 300 + 212 = 512.
                for (i in 0 until lastIdx) {
                    checksum += package_[i].toInt()
                }
                package_[lastIdx] = computeChecksum(
                    mProtocol,
                    checksum
                )
            }

            176 -> {
                package_ = byteArrayOf(mProtocol.toByte(), 1, 0, 0, 0x4F)
            }
        }
        return package_
    }

    /**
     * For 192 and 176 it returns the same constants those fixed frames already end with; only 160
     * derives the byte from the sum, and any other protocol gets 0.
     */
    private fun computeChecksum(
        mProtocol: Int,
        checksum: Int
    ): Byte {
        var crc = 0

        when (mProtocol) {
            192 -> {
                crc = 0x3F
            }

            176 -> {
                crc = 0x4F
            }

            160 -> {
                crc = 0 - checksum
            }
        }
        return crc.toByte()
    }
}
