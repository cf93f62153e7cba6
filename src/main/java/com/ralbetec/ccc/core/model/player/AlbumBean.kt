/*
 * Carries one album (title, two image URLs, a module id and its AudioBean track list) and passes
 * it between Android components through Parcel. Identity is the album id alone, so equality and
 * hashing ignore every other field.
 */
package com.ralbetec.ccc.core.model.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class AlbumBean() : Parcelable {

    var albumTitle = ""

    var albumImgUrl = ""

    var albumImgSelectUrl = ""

    var moduleID = -1
    var audioBeanList: ArrayList<AudioBean> = arrayListOf()
    var albumId = 0L

    /**
     * Fields are read in exactly the order writeToParcel writes them: long, three strings, int,
     * then the list. Reordering either side shifts every later value. Null strings become empty.
     */
    constructor(parcel: Parcel) : this() {
        albumId = parcel.readLong()
        albumTitle = parcel.readString() ?: ""
        albumImgUrl = parcel.readString() ?: ""
        albumImgSelectUrl = parcel.readString() ?: ""
        moduleID = parcel.readInt()
        audioBeanList =
            parcel.readArrayList(AudioBean::class.java.classLoader) as ArrayList<AudioBean>
    }

    /**
     * Only the id is set, which is enough for equals-based lookups. For example,
     * list.indexOf(AlbumBean(5L)) finds the album whose albumId is 5.
     */
    constructor(albumID: Long) : this() {
        this.albumId = albumID
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AlbumBean) return false
        return albumId == other.albumId
    }

    override fun hashCode(): Int {
        // Built from albumId alone, matching equals.
        return albumId.hashCode()
    }

    class AlbumBeanCreator : Parcelable.Creator<AlbumBean> {
        override fun createFromParcel(parcel: Parcel): AlbumBean {
            return AlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<AlbumBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(albumId)
        parcel.writeString(albumTitle)
        parcel.writeString(albumImgUrl)
        parcel.writeString(albumImgSelectUrl)
        parcel.writeInt(moduleID)
        parcel.writeList(audioBeanList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR = AlbumBeanCreator()
    }

}
