/*
 * Describes one configured step and copies it through a Parcel. writeToParcel and createFromParcel
 * must handle the six fields in the same order: the long, the int, then the four strings.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Describe: 流程配置
 */

@Keep
data class ConfigStep(
    val configStepID: Long = 0,
    val configStepType: Int = 0,
    val configStepTitle: String = "",
    val configStepTip: String = "",
    val configStepPic: String = "",
    val configStepJson: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(configStepID)
        out.writeInt(configStepType)
        out.writeString(configStepTitle)
        out.writeString(configStepTip)
        out.writeString(configStepPic)
        out.writeString(configStepJson)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigStep> {
        override fun createFromParcel(parcel: Parcel): ConfigStep {
            // Each !! throws NullPointerException if a string reads back null, and writeToParcel
            // writes only the non-null string properties.
            return ConfigStep(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfigStep?> {
            return arrayOfNulls(size)
        }
    }
}
