/*
 * Describes one course in a schedule, with progress counts, a start and finish time and a release
 * flag, and copies itself through a Parcel field by field. writeToParcel and the creator must list
 * the fields in the same order and with the same types, because the parcel carries no field names.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 启蒙课表信息
 */
@Keep
data class JalrivelScheduleInfoBean constructor(
    var courseID: Int = 0,
    var courseName: String = "",
    //已学课程数
    var finishCount: Int = 0,
    //总课程数
    var audioCount: Int = 0,
    var startTime: Long = 0,
    var finishTime: Long = 0,
    var missJalrivelCourseDayCount: Int = 0,
    var description: String = "",
    var isRelease: Int = 0
) : Parcelable {
    /**
     * Only the value 1 counts as released; 0, 2 or any other number reads as false.
     */
    val isReleased: Boolean
        get() = isRelease == 1

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(courseID)
            writeString(courseName)
            writeInt(finishCount)
            writeInt(audioCount)
            writeLong(startTime)
            writeLong(finishTime)
            writeInt(missJalrivelCourseDayCount)
            writeString(description)
            writeInt(isRelease)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JalrivelScheduleInfoBean> =
            object : Parcelable.Creator<JalrivelScheduleInfoBean> {
                override fun createFromParcel(source: Parcel): JalrivelScheduleInfoBean = JalrivelScheduleInfoBean(
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt()
                )

                override fun newArray(size: Int): Array<JalrivelScheduleInfoBean?> = arrayOfNulls(size)
            }
    }

}
