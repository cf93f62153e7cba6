/*
 * Models one content entry, with an optional nested AreaFieldData, and moves it through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * since a Parcel stores values without names. The nested data is preceded by an int flag so the
 * reader knows whether to parse it. CREATOR is what the framework uses to rebuild instances.
 */
package com.ralbetec.ccc.ui.model.page

import android.os.Parcel
import android.os.Parcelable
import adapter.ItemIdProvider
import androidx.annotation.Keep

@Keep
data class AreaBean(
    val areaDataID: Long = 0,
    val dataCode: String = "",
    val id: String = "",
    val refDataCode: String = "",
    val refID: String = "",
    val title: String = "",
    val picUrl: String = "",
    val bannerPicUrl: String = "",
    val markTag: String = "",
    val dotTag: String = "",
    val sortIndex: Int = 0,
    val publicDate: String = "",
    val fieldData: AreaFieldData? = null
) : Parcelable, ItemIdProvider {

    /**
     * Entries with the same areaDataID report the same item id, and the default is 0.
     */
    override val itemId: Long
        get() = areaDataID

    /**
     * Reads back in writeToParcel's order. The final flag int decides whether an AreaFieldData
     * follows, and a null string read here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) AreaFieldData.createFromParcel(parcel) else null }) {
    }

    /**
     * fieldData is written inline rather than through writeParcelable, so no class name is stored
     * and the reader calls AreaFieldData.createFromParcel directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(areaDataID)
        parcel.writeString(dataCode)
        parcel.writeString(id)
        parcel.writeString(refDataCode)
        parcel.writeString(refID)
        parcel.writeString(title)
        parcel.writeString(picUrl)
        parcel.writeString(bannerPicUrl)
        parcel.writeString(markTag)
        parcel.writeString(dotTag)
        parcel.writeInt(sortIndex)
        parcel.writeString(publicDate)
        if (fieldData != null) { // 检查是否存在字段数据
            parcel.writeInt(1) // 1代表有字段数据
            fieldData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0) // 0代表没有字段数据
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AreaBean> {
        override fun createFromParcel(parcel: Parcel): AreaBean {
            return AreaBean(parcel)
        }

        override fun newArray(size: Int): Array<AreaBean?> {
            return arrayOfNulls(size)
        }
    }
}
