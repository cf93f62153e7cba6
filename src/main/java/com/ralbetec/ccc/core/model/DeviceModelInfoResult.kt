/*
 * Parcelable pair of model and storage strings; as a data class it compares by both values.
 */
package com.ralbetec.ccc.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeviceModelInfoResult(
    var model: String = "",
    var storage: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeviceModelInfoResult> {
        override fun createFromParcel(parcel: Parcel) =
            DeviceModelInfoResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DeviceModelInfoResult?>(size)
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, turning a null string into an
     * empty one.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(storage)
    }

    override fun describeContents(): Int {
        return 0
    }
}
