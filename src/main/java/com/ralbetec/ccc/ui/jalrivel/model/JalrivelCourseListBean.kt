/*
 * Describes one course list entry as a data class that also implements Parcelable. writeToParcel
 * writes every constructor field in declaration order: ints, the long, the strings and then the
 * nested fieldData. createFromParcel reads them back in that same order. The two sequences must
 * change together, or later values would be read at the wrong positions.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class JalrivelCourseListBean(
        var collectDataID: Int = 0,
        var publicDate: Long = 0,
        var dataCode: String = "",
        var id: String = "",
        var refDataCode: String = "",
        var refID: String = "",
        var title: String = "",
        var picUrl: String = "",
        var markTag: String = "",
        var sortIndex: Int = 0,
        var fieldData: CourseInfoBean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must be matched in createFromParcel, since parcel
     * reads are positional.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(collectDataID)
        out.writeLong(publicDate)
        out.writeString(dataCode)
        out.writeString(id)
        out.writeString(refDataCode)
        out.writeString(refID)
        out.writeString(title)
        out.writeString(picUrl)
        out.writeString(markTag)
        out.writeInt(sortIndex)
        // writeParcelable also records the class name, so a null fieldData is written as null and
        // read back as null.
        out.writeParcelable(fieldData, flags)
    }

    companion object CREATOR : Parcelable.Creator<JalrivelCourseListBean> {
        override fun createFromParcel(parcel: Parcel): JalrivelCourseListBean {
            // Kotlin evaluates these arguments left to right, which matches the write order, and
            // any null string read back becomes an empty string.
            return JalrivelCourseListBean(parcel.readInt(), parcel.readLong(),
                    parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.readInt(),
                    parcel.readParcelable(JalrivelCourseListBean::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<JalrivelCourseListBean?> {
            return arrayOfNulls(size)
        }
    }
}
