/*
 * Holds one playlist and lets Android pass it between components as a Parcel. writeToParcel writes
 * two longs, four strings and two ints, and CREATOR reads them back in that exact order.
 * itemOrientationDrag is declared in the class body, not the constructor, so it is never parcelled
 * and starts at 0 on every rebuilt or copied instance.
 */
package com.ralbetec.ccc.ui.model.page

import android.os.Parcel
import android.os.Parcelable
import adapter.DragOrientationProvider
import androidx.annotation.Keep

/**
 * @description： 歌单数据
 */
@Keep
data class PlayListInfo constructor(
    val albumID: Long = 0L,
    val playlistID: Long = 0,
    val playlistName: String = "",
    val playlistDes: String = "",
    val coverUrl: String = "",

    /**
     * 歌单类型
     * 1本地歌单；2网络在线歌单；4合集
     */
    val playlistType: String = TYPE_ONLINE,
    /**
     * 是否可编辑 1可编辑 0不可编辑
     */
    val isEditable: Int = 1,

    /**
     * 歌单内的歌曲数量
     */
    var audioCount: Int = 0
) : Parcelable, DragOrientationProvider {

    /**
     * 是否可编辑
     */
    fun isEditableEnabled(): Boolean {
        // Only 1 counts as editable; 0 or any other value means not editable.
        return isEditable == 1
    }

    /**
     * 是否拖动标志
     */
    override var itemOrientationDrag: Int = 0

    companion object Type {

        /**
         * 本地歌单
         */
        const val TYPE_LOCAL = "1"

        /**
         * 在线歌单
         */
        const val TYPE_ONLINE = "2"

        /**
         * 合集
         */
        const val TYPE_COLLECTION = "4"
        @JvmField
        val CREATOR: Parcelable.Creator<PlayListInfo> = object : Parcelable.Creator<PlayListInfo> {
            // Strings are read with !!, so these slots must hold non-null strings, as
            // writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = PlayListInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PlayListInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * This order defines the layout CREATOR reads; adding a field means changing both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(albumID)
        out.writeLong(playlistID)
        out.writeString(playlistName)
        out.writeString(playlistDes)
        out.writeString(coverUrl)
        out.writeString(playlistType)
        out.writeInt(isEditable)
        out.writeInt(audioCount)
    }
}
