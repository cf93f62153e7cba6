/*
 * Describes one column entry with its icons, codes, display type and sort order, and can be passed
 * between Android components as a Parcelable. Its JSON string dataValue is parsed on demand into
 * either bottom-link data or a theme.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel
import app.keys.JsonUtils

@Keep
data class ColumnInfoBean(
    val columnID: String? = "",
    var columnName: String? = "",
    val showType: Int = 1,
    val normalIco: String? = "",
    val activelIco: String? = "",
    val dataCode: String? = "",
    val sortIndex: Int = 0,
    val id: String? = "",
    val dataValue: String = ""
) : BaseModel(), Parcelable {

    /**
     * Parses dataValue on every call; when the parser returns null, a default with empty text and
     * route is returned.
     */
    fun columnBottomData(): ColumnBottomData {
        return JsonUtils.fromJson(dataValue, ColumnBottomData::class.java) ?: ColumnBottomData()
    }

    /**
     * Parses the same dataValue string as columnBottomData does; a null result gives a default
     * theme.
     */
    fun columnTheme(): ColumnTheme {
        return JsonUtils.fromJson(dataValue, ColumnTheme::class.java) ?: ColumnTheme()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A parcel is read back by position, so this write order must match the argument order in
     * createFromParcel; adding a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.columnID)
        dest.writeString(this.columnName)
        dest.writeInt(this.showType)
        dest.writeString(this.normalIco)
        dest.writeString(this.activelIco)
        dest.writeString(this.dataCode)
        dest.writeInt(this.sortIndex)
        dest.writeString(this.id)
        dest.writeString(this.dataValue)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnInfoBean> =
            object : Parcelable.Creator<ColumnInfoBean> {
                override fun createFromParcel(source: Parcel): ColumnInfoBean {
                    // Reads values in the order writeToParcel wrote them; dataValue is always
                    // written as a non-null string, so its read is asserted non-null.
                    return ColumnInfoBean(
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ColumnInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
