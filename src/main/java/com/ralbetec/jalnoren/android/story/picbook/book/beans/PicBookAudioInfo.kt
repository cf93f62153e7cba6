/*
 * Models one picture-book audio track and exposes it to an audio player through AudioItem, to
 * Android intents through Parcelable, and to sorting through Comparable. Only the constructor
 * properties cross a Parcel, written and read back in one fixed order, so body fields such as
 * playUrl, readStatus, downloadInfo and the request counter keep their defaults in the rebuilt
 * object. The AudioItem getters mostly hand back constructor fields directly, and download state
 * and info are stored here for the player side to set and read.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.load.ImageHeaderParser
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.story.bean.AudioIconType as IconType
import com.ralbetec.jalnoren.android.download.DownloadState
import audiodownload.AudioItem
import app.keys.JsonUtils
import com.ralbetec.jalnoren.core.mvp.BaseModel as MvpBase

class PicBookAudioInfo(
    var albumID: Long = 0,
    var albumName: String = "",
    var audioType: Int = 1,
    var cateID: Int = 0,
    var goType: Int = 0,
    var id: Long = 0,
    var img: String = "",
    var isLike: Boolean = false,
    var name: String = "",
    var playCount: String = "",
    var playTime: String = "",
    var skip: Int = 0,
    var sortIndex: Int = 0,
    var summary: String = "",
    var time: Int = 0,
    var sourcePath: String = "",
    var bookType: Int = 0,
    //图标类型
    var iconType: Int = IconType.NONE.ordinal
) : MvpBase(), Parcelable, AudioItem, Comparable<PicBookAudioInfo> {

    companion object {

        /**未读*/
        val STATUS_UNREAD = 0
        /** 已读*/
        var STATUS_READ = 1

        @JvmField
        val CREATOR: Parcelable.Creator<PicBookAudioInfo> = object : Parcelable.Creator<PicBookAudioInfo> {
            // Delegates to the Parcel constructor, which must read fields in exactly the order
            // writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): PicBookAudioInfo = PicBookAudioInfo(source)
            override fun newArray(size: Int): Array<PicBookAudioInfo?> = arrayOfNulls(size)
        }
    }

    var cateId: Int = 0

    var imgShape: String? = null

    var isShowImg: Boolean = false

    var publishType: Int = 0

    var imgType: ImageHeaderParser.ImageType? = null

    var playState: Int = 0

    var state: DownloadState? = null

    var saveDate: Long = 0

    //已读状态
    var readStatus: Int = STATUS_UNREAD

    var netUsage: Int = 0

    //重新请求开关
    var isCanRetryRequest: Boolean = false

    //在线播放地址
    var playUrl: String = ""

    override fun getAudioAlbumID(): Long = albumID

    /**
     * Starts at 1, so the first getCurrentRequestCount call returns 1 and leaves 2, the second
     * returns 2, and so on.
     */
    private var currentRequestCount = 1

    // Returns the current count and then increments it
    fun getCurrentRequestCount() = currentRequestCount++

    override fun compareTo(other: PicBookAudioInfo): Int {
        // Orders ascending by sortIndex; two items with equal sortIndex compare as 0 even when
        // their ids differ.
        return sortIndex.compareTo(other.sortIndex)
    }

    /**
     * Narrows the Long id to Int, keeping only its low 32 bits.
     */
    override fun getAudioID(): Int = id.toInt()

    override fun getAudioImage(): String = img

    override fun getAudioName(): String = name

    override fun getAudioSecondName(): String = ""

    /**
     * Hands the player the JSON form of this whole object, produced by JsonUtils, rather than a
     * link.
     */
    override fun getAudioContentUrl(): String = JsonUtils.toJson(this)

    override fun getAudioPlayLength(): Int = time

    override fun getAudioUrlSourceType(): Int = 0

    override fun getAudioAlbumName(): String = albumName


    private var audioDownloadState = 0

    override fun getAudioDownloadState(): Int {
        return audioDownloadState
    }

    override fun setAudioDownloadState(audioDownloadState: Int) {
        this.audioDownloadState = audioDownloadState
    }

    private var downloadInfo: DownloadInfo? = null

    override fun getDownloadInfo(): DownloadInfo? {
        return downloadInfo
    }

    override fun setDownloadInfo(downloadInfo: DownloadInfo?) {
        this.downloadInfo = downloadInfo
    }

    /**
     * This overload takes PicBookAudioInfo, not Any, so it does not override Any.equals; HashSet
     * or List.contains still compare by identity, while direct calls compare by id only.
     */
    fun equals(picBookAudioInfo: PicBookAudioInfo): Boolean {
        return id == picBookAudioInfo.id
    }

    /**
     * Rebuilds from the defaults, then overwrites each constructor field in the same sequence
     * writeToParcel uses; any mismatch shifts every later read.
     */
    constructor(source: Parcel) : this() {
        albumID = source.readLong()
        albumName = source.readString()
        audioType = source.readInt()
        cateID = source.readInt()
        goType = source.readInt()
        id = source.readLong()
        img = source.readString()
        // The Boolean travels as an Int, where 1 means true and anything else false.
        isLike = 1 == source.readInt()
        name = source.readString()
        playCount = source.readString()
        playTime = source.readString()
        skip = source.readInt()
        sortIndex = source.readInt()
        summary = source.readString()
        time = source.readInt()
        sourcePath = source.readString()
        bookType = source.readInt()
        iconType = source.readInt()
    }

    /**
     * Adding a field requires writing it here and reading it at the same position in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(albumID)
        dest.writeString(albumName)
        dest.writeInt(audioType)
        dest.writeInt(cateID)
        dest.writeInt(goType)
        dest.writeLong(id)
        dest.writeString(img)
        dest.writeInt((if (isLike) 1 else 0))
        dest.writeString(name)
        dest.writeString(playCount)
        dest.writeString(playTime)
        dest.writeInt(skip)
        dest.writeInt(sortIndex)
        dest.writeString(summary)
        dest.writeInt(time)
        dest.writeString(sourcePath)
        dest.writeInt(bookType)
        dest.writeInt(iconType)
    }

    /**
     * No file descriptors are written, so no special contents flag is reported.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Reports every instance as parseable into a download task.
     */
    override fun isCanParseDownloadTask(): Boolean {
        return true
    }
}
