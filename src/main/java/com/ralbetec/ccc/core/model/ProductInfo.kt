/*
 * Holds product details shared by every device of a product and is the base class DeviceInfo
 * extends. An object built without a parcel keeps its defaults. One built from a parcel fills each
 * field in the init block, in the order writeToParcel writes them, ending with the list of model
 * entries. Subclasses write this block first and read it through the constructor before their own
 * fields.
 */
package com.ralbetec.ccc.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ProductInfo(parcel: Parcel? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ProductInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProductInfo?>(size)
    }

    /**
     * Bound to the JSON key deviceProductID.
     */
    @SerializedName("deviceProductID")
    @JvmField
    var productID: Long = 0L

    @JvmField
    var productKey: String = ""
    @JvmField
    var productName: String = ""
    @JvmField
    var devicePic: String = ""
    @JvmField
    var horizontalPic: String = ""

    @JvmField
    var blutoothServiceID: String = ""
    @JvmField
    var bluetoothPrefix: String = ""

    @JvmField
    var connectNetPic: String = ""
    @JvmField
    var connectNetTip: String = ""

    @JvmField
    var supportMinSdkVer: String = ""

    /**
     * 使用协议编码
     */
    @JvmField
    var protocolCodes: String = ""


    /**
     * 使用的平台类型
     */
    @JvmField
    var devicePlatformName: String = ""
    @JvmField
    var model: String = ""

    @JvmField
    var deviceModelList: ArrayList<DeviceModelInfoResult?> = arrayListOf()

    init {
        this.productID = parcel?.readLong() ?: 0L
        this.productKey = parcel?.readString() ?: ""
        this.productName = parcel?.readString() ?: ""
        this.devicePic = parcel?.readString() ?: ""
        this.horizontalPic = parcel?.readString() ?: ""
        this.blutoothServiceID = parcel?.readString() ?: ""
        this.bluetoothPrefix = parcel?.readString() ?: ""

        this.connectNetPic = parcel?.readString() ?: ""
        this.connectNetTip = parcel?.readString() ?: ""
        this.supportMinSdkVer = parcel?.readString() ?: ""

        this.protocolCodes = parcel?.readString() ?: ""
        this.devicePlatformName = parcel?.readString() ?: ""
        this.model = parcel?.readString() ?: ""

        // A null parcel yields null here, and anything that is not an ArrayList is replaced by an
        // empty list; the element cast is unchecked.
        val tempModuleList = parcel?.readArrayList(DeviceModelInfoResult::class.java.classLoader)
        this.deviceModelList = if (tempModuleList is ArrayList<*>) {
            tempModuleList as ArrayList<DeviceModelInfoResult?>
        } else {
            ArrayList()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productID)
        parcel.writeString(productKey)
        parcel.writeString(productName)
        parcel.writeString(devicePic)
        parcel.writeString(horizontalPic)
        parcel.writeString(blutoothServiceID)
        parcel.writeString(bluetoothPrefix)

        parcel.writeString(connectNetPic)
        parcel.writeString(connectNetTip)
        parcel.writeString(supportMinSdkVer)

        parcel.writeString(protocolCodes)
        parcel.writeString(devicePlatformName)
        parcel.writeString(model)

        // The list goes last, so it must also be read last in the init block.
        parcel.writeList(deviceModelList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns model unless it is blank, else productKey; for example a model made only of spaces
     * gives productKey.
     */
    open fun getUniqueValue(): String {
        return model.takeIf {
            it.isNotBlank()
        } ?: productKey
    }

}
