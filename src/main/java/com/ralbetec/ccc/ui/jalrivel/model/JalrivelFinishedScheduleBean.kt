/*
 * Records one finished schedule by ID, course name and finish time. Its Parcelable side writes
 * only a marker int, and the creator rebuilds a default instance, so a copy passed through a
 * Parcel loses all three values.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class JalrivelFinishedScheduleBean : Parcelable {

    var scheduleID: String = ""
    var courseName: String = ""
    var finishTime: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the fields are not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelFinishedScheduleBean> {
        override fun createFromParcel(parcel: Parcel): JalrivelFinishedScheduleBean {
            // The result has an empty scheduleID and courseName and a finishTime of 0.
            parcel.readInt()
            return JalrivelFinishedScheduleBean()
        }

        override fun newArray(size: Int): Array<JalrivelFinishedScheduleBean?> {
            return arrayOfNulls(size)
        }
    }
}
