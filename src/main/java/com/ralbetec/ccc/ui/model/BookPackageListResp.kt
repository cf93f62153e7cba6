/*
 * Carries one page of album package results and flattens it into a Parcel so Android can pass it
 * between components. writeToParcel and CREATOR.createFromParcel must keep the same order: null
 * marker, size and items, next flag, page index.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Describe: 专辑包列表返回数据
 */

@Keep
data class BookPackageListResp(
    val albumList: ArrayList<BookPackageBean>? = ArrayList(),
    var isNext: Boolean = true,
    var pageIndex: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        val list = albumList
        // 0 marks a null list, 1 is followed by the size and the items
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (bean in list) {
                // Items are written inline without their own markers, so BookPackageBean.CREATOR
                // must read back exactly what each one writes.
                bean.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isNext) 1 else 0)
        out.writeInt(pageIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookPackageListResp> {
        override fun createFromParcel(parcel: Parcel): BookPackageListResp {
            val list: ArrayList<BookPackageBean>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                // A size of 0 gives an empty, non-null list, unlike marker 0, which gives null.
                while (i != size) {
                    list.add(BookPackageBean.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // Any non-zero int reads as true, which matches the 1 or 0 written for isNext.
            val isNext = parcel.readInt() != 0
            val pageIndex = parcel.readInt()
            return BookPackageListResp(list, isNext, pageIndex)
        }

        override fun newArray(size: Int): Array<BookPackageListResp?> {
            return arrayOfNulls(size)
        }
    }


}
