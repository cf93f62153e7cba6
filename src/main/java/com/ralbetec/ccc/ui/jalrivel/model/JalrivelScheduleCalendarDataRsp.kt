/*
 * Wraps a nullable list of calendar day entries for Parcel transfer. A leading flag records
 * whether the list is null, so a null list and an empty list come back as distinct values.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class JalrivelScheduleCalendarDataRsp(
    val jalrivelScheduleDataResult:List<JalrivelScheduleCalendarData>? = ArrayList() ) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is flag 1, the element count, then each element's own fields; a null list
        // writes only flag 0. Two entries give 1, 2, then two long-int pairs.
        jalrivelScheduleDataResult?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            for (data in it) {
                data.writeToParcel(out, flags)
            }
        } ?: run{
            out.writeInt(0)
        }
    }

    companion object CREATOR: Parcelable.Creator<JalrivelScheduleCalendarDataRsp>{
        override fun createFromParcel(parcel: Parcel): JalrivelScheduleCalendarDataRsp {
            // Flag 0 yields null without reading further; otherwise the count is read before the
            // elements.
            val datas = if(parcel.readInt() == 0){
                null
            }else{
                val count = parcel.readInt()
                ArrayList<JalrivelScheduleCalendarData>(count).apply {
                    repeat(count){
                        add(JalrivelScheduleCalendarData.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return JalrivelScheduleCalendarDataRsp(datas)
        }

        override fun newArray(size: Int): Array<JalrivelScheduleCalendarDataRsp?> {
            return arrayOfNulls(size)
        }

    }
}
