/*
 * Holds the schedule finish count, a next flag, a picture string and a list of course info beans
 * as mutable properties. Its parcel form carries only a single int, which the creator reads and
 * drops before returning an instance with default property values.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 启蒙课表信息rsp
 */
@Keep
open class JalrivelScheduleListInfoRsp : Parcelable {
    var jalrivelScheduleFinishCount: Long = 0
    var isNext = false
    var deviceOnlinePic = ""
    var jalrivelScheduleInfoList: MutableList<JalrivelScheduleInfoBean> = arrayListOf()
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(1)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JalrivelScheduleListInfoRsp> =
            object : Parcelable.Creator<JalrivelScheduleListInfoRsp> {
                override fun createFromParcel(source: Parcel): JalrivelScheduleListInfoRsp {
                    // Reading the int keeps the parcel position in step with what writeToParcel
                    // wrote.
                    source.readInt()
                    return JalrivelScheduleListInfoRsp()
                }

                override fun newArray(size: Int): Array<JalrivelScheduleListInfoRsp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
