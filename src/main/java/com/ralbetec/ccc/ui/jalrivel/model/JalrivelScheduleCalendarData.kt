/*
 * Carries one calendar day's timestamp and daily schedule state as a Parcelable, written and read
 * back as a long and then an int.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 日历数据
 *
 * @param calendarDate 日历时间
 * @param calendarState 每日课表状态
 */
@Keep
data class JalrivelScheduleCalendarData(
    val calendarDate: Long = 0,
    val calendarState: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeLong(calendarDate)
        dest.writeInt(calendarState)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelScheduleCalendarData> {

        override fun createFromParcel(p: android.os.Parcel): JalrivelScheduleCalendarData {
            // Argument order mirrors writeToParcel, with the long date first and the int state
            // second; swapping them would misread the Parcel.
            return JalrivelScheduleCalendarData(p.readLong(), p.readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<JalrivelScheduleCalendarData>(size)
    }
}
