/*
 * Holds the IDs and error message returned when a schedule is added, and can be passed through a
 * Parcel.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class AddJalrivelScheduleRsp() : Parcelable {

    var resourceIDs: String = ""
    var resourceParentIDs: String = ""
    var resultErrorMessage: String = ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the int 1 is written and no fields; createFromParcel reads that one int and returns a
     * new instance with default values, so both sides must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AddJalrivelScheduleRsp> {
        override fun createFromParcel(parcel: Parcel): AddJalrivelScheduleRsp {
            parcel.readInt()
            return AddJalrivelScheduleRsp()
        }

        override fun newArray(size: Int): Array<AddJalrivelScheduleRsp?> {
            return arrayOfNulls(size)
        }
    }
}
