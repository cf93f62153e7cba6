/*
 * Describes one audio track with its album link, display text, counters and three flags that block
 * playback, and moves it through Parcel between Android components. isSupportCode folds the flags
 * into a single number.
 */
package com.ralbetec.ccc.core.model.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class AudioBean() : Parcelable {

    var audioID = 0L

    var isUnSupportVip = false

    var isUnSupportAppVersion = false

    var isUnSupportDeviceVersion = false

    var title: String? = null

    var subtitle: String? = null

    var imgUrl: String? = null

    var sortIndex = 0

    var duration = 0

    var lang = "zh"

    var commentCounts = ""

    var playCounts = ""

    var albumID = 0L

    var albumName = ""

    var localAudioId = ""

    /**
     * Returns the first matching flag in a fixed priority. With both isUnSupportVip and
     * isUnSupportDeviceVersion set, the result is 1, not 3. A result of 0 means none of the three
     * flags is set.
     */
    fun isSupportCode(): Int {
        return when {
            isUnSupportVip -> {
                1
            }

            isUnSupportAppVersion -> {
                2
            }

            isUnSupportDeviceVersion -> {
                3
            }

            else -> {
                0
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes. Nullable title, subtitle and imgUrl come back
     * as null, while the other strings fall back to empty when null is read.
     */
    constructor(parcel: Parcel) : this() {
        audioID = parcel.readLong()
        title = parcel.readString()
        subtitle = parcel.readString()
        imgUrl = parcel.readString()
        sortIndex = parcel.readInt()
        duration = parcel.readInt()
        lang = parcel.readString() ?: ""
        commentCounts = parcel.readString() ?: ""
        playCounts = parcel.readString() ?: ""
        albumID = parcel.readLong()
        albumName = parcel.readString() ?: ""
        localAudioId = parcel.readString() ?: ""
    }

    class AudioBeanCreator : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(parcel: Parcel): AudioBean {
            return AudioBean(parcel)
        }

        override fun newArray(size: Int): Array<AudioBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This field order is the wire format the Parcel constructor depends on. A field added on one
     * side must be added at the same position on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(audioID)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(imgUrl)
        parcel.writeInt(sortIndex)
        parcel.writeInt(duration)
        parcel.writeString(lang)
        parcel.writeString(commentCounts)
        parcel.writeString(playCounts)
        parcel.writeLong(albumID)
        parcel.writeString(albumName)
        parcel.writeString(localAudioId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR = AudioBeanCreator()
    }
}
