/*
 * Bundles a product ID, a product key and a device model ID, and moves them through a Parcel in a
 * fixed order: long, string, long.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ralbetec.ccc.core.model.DeviceInfo

@Keep
data class DeviceNetworkReq(
    val productID: Long = 0,
    val productKey: String = "",
    val deviceModelID: Long = 0
) : Parcelable {

    /**
     * Builds the request from the three matching fields of a DeviceInfo.
     */
    constructor(deviceInfo: DeviceInfo) : this(
        deviceInfo.productID,
        deviceInfo.productKey,
        deviceInfo.deviceModelID
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(productID)
        dest.writeString(productKey)
        dest.writeLong(deviceModelID)
    }

    companion object CREATOR : Parcelable.Creator<DeviceNetworkReq> {
        /**
         * The !! throws if the string read back is null, because productKey cannot hold null.
         */
        override fun createFromParcel(parcel: Parcel): DeviceNetworkReq {
            return DeviceNetworkReq(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DeviceNetworkReq?> {
            return arrayOfNulls(size)
        }
    }
}
