/*
 * Turns raw GATT notifications into parsed records and reports them through callbacks. onRawData
 * keeps one NotifyData record across packets and fills it through parseNotification and
 * handleResponse. It then either lets the inherited notifyCustomData consume the record or routes
 * it by protocol: status and acknowledgement replies go to their callbacks, while network-list
 * frames are decoded into DeviceInfo entries that accumulate until a last package delivers them.
 * The record is dropped once a response is complete, so the next packet starts a fresh one;
 * callbacks must be set before the packets they should see arrive.
 */
package selsaria.espressif.plan.transfer

import selsaria.espressif.plan.SelsariaCallbackBridge
import selsaria.espressif.plan.SelsariaClient
import selsaria.espressif.plan.ByteUtils
import com.ralbetec.jalnoren.core.util.Logger
import ble.DeviceInfo2 as DeviceInfo
import java.util.LinkedList

class NotificationParser(selsariaClient: SelsariaClient) : SelsariaCallbackBridge(selsariaClient) {

    companion object {

    }

    /**
     * Holds the response being assembled; created lazily by onRawData and dropped once a response
     * completes.
     */
    @Volatile
    private var notifyData: NotifyData? = null
    /**
     * Collects network entries across notifications until a last package hands them to
     * wifiListCallback.
     */
    private val wifiList = LinkedList<DeviceInfo>()

    /**
     * Set by handleResponse and reset by setNotifyData; both the parse result and the clearing of
     * the record depend on it.
     */
    private var responseComplete = false

    // -- callbacks ---------------------------
    private var statusCallback: ((status: Boolean, statusData: Int) -> Unit)? = null
    private var ackCallback: ((status: Boolean, sequence: Int, requestCode: Int) -> Unit)? = null
    private var wifiListCallback: ((wifiList: List<DeviceInfo>) -> Unit)? = null

    override fun onRawData(bs: ByteArray) {
        // Created first so that parseNotification has a record to write the protocol and fields
        // into.
        if (notifyData == null) {
            Logger.tag("selsaria").info("=== Create new Notify Data")
            setNotifyData(NotifyData())
        }
        val result = parseNotification(bs)
        // At this point the record holds the fields parsed from bs. A true result skips the
        // default dispatch.
        if (result >= 0) notifyData?.also {
            if (notifyCustomData(it.protocol, it.type, it.data)) {
                if (responseComplete) setNotifyData(null)
                return
            }
        }

        Logger.tag("selsaria").info("parseHelper =======> parse $result")
        // Result 1, a package of an unfinished response, falls through without dispatch and keeps
        // the record for the next packet; -1 from an empty or short packet reports GATT error code
        // -1000.
        when (result) {
            -1 -> {
                Logger.tag("selsaria").info("parse wifi error: data null ! ! !")
                notifyGattError(-1000)
            }

            -3 -> {
                Logger.tag("selsaria").info("parse wifi error: sequence error ! ! !")
                notifyGattError(-1000)
            }

            0 -> dispatchResult()
        }
        // Clearing here also resets responseComplete, so the next packet begins a new record.
        if (responseComplete) {
            setNotifyData(null)
            Logger.tag("selsaria").info("=== Clear new Notify Data")
        }
    }

    fun parseNotification(response: ByteArray?): Int {
        if (response == null || response.isEmpty()) return -1

        // Perform all operations related to Response packets

        val responseLen = response.size

        // the first byte holds the protocol
        notifyData?.also { it.protocol = ByteUtils.byteToInt(response[0]) }

        Logger.tag("selsaria").info("parseNotification: response       : ${response.contentToString()}")
        Logger.tag("selsaria").info("parseNotification: response length: $responseLen")
        Logger.tag("selsaria").info("parseNotification: protocol       : ${notifyData?.protocol}")

        // The protocol is stored before this call because handleResponse branches on it.
        return handleResponse(response)
    }

    // returns 0 when the response is complete, 1 while more packages are expected,
    // -1 when the packet is shorter than its protocol requires
    private fun handleResponse(response: ByteArray): Int {
        notifyData?.also { notify ->
            notify.response = response
            // An unknown protocol sets no fields and returns 1 while the response is not yet
            // marked complete.
            when (notify.protocol) {
                160 -> {
                    // Status and acknowledgement replies fit in one packet: byte 1 is the status,
                    // byte 2 its value, and each such reply completes the response.
                    if (response.size < 3) return -1
                    notify.status = ByteUtils.byteToInt(response[1])
                    notify.statusValue = ByteUtils.byteToInt(response[2])
                    responseComplete = true
                }

                176 -> {
                    if (response.size < 3) return -1
                    notify.status = ByteUtils.byteToInt(response[1])
                    notify.statusValue = ByteUtils.byteToInt(response[2])
                    responseComplete = true
                }

                192 -> {
                    // Network-list frames are 20 bytes: bytes 1 to 5 are state fields, the payload
                    // starts at offset 6 and byte 19 is kept as tailValue.
                    if (response.size < 20) return -1
                    val wiFiState = ByteUtils.byteToInt(response[1])
                    val hssiState = ByteUtils.byteToInt(response[2])
                    val passLevel = ByteUtils.byteToInt(response[3])
                    val timeCounter = ByteUtils.byteToInt(response[4])
                    val invalidVariable = ByteUtils.byteToInt(response[5])
                    notify.wifiState = wiFiState
                    notify.hssiState = hssiState
                    notify.passLevel = passLevel
                    notify.timeCounter = timeCounter
                    notify.invalidVariable = invalidVariable

                    val tailValue: Int = ByteUtils.byteToInt(response[19])
                    notify.tailValue = tailValue

                    // dataLength comes from the record rather than this packet; a length that
                    // would run past the packet end from offset 6 yields -1 before any copy, so a
                    // 20-byte packet allows at most 14.
                    if (notify.dataLength < 0 || notify.dataLength > response.size - 6) return -1
                    // The response counts as complete only when the package index equals the
                    // package count.
                    responseComplete = notify.pkgCount == notify.pkgIndex
                    val rawData = ByteArray(notify.dataLength)
                    System.arraycopy(notify.response, 6, rawData, 0, notify.dataLength)
                    notify.data = rawData

                    Logger.tag("selsaria").debug(
                        "parse wifi [pkgCount: ${notify.pkgCount}, pkgIndex: ${notify.pkgIndex}] " +
                                "\norigin: ${response.contentToString()}, " +
                                "\ndata: ${String(rawData)}, length: ${notify.dataLength}"
                    )
                }
            }
        }
        return if (responseComplete) 0 else 1
    }

    fun setNotifyData(value: NotifyData?) {
        // Replacing the record always clears responseComplete, whether the new value is a record
        // or null.
        notifyData = value
        responseComplete = false
    }

    fun setAckCallback(callback: ((status: Boolean, sequence: Int, requestCode: Int) -> Unit)?) {
        this.ackCallback = callback
    }

    fun setStatusCallback(callback: ((status: Boolean, statusData: Int) -> Unit)?) {
        this.statusCallback = callback
    }

    fun setWifiListCallback(callback: ((wifiList: List<DeviceInfo>) -> Unit)?) {
        this.wifiListCallback = callback
    }

    /**
     * Routes a completed record by protocol; any other protocol produces no callback.
     */
    fun dispatchResult() {
        notifyData?.also {
            when (it.protocol) {
                160 -> {
                    statusCallback?.invoke(it.success, it.statusData)
                }

                176 -> {
                    ackCallback?.invoke(it.success, it.sequence, it.statusData)
                }

                192 -> parseWifiList()
            }
        }
    }

    private fun parseWifiList() {
        Logger.tag("selsaria").info("start parse Wifi === isResponseComplete: $responseComplete")
        val notify = notifyData
        // Does nothing until the response is complete.
        if (notify != null && responseComplete) {
            val byteData = notify.data
            val wifi = String(byteData)
            Logger.tag("selsaria").info("parse Wifi List... wi-fi: $wifi")
            // Expects exactly three fields, name|address|signal; for example
            // "Home|A1B2C3D4E5F6|-60" gives signal -60, while a non-numeric signal makes toInt
            // throw.
            val devInfo = wifi.split("|")
            if (devInfo.isNotEmpty() && devInfo.size == 3) {
                val info = DeviceInfo().apply {
                    type = 1
                    name = devInfo[0]
                    address = devInfo[1]
                    signal = devInfo[2].toInt()
                    // An all-F address is stored as all zeros.
                    if (address == "FFFFFFFFFFFF") {
                        address = "000000000000"
                    }
                }
                // Entries equal under DeviceInfo equality are added only once.
                if (!wifiList.contains(info)) {
                    wifiList.add(info)
                }
            } else {
                Logger.tag("selsaria").info("Parse Wifi info invalid")
            }
            if (notify.isLastPackage) {
                Logger.tag("selsaria").info("parse Wifi List End... ... ...")
                // The callback receives a copy, so clearing the list afterwards does not empty
                // what it was given.
                wifiListCallback?.invoke(wifiList.toMutableList())
                wifiList.clear()
            }
        }
    }
}
