/*
 * Turns server responses into the app's list beans: area data items, v3 album audio lists and v3
 * radio audio lists each become an AudioListRsp of AudioBean, and v3 album lists become AlbumInfo
 * lists. The public converters only loop and wrap. Per-item mapping is done by two private
 * builders, one reading a loosely typed field map and one reading typed v3 beans with an album for
 * fallback values. Null responses or lists give empty results, never null.
 */
package app.download2

import android.text.TextUtils
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager
import com.ralbetec.jalnoren.base.bean.ContentType
import com.ralbetec.jalnoren.base.bean.PriceItem
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioIconType as IconType
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.jalnoren.story.beanV3.AlbumListResponse
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3
import com.ralbetec.jalnoren.story.beanV3.RadioAudioListResponse

class AudioListConverter {

    companion object {

        /**
         * Each value is read by key through toString, so it may arrive as a string or a number.
         * Numeric keys must hold integer text, since toLong and toInt throw on anything else. A
         * missing key gives 0 or empty text. When fieldData is not a Map, the bean keeps only its
         * constructor defaults.
         */
        private fun audioBeanFromArea(areaDataBean: AreaDataItem): AudioListRsp.AudioBean {
            val bean = AudioListRsp.AudioBean()
            val fieldData = areaDataBean.fieldData as? Map<String, Any?>
            if (fieldData != null) {
                // A missing or blank audioName falls back to the item's title, and a blank cover
                // falls back to picUrl below.
                bean.name = (fieldData["audioName"]?.toString() ?: "")
                  .ifBlank { areaDataBean.title }
                bean.summary = fieldData["subTitle"]?.toString() ?: ""
                bean.id = fieldData["audioID"]?.toString()?.toLong() ?: 0
                bean.albumID = fieldData["albumID"]?.toString()?.toLong() ?: 0
                bean.albumName = fieldData["albumName"]?.toString() ?: ""
                bean.img = (fieldData["audioCoverUrl"]?.toString() ?: "")
                  .ifBlank { areaDataBean.picUrl }
                bean.playCount =
                    AudioCountFormatter.formatPlayCount(fieldData["playCount"]?.toString()?.toInt() ?: 0, isAlbum = false)
                bean.goType = 5

                // cateID stays 10 unless the clientTag matches 儿歌. A missing clientTag is passed
                // on as empty text.
                var cateID = 10
                val clientTag = fieldData["clientTag"]?.toString() ?: ""
                if (ContentType.matchContentType(clientTag) == "儿歌") {
                    cateID = 2
                }
                bean.cateID = cateID

                bean.publishType = fieldData["publishType"]?.toString()?.toInt() ?: 0
                bean.heraldSourceUrl = ""
                bean.skip = 0f
                bean.time = fieldData["duration"]?.toString()?.toInt() ?: 0
                bean.commentCount =
                    AudioCountFormatter.formatCommentCount(fieldData["commentCount"]?.toString()?.toLong() ?: 0)
                bean.sortIndex = fieldData["sortIndex"]?.toString()?.toInt() ?: 0
                bean.contentProvider = 0

                // Stores the enum ordinal, so reordering IconType changes the stored numbers.
                bean.iconType = if (UrlUtils.containsTag(areaDataBean.markTag, "更新")) {
                    IconType.NEW.ordinal
                } else {
                    IconType.NONE.ordinal
                }

                bean.sort = 0

                // Only refPrice is copied into price, and the price key only decides priceType.
                // For example, refPrice 0 with price 9.9 gives price 0f and priceType 4, while
                // refPrice 5 gives priceType 0. Without refPrice, price keeps PriceItem's default.
                val item = PriceItem().apply {
                    priceType = 0
                    fieldData["refPrice"]?.let { price = it.toString().toFloat() }
                    fieldData["price"]?.let { p ->
                        val f = p.toString().toFloatOrNull() ?: 0f
                        if (f > 0f && price == 0f) priceType = 4
                    }
                }
                bean.priceItem = item
            }
            return bean
        }

        /**
         * The album's values win over the audio's own for albumID when it is non-zero, and for
         * albumName when it is not blank. Both callers keep the goType default of 5.
         */
        private fun audioBeanFromV3(
            audioBeanV3: AudioBeanV3,
            album: Album,
            goType: Int = 5
        ): AudioListRsp.AudioBean {
            val bean = AudioListRsp.AudioBean()
            bean.name = audioBeanV3.audioName
            bean.id = audioBeanV3.audioID
            bean.albumID = if (album.albumID != 0L) album.albumID else audioBeanV3.albumID
            bean.albumName = album.albumName.ifBlank { audioBeanV3.albumName }
            bean.img = audioBeanV3.coverUrl
            bean.playCount =
                AudioCountFormatter.formatPlayCount(audioBeanV3.playCount, isAlbum = false)
            bean.goType = goType
            bean.publishType = audioBeanV3.publishType
            bean.skip = 0f
            bean.time = audioBeanV3.duration.toInt()
            bean.commentCount = AudioCountFormatter.formatCommentCount(audioBeanV3.commentCount)
            bean.sortIndex = audioBeanV3.sortIndex
            bean.contentProvider = 0
            // Both sort and sortIndex take the audio's sortIndex.
            bean.sort = audioBeanV3.sortIndex

            // priceType starts from the album's price info, or 0 when that is absent. Price is the
            // larger of the audio and album prices. A positive price with refPrice 0.0 forces type
            // 4, so audio 0, album 3 and refPrice 0.0 give price 3f and type 4.
            val item = PriceItem().apply {
                priceType = album.albumPriceInfo?.priceType ?: 0
                price = maxOf(audioBeanV3.price, album.price).toFloat()
                if (price > 0f && audioBeanV3.refPrice == 0.0) {
                    priceType = 4
                }
            }
            bean.priceItem = item

            return bean
        }

        /** 专辑列表 */
        @JvmStatic
        fun toAlbumInfoList(albumListResponse: AlbumListResponse?): MutableList<AlbumInfo> {
            val list = mutableListOf<AlbumInfo>()
            for (album in albumListResponse?.albumList ?: emptyList()) {
                list.add(album.toAlbumInfo())
            }
            return list
        }

        @JvmStatic
        fun toAreaAudioList(columnServerBean: AreaDataServerBean?): AudioListRsp {
            // A null bean or null data still gives a non-null AudioListRsp with empty items.
            var list = mutableListOf<AudioListRsp.AudioBean>()
            for (dataBean in columnServerBean?.data ?: emptyList()) {
                list.add(audioBeanFromArea(dataBean))
            }
            val rsp = AudioListRsp()
            rsp.items = list
            return rsp
        }

        @JvmStatic
        fun toAlbumAudioList(albumAudioListResponse: AlbumAudioListResponse?): AudioListRsp {
            var list = mutableListOf<AudioListRsp.AudioBean>()
            // Every audio shares the response's albumInfo, or a fresh Album when that is missing.
            for (audioBeanV3 in albumAudioListResponse?.albumAudioData ?: emptyList()) {
                list.add(
                    audioBeanFromV3(
                        audioBeanV3,
                        albumAudioListResponse?.albumInfo ?: Album()
                    )
                )
            }
            val rsp = AudioListRsp()
            rsp.items = list
            return rsp
        }

        @JvmStatic
        fun toRadioAudioList(radioAudioListResponse: RadioAudioListResponse?): AudioListRsp {
            var list = mutableListOf<AudioListRsp.AudioBean>()
            for (audioBeanV3 in radioAudioListResponse?.radioAudioData ?: emptyList()) {
                // Radio audio has no album, so the album-first fallbacks depend on Album()'s
                // defaults.
                list.add(audioBeanFromV3(audioBeanV3, Album()))
            }
            val rsp = AudioListRsp()
            rsp.items = list
            return rsp
        }

        /** Album -> AlbumInfo */
        fun Album.toAlbumInfo(): AlbumInfo {
            // A non-zero isComplete means completed, and a null or empty albumMark becomes empty
            // text.
            val info = AlbumInfo()
            info.id = albumID
            info.name = albumName
            info.setCompleted(isComplete != 0)
            info.clientTag = clientTag
            info.playCount = AudioCountFormatter.formatPlayCount(playCount)
            info.img = coverUrl
            info.img2 = bgUrl
            info.albumDes = albumDes
            info.goType = 1
            info.albumMark = if (!TextUtils.isEmpty(albumMark)) albumMark else ""
            info.audioCount = audioCount
            // Like state is read once, at conversion time.
            info.isLiked = LikeRecordManager.getInstance()
                .isLiked(2, albumID)
            val priceInfoV2 = getPriceInfoV2()
            val item = PriceItem().apply {
                price = priceInfoV2.price.toFloat()
                priceType = priceInfoV2.priceType
            }
            info.priceItem = item
            // BeanConverter derives both values from priceItem, so priceItem must be assigned
            // first.
            info.priceType = BeanConverter.priceType(info.priceItem)
            info.paymentType = BeanConverter.paymentType(info.priceItem)
            return info
        }
    }
}
