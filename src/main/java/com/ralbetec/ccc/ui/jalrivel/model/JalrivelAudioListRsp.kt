/*
 * Wraps a day's list of audio entries and passes it through a Parcel as a count followed by each
 * entry.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class JalrivelAudioListRsp(
    val jalrivelAudioList: MutableList<JalrivelAudioBean> = mutableListOf(),
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<JalrivelAudioListRsp> {
        override fun createFromParcel(parcel: Parcel): JalrivelAudioListRsp {
            // The leading count tells how many entries to read, e.g. a count of 3 gives three
            // JalrivelAudioBean reads in a row.
            val size = parcel.readInt()
            val jalrivelAudioList = ArrayList<JalrivelAudioBean>(size)
            for (i in 0 until size) {
                jalrivelAudioList.add(JalrivelAudioBean.CREATOR.createFromParcel(parcel))
            }
            return JalrivelAudioListRsp(jalrivelAudioList)
        }

        override fun newArray(size: Int): Array<JalrivelAudioListRsp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the size first and then each entry through its own writeToParcel, matching the read
     * loop in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(jalrivelAudioList.size)
        jalrivelAudioList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    /**
     * 是否休息日
     * @return Boolean
     */
    val isRestDay get() = jalrivelAudioList.isEmpty()
}
