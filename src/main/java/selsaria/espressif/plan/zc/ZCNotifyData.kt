/*
 * Holds the fields of one parsed device notification and collects its payload chunks in a private
 * buffer.
 */
package selsaria.espressif.plan.zc

import java.io.ByteArrayOutputStream

data class ZCNotifyData (
    var protocol: Int = 0,
    val subType: Int = 0,
    var isComplete: Int = 0,
    var type: Int = 0,
    var listSize: Int = 0,
    var listIndex: Int = 0,
    var pkgIndex: Int = 0,
    var pkgCount: Int = 0,
    private var lossPkgCount: Int = 0,
    var dataLength: Int = 0,
    var responseData: ByteArray = byteArrayOf(),
    private val data: ByteArrayOutputStream = ByteArrayOutputStream(),
    var checksum: Int = 0,
    private val mSequence: Int = 0
) {
    fun append(bytes: ByteArray) {
        data.write(bytes, 0, bytes.size)
    }

    /**
     * Returns a copy of every chunk appended so far, in the order they were added.
     */
    fun getPacketData(): ByteArray {
        return data.toByteArray()
    }

    fun isComplete(): Boolean = isComplete == 1
    /**
     * True only when the list index equals the list size and the package index equals the package
     * count, for example listIndex 3 of 3 and pkgIndex 2 of 2.
     */
    fun isLastPackage(): Boolean = listSize == listIndex && pkgIndex == pkgCount

}
