/*
 * Runs Wi-Fi provisioning with a BLE device over a fixed GATT service and fixed characteristics.
 * handleParams stores the parameters and then sends SSID, password, openId, Wi-Fi MAC and custom
 * data in that order. Each goes out as a type-160 packet with subtypes 1 to 5, with 100 ms pauses
 * between them. The chain stops at the first failure after reporting -3002, and reports 0 once
 * every step succeeds. Device notifications go to the parser, whose callbacks turn scan lists,
 * status failures and ACKs into client notifications.
 */
package selsaria.espressif.plan.zc

import android.bluetooth.BluetoothDevice
import android.content.Context
import ble.DeviceConfigParams
import ble.DevicePacket
import selsaria.espressif.plan.ByteUtils
import selsaria.espressif.plan.transfer.DataSender
import selsaria.espressif.plan.transfer.NotificationParser
import logging.Logger2
import util.Delayer
import java.util.UUID

class SelsariaClient(context: Context, device: BluetoothDevice): selsaria.espressif.plan.SelsariaClient(context, device) {
    private val dataSender = DataSender(this)
    /**
     * Set only by onDataReceived and read by postCustomData, which throws if the value has not
     * been set yet.
     */
    private lateinit var customData: ByteArray
    /**
     * Assigned at the start of handleParams, before any post method reads it.
     */
    private lateinit var mParams: DeviceConfigParams
    private val notifyParser: NotificationParser = NotificationParser(this).apply {
        setWifiListCallback { list ->
            Logger2.forTag("selsaria").debug("parse Wifi List End... ... ...")
            notifyScanResults(0, list)
        }
        // Only a failed service open is reported; a successful one is not handled here.
        setStatusCallback { isSrvOpenSuc, reason: Int ->
            if (!isSrvOpenSuc) {
                Logger2.forTag("selsaria").info("Config Net Error: $reason")
                notifyError(-3002)
            }
        }
        // Success schedules the next stage. Failure passes the error code on as the reason in
        // a JSON payload.
        setAckCallback { success, sequence, errorCode ->
            notifyResult(success, sequence)
            Logger2.forTag("selsaria").info("Config result $success")
            if (success) {
                scheduleStart()
            } else {
                notifyDataReceived("{\"reason\":$errorCode}".toByteArray())
            }
        }
    }
    init {
        getGattClient().apply {
            setNotifyParser(notifyParser)
            // 0x2902 is the Client Characteristic Configuration Descriptor, used to turn on
            // notifications for ff01. Writes go to ff02.
            serviceUuid = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
            notifyCharUuid = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
            descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
            writeCharUuid = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
        }
    }

    private fun postCustomData(): Boolean {
        Logger2.forTag("selsaria").debug("post customData: ${String(customData)}")
        val result = sendPacket(160, customData, 5)
        if (!result) {
            Logger2.forTag("selsaria").debug("post Error: CONFIG_CODE_CUSTOM")
            notifyError(-3002)
            return false
        }
        return true
    }

    private fun postOpenId(): Boolean {
        val openId = mParams.openId.toByteArray()
        // An empty openId is skipped and counts as success, so the chain moves on to the MAC step.
        if (openId.isEmpty()) {
            return true
        }

        Logger2.forTag("selsaria").debug("post openId: ${String(openId)}")
        val result = sendPacket(160, openId, 3)
        if (!result) {
            Logger2.forTag("selsaria").debug("post Error: CONFIG_CODE_OPENID")
            notifyError(-3002)
            return false
        }
        return true
    }

    private fun postStaPassword(): Boolean {
        val password = mParams.password.toByteArray()
        Logger2.forTag("selsaria").debug("post staPassword: ***")
        val result = sendPacket(160, password, 2)
        if (!result) {
            Logger2.forTag("selsaria").debug("post Error: CONFIG_CODE_PWD")
            notifyError(-3002)
            return false
        }
        return true
    }

    private fun postStaBssid(): Boolean {
        val bssid = mParams.ssid
        Logger2.forTag("selsaria").debug("post staBSSID: ${String(bssid)}")
        val result = sendPacket(160, bssid, 1)
        if (!result) {
            Logger2.forTag("selsaria").debug("post Error: CONFIG_CODE_SSID")
            notifyError(-3002)
            return false
        }
        return true
    }

    private fun postWifiMac(): Boolean {
        // A blank MAC is still sent, as an empty payload with subtype 4.
        val data = mParams.wifiMac.takeIf { it.isNotBlank() }?.toByteArray() ?: ByteUtils.emptyBytes()
        Logger2.forTag("selsaria").debug("post wifiMac: ${String(data)}")
        val result = sendPacket(160, data, 4)
        if (!result) {
            Logger2.forTag("selsaria").debug("post Error: CONFIG_CODE_MAC")
            notifyError(-3002)
            return false
        }
        return true
    }

    // A failed send only counts when the caller cares about the result
    fun sendPacket(protocol: Int, data: ByteArray? = null, type: Int = -1, isCareAboutResult: Boolean = true) =
        try {
            val ok = dataSender.send(protocol, type, data, isCareAboutResult)
            ok || !isCareAboutResult
        } catch (ex: Exception) {
            Logger2.forTag("selsaria").debug("post post interrupted: ${ex.message}")
            // An interruption sets the interrupt flag again
            // so later blocking calls see it.
            if (ex is InterruptedException) Thread.currentThread().interrupt()
            // onStart passes false, so even an exception gives it true.
            !isCareAboutResult
        }

    override fun handleParams(params: DeviceConfigParams) {
        mParams = params
        // Each step returns false after reporting -3002, which ends the chain. The 100 ms sleeps
        // space the packets apart.
        if (!postStaBssid()) return
        Delayer.sleep(100)
        if (!postStaPassword()) return
        Delayer.sleep(100)
        if (!postOpenId()) return
        Delayer.sleep(100)
        if (!postWifiMac()) return
        Delayer.sleep(100)
        if (!postCustomData()) return
        // Code 0 is reported only after all five post steps have returned true.
        notifyError(0)
    }

    override fun onStop() {
        notifyParser.notifyResponse(0, DevicePacket())
    }
    override fun onStart() {
        // The 176 packet carries no data, and its result is not checked.
        sendPacket(176, isCareAboutResult = false)
    }

    override fun onFinish() {
        sendPacket(192, isCareAboutResult = true)
    }

    override fun onDataReceived(data: ByteArray) {
        // Stored for the later custom-data step before being passed on.
        customData = data
        notifyData(0, data)
    }

    override fun onReady() {
        notifyState(0)
    }
}
