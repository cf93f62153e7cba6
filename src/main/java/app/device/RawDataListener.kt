/*
 * A single callback that hands over raw byte data from a device.
 */
package app.device

interface RawDataListener {
    fun onRawData(data: ByteArray)
}
