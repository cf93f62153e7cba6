/*
 * Column entity passed between Android components as a Parcelable: writeToParcel stores its eight
 * fields in one fixed order, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.ralbetec.jalnoren.base.bean

import android.os.Parcel
import android.os.Parcelable

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 类功能描述：栏目数据实体
 *
 */
data class ColumnInfoBean(
    val columnID: String? = "",
    var columnName: String? = "",
    val showType: Int = 0,
    val normalIco: String? = "",
    val activelIco: String? = "",
    val dataCode: String? = "",
    val sortIndex: Int = 0,
    val id: String? = ""
) : BaseModel(), Parcelable {
    /**
     * Reads mirror writeToParcel's order and types; swapping two reads would assign values to the
     * wrong fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString()
    )

    /**
     * writeString accepts null, so null strings come back as null rather than as the empty
     * defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(columnID)
        dest.writeString(columnName)
        dest.writeInt(showType)
        dest.writeString(normalIco)
        dest.writeString(activelIco)
        dest.writeString(dataCode)
        dest.writeInt(sortIndex)
        dest.writeString(id)
    }

    /**
     * Zero because no written field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnInfoBean> =
            object : Parcelable.Creator<ColumnInfoBean> {
                override fun createFromParcel(source: Parcel): ColumnInfoBean = ColumnInfoBean(
                    source
                )

                override fun newArray(size: Int): Array<ColumnInfoBean?> = arrayOfNulls(size)
            }
    }
}
