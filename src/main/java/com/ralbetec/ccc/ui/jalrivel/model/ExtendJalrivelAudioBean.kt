/*
 * Audio item model for the day schedule, holding type, id, name, cover URL, play count and day
 * type. It implements Parcelable, but a parcel round trip keeps no field values: writeToParcel
 * writes a single marker int, and the creator reads that marker back and returns a new default
 * instance.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class ExtendJalrivelAudioBean() : Parcelable {
    var type: Int = 5
    var audioID: Int = 0
    var audioName: String = ""
    var coverUrl: String = ""
    var playTimes: Int = 2 // 默认播放2次
    var dayAudioType: Int = 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker is written; the properties are not parcelled
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendJalrivelAudioBean> = object :
            Parcelable.Creator<ExtendJalrivelAudioBean> {
            override fun createFromParcel(parcel: Parcel): ExtendJalrivelAudioBean {
                // The marker is consumed so the read matches the single int that was written. The
                // returned object has only defaults, for example type 5 and playTimes 2.
                parcel.readInt()
                return ExtendJalrivelAudioBean()
            }

            override fun newArray(size: Int): Array<ExtendJalrivelAudioBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
