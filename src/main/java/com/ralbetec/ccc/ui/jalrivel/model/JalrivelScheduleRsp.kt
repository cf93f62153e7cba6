/*
 * Schedule response model with an error message and a flag that defaults to waiting for a device
 * report. Parcelling writes one marker int, and the creator returns a fresh default instance, so a
 * restored object always has an empty message and the flag set to true.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 时光教育课程表
 */
@Keep
open class JalrivelScheduleRsp() : Parcelable {
    var errorMessage: String = ""
    var isWaitingDeviceReport: Boolean = true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker is written; the properties are not parcelled
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalrivelScheduleRsp> = object : Parcelable.Creator<JalrivelScheduleRsp> {
            override fun createFromParcel(parcel: Parcel): JalrivelScheduleRsp {
                // Reads the marker back so the parcel stays aligned, then discards it.
                parcel.readInt()
                return JalrivelScheduleRsp()
            }

            override fun newArray(size: Int): Array<JalrivelScheduleRsp?> = arrayOfNulls(size)
        }
    }
}
