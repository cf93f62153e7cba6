/*
 * Converts hybrid album and audio models into AlbumInfo and AudioInfo beans. toAlbumInfo copies
 * album fields and marks paid albums. toAudioInfos builds one AudioInfo per track, carrying the
 * album's id and name, and derives price flags from both the album price and the track price.
 */
package app.album2

import com.ralbetec.jalnoren.android.story.price.applyPriceTier
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.model.HybridAlbumInfo
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.model.HybridAudioInfo

fun HybridAlbumInfo.toAlbumInfo(): AlbumInfo = AlbumInfo().apply {
    setId(albumID)
    img = coverUrl
    name = albumName
    audioCount = this@toAlbumInfo.audioCount
    setCompleted(true)
    clientTag = this@toAlbumInfo.clientTag
    playCount = AudioCountFormatter.formatCount(this@toAlbumInfo.playCount)
    albumMark = this@toAlbumInfo.albumMark
    // Only a strictly positive price sets the payment and price types. A zero or negative price
    // leaves the bean's own defaults.
    if (this@toAlbumInfo.price > 0) {
        paymentType = 4
        priceType = 4
    }
}

fun HybridAlbumInfo.toAudioInfos(audioInfos: List<HybridAudioInfo>): List<AudioInfo> {
    val result = mutableListOf<AudioInfo>()
    var counter = 1
    audioInfos.forEach { audio ->
        val audioInfo = AudioInfo().apply {
            setAlbumId(albumID)
            setAlbumName(this@toAudioInfos.albumName)
            setId(audio.audioID)
            setCommentCount(audio.commentCount.toString())
            setTime(audio.duration)
            setName(audio.audioName)
            setSubName(audio.subTitle)
            setImg(audio.coverUrl)
            setPublishType(audio.publishType)
            setPlayCount(AudioCountFormatter.formatPlayCount(audio.playCount, false))
            // The album and track free flags come from exact equality with 0.0.
            applyPriceTier(this@toAudioInfos.price == 0.0, 0, audio.refPrice == 0.0)
            // The sort index starts at 1 and follows input order, so the third track in the list
            // gets 3.
            setSortIndex(counter)
        }
        result.add(audioInfo)
        counter++
    }
    return result
}
