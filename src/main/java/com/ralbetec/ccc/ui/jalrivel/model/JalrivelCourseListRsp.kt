/*
 * Holds one page of course list entries together with a record count and a layout column value.
 * Parcelling writes the entry count, each entry's fields inline, then recordCount and
 * layoutColumn, and the creator reads them back in that order. isCacheData and hasMore are not
 * parcelled, so an unparcelled copy has both set to false.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class JalrivelCourseListRsp(
        val data: List<JalrivelCourseListBean> = arrayListOf(),
        val recordCount: Int = 0,
        var layoutColumn: Int = 0
) : Parcelable {
    /**
     * When true, this makes hasMore read as false whatever was stored in it.
     */
    var isCacheData = false
    // Cached data never reports further pages.
    var hasMore = false
        get() {
            return if (isCacheData) {
                false
            } else field
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data.size)
        data.forEach {
            // Beans are written inline without a class name, so the reader calls
            // JalrivelCourseListBean.createFromParcel directly.
            it.writeToParcel(out, flags)
        }
        out.writeInt(recordCount)
        out.writeInt(layoutColumn)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelCourseListRsp> {
        override fun createFromParcel(parcel: Parcel): JalrivelCourseListRsp {
            // The size prefix tells the loop how many entries to read; with 2 entries, two beans
            // are read and then the two trailing ints.
            val size = parcel.readInt()
            val data: MutableList<JalrivelCourseListBean> = ArrayList(size)
            for (i in 0 until size) {
                data.add(JalrivelCourseListBean.createFromParcel(parcel))
            }
            return JalrivelCourseListRsp(data, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<JalrivelCourseListRsp?> {
            return arrayOfNulls(size)
        }
    }
}
