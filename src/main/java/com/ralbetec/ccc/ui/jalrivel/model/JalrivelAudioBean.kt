/*
 * Describes one audio entry of a day and its play count, marked as normal or review audio, and
 * passes every field through a Parcel.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class JalrivelAudioBean(
    val audioID: Int = 0,
    val audioName: String = "",
    val coverUrl: String = "",
    var playTimes: Int = 0,
    val dayAudioType: Int = DAY_AUDIO_TYPE_NORMAL,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<JalrivelAudioBean> {
        /**
         * Reads the fields in the order writeToParcel writes them; the two strings use !!, which
         * holds because writeToParcel writes them from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): JalrivelAudioBean {
            return JalrivelAudioBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<JalrivelAudioBean?> {
            return arrayOfNulls(size)
        }

        const val DAY_AUDIO_TYPE_NORMAL = 1
        const val DAY_AUDIO_TYPE_REVIEW = 2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audioID)
        parcel.writeString(audioName)
        parcel.writeString(coverUrl)
        parcel.writeInt(playTimes)
        parcel.writeInt(dayAudioType)
    }

    /**
     * True only for DAY_AUDIO_TYPE_REVIEW (2); the default type 1 and any other value count as not
     * review.
     */
    fun isReviewAudio() = dayAudioType == DAY_AUDIO_TYPE_REVIEW
}
