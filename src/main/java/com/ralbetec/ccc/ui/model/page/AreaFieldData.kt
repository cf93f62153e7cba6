/*
 * Holds album details and three nullable tags for an area entry, and parcels them in a fixed field
 * order. AreaBean writes and reads it inline after its own presence flag, so it writes no flag of
 * its own. tagList is derived, not parceled, and is built again from the tags after unparceling.
 */
package com.ralbetec.ccc.ui.model.page

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.buildTagPairs

@Keep
data class AreaFieldData(
    val audioCount: String = "",
    val albumID: Long = 0,
    var albumName: String = "",
    var coverUrl: String = "",
    val ageTag: String? = "",
    val typeTag: String? = "",
    val contentTag: String? = ""
) : Parcelable {

    /**
     * Built once, on first read, from the three tags. Because it is declared in the body, equals,
     * hashCode, copy and toString ignore it.
     */
    val tagList: List<Pair<String, String>> by lazy {
        buildTagPairs(ageTag, typeTag, contentTag)
    }

    /**
     * Order matches writeToParcel. The first four strings use !! and throw on null, while the tags
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioCount)
        parcel.writeLong(albumID)
        parcel.writeString(albumName)
        parcel.writeString(coverUrl)
        parcel.writeString(ageTag)
        parcel.writeString(typeTag)
        parcel.writeString(contentTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AreaFieldData> {
        override fun createFromParcel(parcel: Parcel): AreaFieldData {
            return AreaFieldData(parcel)
        }

        override fun newArray(size: Int): Array<AreaFieldData?> {
            return arrayOfNulls(size)
        }
    }
}
