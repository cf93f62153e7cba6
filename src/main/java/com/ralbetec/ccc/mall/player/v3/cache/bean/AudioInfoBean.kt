package com.ralbetec.ccc.mall.player.v3.cache.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AudioInfoBean() : Parcelable {
    var audioID = 0 //音频ID
    var audioName: String? = null //音频名称
    /**
     * Kept as Long here; AudioCache narrows it to Int when building an AudioBean.
     */
    var duration = 0L //音频时长
    var coverUrl: String? = null //音频封面地址
    /**
     * Carried through parcelling but not read by AudioCache.
     */
    var copyright = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audioID)
        parcel.writeString(audioName)
        parcel.writeLong(duration)
        parcel.writeString(coverUrl)
        parcel.writeInt(copyright)
    }

    constructor(parcel: Parcel) : this() {
        audioID = parcel.readInt()
        audioName = parcel.readString()
        duration = parcel.readLong()
        coverUrl = parcel.readString()
        copyright = parcel.readInt()
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioInfoBean> {
        override fun createFromParcel(parcel: Parcel): AudioInfoBean {
            return AudioInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<AudioInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
