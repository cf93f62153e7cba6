/*
 * Holds one audio entry of an album, with its counts, publish data and pricing, as a BaseModel.
 * Equality and hashing use only the fifteen constructor properties, so the two flags declared in
 * the body never affect them, and toString prints a shorter subset.
 */
package com.ralbetec.jalnoren.story.beanV3

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * albumID, albumName and priceInfo are var and feed equals and hashCode, so changing them after
 * the bean is stored in a hash set or used as a map key leaves it unfindable there.
 */
data class AudioBeanV3(
        var albumID: Long = 0,
        var albumName: String = "",
        val audioID: Long = 0,
        val audioName: String = "",
        val subtitle: String = "",
        val coverUrl: String = "",
        val playCount: Int = 0,
        val commentCount: Int = 0,
        val duration: Long = 0,
        val publishType: Int = 0,
        val publishDate: Long = 0,
        val refPrice: Double = 0.0,
        val price: Double = 0.0,
        var priceInfo: PriceInfo? = null,
        val sortIndex: Int = 0) : BaseModel() {

    /**
     * isLike and isPlay sit outside the constructor, so two beans that differ only in these UI
     * states compare equal and hash alike.
     */
    var isLike: Boolean = false

    var isPlay: Boolean = false


    // 重写hashcode与equals方法 保证判断逻辑为值比较

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBeanV3) return false
        if (albumID != other.albumID) return false
        if (albumName != other.albumName) return false
        if (audioID != other.audioID) return false
        if (audioName != other.audioName) return false
        if (subtitle != other.subtitle) return false
        if (coverUrl != other.coverUrl) return false
        if (playCount != other.playCount) return false
        if (commentCount != other.commentCount) return false
        if (duration != other.duration) return false
        if (publishType != other.publishType) return false
        if (publishDate != other.publishDate) return false
        if (refPrice != other.refPrice) return false
        if (price != other.price) return false
        // priceInfo is compared with PriceInfo's own equals; two nulls match, and null against a
        // non-null value fails.
        if (priceInfo != other.priceInfo) return false
        if (sortIndex != other.sortIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = albumID.hashCode()
        result = 31 * result + albumName.hashCode()
        result = 31 * result + audioID.hashCode()
        result = 31 * result + audioName.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + playCount
        result = 31 * result + commentCount
        result = 31 * result + duration.hashCode()
        result = 31 * result + publishType
        result = 31 * result + publishDate.hashCode()
        result = 31 * result + refPrice.hashCode()
        result = 31 * result + price.hashCode()
        // A null priceInfo contributes 0, which matches how equals treats two nulls.
        result = 31 * result + (priceInfo?.hashCode() ?: 0)
        result = 31 * result + sortIndex
        return result
    }

    override fun toString(): String {
        // The text starts with AudioInfo and omits albumID, albumName, publishDate, price,
        // priceInfo and both flags.
        return "AudioInfo(audioID=$audioID, audioName='$audioName', subtitle='$subtitle', coverUrl='$coverUrl', playCount=$playCount, commentCount=$commentCount, duration=$duration, publishType=$publishType, refPrice=$refPrice, sortIndex=$sortIndex)"
    }

}
