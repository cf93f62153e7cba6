/*
 * Hand-written Parcelable for album summary data: writeToParcel writes four strings then two ints,
 * and CREATOR reads them back in that same order, so any field change needs matching edits on both
 * sides.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

// 本册信息
@Keep
data class BookPackageBean(
    val albumID: String = "",
    val albumName: String = "",
    val coverUrl: String = "",
    val totalFileSizeFormat: String = "",
    val dataCount: Int = 0,
    val downloadCount: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract createFromParcel reads by.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(albumID)
        out.writeString(albumName)
        out.writeString(coverUrl)
        out.writeString(totalFileSizeFormat)
        out.writeInt(dataCount)
        out.writeInt(downloadCount)

    }

    companion object {
        /**
         * Exposed as a static field so the Parcelable mechanism can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BookPackageBean> = object : Parcelable.Creator<BookPackageBean> {
            override fun createFromParcel(parcel: Parcel): BookPackageBean {
                // The non-null asserts throw if a parcel holds a null string in any of these
                // slots.
                return BookPackageBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BookPackageBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
