/*
 * Holds an audio item's ID, name and cover URL for audition, and can be passed through a Parcel.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class AuditionAudioBean() : Parcelable {

    var audioID: Int = 0
    var audioName: String = ""
    var coverUrl: String = ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes just the int 1; createFromParcel reads it back and builds an instance whose fields
     * keep their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AuditionAudioBean> {
        override fun createFromParcel(parcel: Parcel): AuditionAudioBean {
            parcel.readInt()
            return AuditionAudioBean()
        }

        override fun newArray(size: Int): Array<AuditionAudioBean?> {
            return arrayOfNulls(size)
        }
    }
}
