package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class JalrivelCourseDetailRsp : Parcelable {

    var jalrivelCourseDetailResult: JalrivelCourseDetailBean? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the result is not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Named CREATOR so the companion is exposed as the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<JalrivelCourseDetailRsp> {
        override fun createFromParcel(parcel: Parcel): JalrivelCourseDetailRsp {
            // Consumes the single marker int; the unparcelled response always has a null
            // jalrivelCourseDetailResult.
            parcel.readInt()
            return JalrivelCourseDetailRsp()
        }

        override fun newArray(size: Int): Array<JalrivelCourseDetailRsp?> {
            return arrayOfNulls(size)
        }
    }
}
