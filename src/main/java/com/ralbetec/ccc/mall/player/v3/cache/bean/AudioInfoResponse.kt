/*
 * Wraps the server's list of AudioInfoBean entries so it can be parcelled. The list is written
 * with writeTypedList and read back with createTypedArrayList using AudioInfoBean.CREATOR, so each
 * element goes through AudioInfoBean's own field order. A null list comes back as null.
 */
package com.ralbetec.ccc.mall.player.v3.cache.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/*
 *
 * 音频信息返回bean
 *
 */
@Keep
class AudioInfoResponse() : Parcelable {
    /**
     * AudioInfoObserver treats a null list as a failed request.
     */
    var audioInfoList: List<AudioInfoBean>? = null //音频信息列表
    constructor(parcel: Parcel) : this() {
        audioInfoList = parcel.createTypedArrayList(AudioInfoBean.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(audioInfoList)
    }

    companion object CREATOR : Parcelable.Creator<AudioInfoResponse> {
        override fun createFromParcel(parcel: Parcel): AudioInfoResponse {
            return AudioInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<AudioInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
