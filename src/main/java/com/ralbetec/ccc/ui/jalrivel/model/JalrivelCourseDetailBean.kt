/*
 * Holds one course's detail as mutable fields, each starting from an empty or zero default, and
 * derives a total from two of its counts. Its Parcelable side writes one marker int, and its
 * creator reads that int back and builds a new default instance. A course sent through a Parcel
 * therefore arrives with empty strings, zero counts and empty lists.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class JalrivelCourseDetailBean() : Parcelable {

    var isLike: Boolean = false

    var courseID: Long = 0

    var defaultAutoShutdown: Int = 0

    var courseName: String = ""

    var summary: String = ""

    var coverUrl: String = ""

    var playDuration: String = ""

    var audioCount: Int = 0

    var restCount: Int = 0

    var userCount: Int = 0

    var isJoinedCourse: String = ""

    var auditionAudioList: List<AuditionAudioBean> = arrayListOf()

    var jalrivelCourseDataList: List<JalrivelAudioListRsp> = arrayListOf()

    var dayCount: Int = 0

    var bgPicUrl: String = ""

    var squarePicUrl: String = ""

    /**
     * Adds the rest count to the day count; for example, restCount 3 and dayCount 5 give 8.
     */
    fun totalCount(): Int {
        return restCount + dayCount
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the fields are not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelCourseDetailBean> {
        override fun createFromParcel(parcel: Parcel): JalrivelCourseDetailBean {
            // Reading the marker keeps the parcel position matched to what writeToParcel wrote, so
            // any data after it is read from the right place.
            parcel.readInt()
            return JalrivelCourseDetailBean()
        }

        override fun newArray(size: Int): Array<JalrivelCourseDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
