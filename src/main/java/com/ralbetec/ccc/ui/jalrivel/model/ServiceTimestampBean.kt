/*
 * Holds a server-side Unix timestamp, which defaults to 0. Parcelling writes one marker int, and
 * the creator returns a new instance, so after a round trip unixTimestamp is 0 again. Callers must
 * take the value from the deserialized response rather than from a parcel.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 服务端时间戳
 */
@Keep
open class ServiceTimestampBean() : Parcelable {
    var unixTimestamp: Long = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker is written; the properties are not parcelled
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceTimestampBean> =
            object : Parcelable.Creator<ServiceTimestampBean> {
                override fun createFromParcel(parcel: Parcel): ServiceTimestampBean {
                    // This matches the single int written in writeToParcel; no timestamp follows
                    // it in the parcel.
                    parcel.readInt()
                    return ServiceTimestampBean()
                }

                override fun newArray(size: Int): Array<ServiceTimestampBean?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
