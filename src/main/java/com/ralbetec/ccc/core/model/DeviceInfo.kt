/*
 * Describes one bound device on top of the product fields inherited from ProductInfo, and moves it
 * between components as a Parcelable. The parcel constructor hands the parcel to ProductInfo first
 * and then reads its own fields. writeToParcel writes the superclass block first and then the same
 * fields in the same order, so both sides must change together. Identity rests on deviceID alone
 * for equals, hashCode and getKey, while sorting uses sortIndex.
 */
package com.ralbetec.ccc.core.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
class DeviceInfo : ProductInfo, Comparable<DeviceInfo> {
    /**
     * Parcelable factory used to rebuild instances; it always passes a non-null parcel to the
     * private constructor.
     */
    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel) =
            DeviceInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DeviceInfo?>(size)
    }


    //自定义的排序序号
    @JvmField
    var sortIndex: Int = 0

    /**
     * 设备绑定ID
     */
    @JvmField
    var deviceID: String = ""

    //设备通用型号名称
    @JvmField
    var deviceModelName: String = ""

    //当前蓝牙名称
    @JvmField
    var bluetoothName: String = ""

    //设备蓝牙Mac
    var bluetoothMac: String = ""

    //设备Mac地址
    @JvmField
    var mac: String = ""

    //设备Ip地址
    @JvmField
    var ip: String = ""

    //设备绑定的wifiSSID
    @JvmField
    var ssid: String = ""

    //设备序列号
    @JvmField
    var serialNumber: String = ""
    @JvmField
    var version: String = ""
    @JvmField
    var newVersion: String = ""

    @JvmField
    var moduleInfoList: ArrayList<ModuleInfo>? = null

    /**
     * Reads fall back to deviceModelName while the stored value is empty, so callers see an empty
     * custom name only when deviceModelName is empty too.
     */
    var customName: String = ""
        get() = field.takeIf {
            !TextUtils.isEmpty(field)
        }?: deviceModelName

    /**
     * Filled from the JSON key onlineStatus; isOnline treats 1 as online.
     */
    @SerializedName("onlineStatus")
    @JvmField
    var status = 0
    @JvmField
    var onlinePicUrl: String = ""

    @JvmField
    var rssi: Int = 0
    @JvmField
    var power: Int = 0


    @JvmField
    var memory: Long = 0L
    var storage: Long = 0L

    @JvmField
    var supportMinSdkVerID: Int = 0
    @JvmField
    var supportMaxSdkVerID: Int = 0

    @JvmField
    var addVipID = 0


    @JvmField
    var deviceModelID: Long = 0L

    var mqttInstanceConfigID: Int = 0

    @JvmField
    var mqttGroupID: String = ""

    var customNameStatus: Int = 0

    var deviceTypeID: Int = 0

    @JvmField
    var dispModel: String = ""

    constructor() : super()

    /**
     * The elvis defaults apply only when parcel is null, which leaves every field at its empty or
     * zero value.
     */
    private constructor(parcel: Parcel?) : super(parcel) {
        this.sortIndex = parcel?.readInt() ?: 0
        this.mqttGroupID = parcel?.readString() ?: ""
        this.deviceID = parcel?.readString() ?: ""
        this.deviceModelName = parcel?.readString() ?: ""
        this.bluetoothName = parcel?.readString() ?: ""
        this.bluetoothMac = parcel?.readString() ?: ""
        this.mac = parcel?.readString() ?: ""
        this.ip = parcel?.readString() ?: ""
        this.rssi = parcel?.readInt() ?: 0
        this.ssid = parcel?.readString() ?: ""
        this.power = parcel?.readInt() ?: 0
        this.status = parcel?.readInt() ?: 0
        this.serialNumber = parcel?.readString() ?: ""
        this.memory = parcel?.readLong() ?: 0L
        this.storage = parcel?.readLong() ?: 0L
        this.version = parcel?.readString() ?: ""
        this.newVersion = parcel?.readString() ?: ""
        this.supportMinSdkVerID = parcel?.readInt() ?: 0
        this.supportMaxSdkVerID = parcel?.readInt() ?: 0
        this.addVipID = parcel?.readInt() ?: 0
        this.dispModel = parcel?.readString() ?: ""
        this.onlinePicUrl = parcel?.readString() ?: ""
        this.deviceModelID = parcel?.readLong() ?: 0L
        this.customName = parcel?.readString() ?: ""
        this.customNameStatus = parcel?.readInt() ?: 0
        this.deviceTypeID = parcel?.readInt() ?: 0
        this.mqttInstanceConfigID = parcel?.readInt() ?: 0
    }

    /**
     * Two devices with the same deviceID are equal even if every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false

        return deviceID == other.deviceID
    }

    override fun hashCode(): Int {
        return Objects.hash(deviceID)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(sortIndex)
        parcel.writeString(mqttGroupID)
        parcel.writeString(deviceID)
        parcel.writeString(deviceModelName)
        parcel.writeString(bluetoothName)
        parcel.writeString(bluetoothMac)
        parcel.writeString(mac)
        parcel.writeString(ip)
        parcel.writeInt(rssi)
        parcel.writeString(ssid)
        parcel.writeInt(power)
        parcel.writeInt(status)
        parcel.writeString(serialNumber)
        parcel.writeLong(memory)
        parcel.writeLong(storage)
        parcel.writeString(version)
        parcel.writeString(newVersion)
        parcel.writeInt(supportMinSdkVerID)
        parcel.writeInt(supportMaxSdkVerID)
        parcel.writeInt(addVipID)
        parcel.writeString(dispModel)
        parcel.writeString(onlinePicUrl)
        parcel.writeLong(deviceModelID)
        // Goes through the getter, so an empty custom name is written as deviceModelName; for
        // example with customName empty and deviceModelName X1, the rebuilt copy holds X1 in its
        // customName field.
        parcel.writeString(customName)
        parcel.writeInt(customNameStatus)
        parcel.writeInt(deviceTypeID)
        parcel.writeInt(mqttInstanceConfigID)
    }

    /**
     * Orders by sortIndex only, so two different devices with the same sortIndex compare as 0 even
     * though equals says they differ.
     */
    override fun compareTo(other: DeviceInfo): Int {
        return sortIndex.compareTo(other.sortIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getKey(): String {
        return deviceID
    }

    /**
     * Any status other than 1, including the default 0, counts as offline.
     */
    fun isOnline(): Boolean {
        return status == 1
    }

    /**
     * Lists only four fields, so other values such as ip or mac stay out of logs.
     */
    override fun toString(): String {
        return "DeviceInfo(deviceID='$deviceID', deviceModelName='$deviceModelName', status=$status, version='$version')"
    }

}
