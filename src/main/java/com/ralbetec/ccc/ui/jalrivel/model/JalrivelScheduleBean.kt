/*
 * Holds one course schedule entry that can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the nine fields in the same order,
 * because a Parcel is read back by position. getEveryDayHours derives the hour of the day from
 * startDate.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Calendar

@Keep
open class JalrivelScheduleBean(
    val scheduleID: String = "",//计划ID
    val courseID: String = "",//课程ID
    val courseName: String = "",//课程名称
    val coverUrl: String = "",//课程icon
    val coverBottomBarColor: String = "",//icon色值
    val state: Int = 0,//课表状态
    var startDate: Long = 0,//开始时间
    val endDate: Long = 0,//结束时间
    val audioCount: Int = 0
) : Parcelable {

    /**
     * Returns the hour field (0 to 23) of startDate, read as epoch milliseconds in the device's
     * default time zone; a startDate at 08:30 local time gives 8.
     */
    fun getEveryDayHours():Int{
        val calendar:Calendar = Calendar.getInstance()
        calendar.timeInMillis = startDate
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(scheduleID)
        dest.writeString(courseID)
        dest.writeString(courseName)
        dest.writeString(coverUrl)
        dest.writeString(coverBottomBarColor)
        dest.writeInt(state)
        dest.writeLong(startDate)
        dest.writeLong(endDate)
        dest.writeInt(audioCount)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelScheduleBean> {

        override fun createFromParcel(parcel: android.os.Parcel): JalrivelScheduleBean {
            // Reads the fields in the exact order writeToParcel wrote them, and each string must
            // come back non-null or the !! throws.
            return JalrivelScheduleBean(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(), parcel.readLong(), parcel.readLong(),parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<JalrivelScheduleBean>(size)
    }


}
