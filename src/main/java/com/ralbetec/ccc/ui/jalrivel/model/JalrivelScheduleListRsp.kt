/*
 * Carries a schedule list response: a finish count, the earliest and latest schedule dates, a list
 * of schedule beans and an optional latest finished schedule. It writes the three longs, then a
 * count followed by each bean, then the optional bean. The creator reads them back in that exact
 * order, so both sides must change together.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 启蒙课表rsp
 */
@Keep
data class JalrivelScheduleListRsp constructor(
    val jalrivelScheduleFinishCount: Long = 0,
    var earliestScheduleDate: Long = 0,
    var latestScheduleDate: Long = 0,
    val jalrivelScheduleResult: List<JalrivelScheduleBean> = arrayListOf(),
    val latestFinishedScheduleResult: JalrivelFinishedScheduleBean? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(jalrivelScheduleFinishCount)
            writeLong(earliestScheduleDate)
            writeLong(latestScheduleDate)
            writeInt(jalrivelScheduleResult.size)
            jalrivelScheduleResult.forEach {
                // writeParcelable stores the class name before the bean's data, so the reader
                // needs a class loader that can find JalrivelScheduleBean.
                writeParcelable(it, flags)
            }
            // A null value is written as a null marker that readParcelable turns back into null,
            // so an absent finished schedule stays null after a round trip.
            writeParcelable(latestFinishedScheduleResult, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JalrivelScheduleListRsp> = object : Parcelable.Creator<JalrivelScheduleListRsp> {
            override fun createFromParcel(source: Parcel): JalrivelScheduleListRsp {
                val jalrivelScheduleFinishCount = source.readLong()
                val earliestScheduleDate = source.readLong()
                val latestScheduleDate = source.readLong()
                val jalrivelScheduleResultSize = source.readInt()
                // The list is typed as nullable because readParcelable may return null. The
                // unchecked cast below then hands it over as a non-null list without checking its
                // elements.
                val jalrivelScheduleResult = ArrayList<JalrivelScheduleBean?>(jalrivelScheduleResultSize)
                repeat(jalrivelScheduleResultSize) {
                    jalrivelScheduleResult.add(
                        source.readParcelable<JalrivelScheduleBean>(JalrivelScheduleListRsp::class.java.classLoader)
                    )
                }
                @Suppress("UNCHECKED_CAST")
                return JalrivelScheduleListRsp(
                    jalrivelScheduleFinishCount = jalrivelScheduleFinishCount,
                    earliestScheduleDate = earliestScheduleDate,
                    latestScheduleDate = latestScheduleDate,
                    jalrivelScheduleResult = jalrivelScheduleResult as List<JalrivelScheduleBean>,
                    latestFinishedScheduleResult = source.readParcelable(JalrivelScheduleListRsp::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<JalrivelScheduleListRsp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
