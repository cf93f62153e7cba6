/*
 * Parcelable data holder for a module code and its version number, compared by both values.
 */
package com.ralbetec.ccc.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ModuleInfo(
    @JvmField
    var moduleCode: String = "",

    @JvmField
    var moduleVerID: Int = 0,

    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ModuleInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ModuleInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ModuleInfo?>(size)
    }

    /**
     * Starts from the defaults, then overwrites them with the parcel values in the order
     * writeToParcel writes them; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        this.moduleCode = parcel.readString() ?: ""
        this.moduleVerID = parcel.readInt()
    }


    /**
     * A null parcel is skipped silently.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(moduleCode)
        parcel?.writeInt(moduleVerID)
    }

    override fun describeContents(): Int {
        return 0
    }

}
