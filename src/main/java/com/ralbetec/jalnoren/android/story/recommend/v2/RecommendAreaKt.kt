/*
 * Turns recommendation page area data into display labels, grouping keys, read counts and the
 * older AudioInfo, AlbumInfo and AudioBeanV3 beans used by list and player code. Each
 * property-style extension also has a JVM-named top-level function and a plain extension function,
 * so Java and Kotlin callers both reach the same getter. The audio conversions copy fields across
 * and then, as their final step, pass an Album built from album id, name and price info to
 * applyAlbumPriceTier together with refPrice. Only the play-state variant reads MediaManager,
 * taking the playback state and current audio from it.
 */
@file:JvmName("RecommendAreaKt")

package com.ralbetec.jalnoren.android.story.recommend.v2

import android.text.TextUtils
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.price.applyAlbumPriceTier
import com.ralbetec.jalnoren.base.bean.ContentType
import com.ralbetec.jalnoren.base.bean.PriceItem
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataStyle
import com.ralbetec.jalnoren.base.bean.v2.AreaDataTabItem
import com.ralbetec.jalnoren.base.bean.v2.CustomAreaDataStyle
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The first matching subtype check picks the label, and any subtype not listed gives null. Header
 * data takes its label from its moreTag instead of from its type.
 */
val BasePageAreaData.displayTypeName: String?
	get() = when (this) {
		is RadioAlbumPageAreaData -> "电台"
		is DeviceAudioAlbumPageAreaData -> "在线歌单"
		is BookAlbumPageAreaData -> "点读包"
		is AudioAlbumPageAreaData -> "专辑"
		is AudioRefPageAreaData -> "音频"
		is CollectionInfoPageAreaData -> "集合"
		is JalrivelCoursePageAreaData -> "熏听课程"
		is RouteInfoPageAreaData -> "路由"
		is UrlInfoPageAreaData -> "模版链接"
		is AreaHeaderData -> getMoreTagTypeName()
		else -> null
	}

/**
 * The JVM name is changed because this function would otherwise compile to the same signature,
 * displayTypeName(BasePageAreaData), as the extension function below.
 */
@JvmName("displayTypeNameOf")
fun displayTypeName(data: BasePageAreaData): String? = data.displayTypeName

fun BasePageAreaData.displayTypeName(): String? = displayTypeName

private fun AreaHeaderData.getMoreTagTypeName(): String? {
	// Only these three exact, case-sensitive moreTag values are recognised. Any other value gives
	// null.
	return when (moreTag) {
		"RouteInfo" -> "路由"
		"CollectInfo" -> "集合"
		"UrlInfo" -> "模版链接"
		else -> null
	}
}

/**
 * Joins moduleName and headTitle with an underscore, so module "Home" with title "Hot" gives
 * "Home_Hot".
 */
val BasePageAreaData.moduleHeadKey: String
	get() = "${moduleName}_${headTitle}"

@JvmName("moduleHeadKeyOf")
fun moduleHeadKey(data: BasePageAreaData): String = data.moduleHeadKey

fun BasePageAreaData.moduleHeadKey(): String = moduleHeadKey

/**
 * 优先取 [AreaDataStyle.readCount]，不大于 0 时回退 [defaultCounts]
 */
fun AreaData.readCountOrDefault(defaultCounts: Int = 0): Int {
	return resolveReadCount(style, defaultCounts)
}

@JvmName("readCountOrDefaultOf")
fun readCountOrDefault(areaData: AreaData, defaultCounts: Int = 0): Int = areaData.readCountOrDefault(defaultCounts)

/**
 * Shared by area data and tab items. A null style counts as a read count of 0. For example,
 * readCount -3 or 0 with default 12 returns 12, while readCount 5 returns 5.
 */
fun resolveReadCount(style: AreaDataStyle<out CustomAreaDataStyle>?, defaultCounts: Int): Int {
	val readCount = style?.readCount ?: 0
	return if (readCount > 0) readCount else defaultCounts
}

fun AreaDataTabItem.tabReadCountOrDefault(defaultCounts: Int): Int {
	return resolveReadCount(style, defaultCounts)
}

fun AudioRefPageAreaData.toAudioInfoWithPlayState(
	belongPage: String,
	publishDate: Long
): AudioInfo {
	// The playback state is read once, before any fields are copied, and is applied only if the
	// current audio matches below.
	val mediaManager = MediaManager.getInstance()
	val playbackState = mediaManager.playbackStateValue
	val audioInfo = AudioInfo()
	audioInfo.name = audioName
	audioInfo.subName = subTitle
	audioInfo.id = audioID
	audioInfo.albumName = albumName
	audioInfo.albumId = albumID
	audioInfo.img = if (audioCoverUrl.isBlank()) picUrl else audioCoverUrl
	audioInfo.playCount = AudioCountFormatter.formatPlayCount(playCount, false)
	audioInfo.goType = 5
	// clientTag is classified through ContentType. The story category gives cateId 10 and every
	// other result gives 2.
	audioInfo.cateId = if (ContentType.matchContentType(clientTag) == "故事") 10 else 2
	audioInfo.publishType = publishType
	// publishDate is treated as epoch milliseconds and formatted with the device's default locale
	// and time zone.
	audioInfo.publishTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(publishDate))
	audioInfo.time = duration.toInt()
	audioInfo.commentCount = AudioCountFormatter.formatCount(commentCount)
	audioInfo.sortIndex = sortIndex
	audioInfo.contentProviders = 0
	// An empty belongPage forces playState 0. A non-empty belongPage with no current audio leaves
	// playState unassigned.
	if (TextUtils.isEmpty(belongPage)) {
		audioInfo.playState = 0
	} else {
		val currentAudio = MediaManager.getInstance().currentAudio
		if (currentAudio != null) {
			val audioBelongPage = currentAudio.audioBelongPage
			// indexOf > -1 is a substring test, so belongPage "home" matches audioBelongPage
			// "home_recommend". The id must match as well, after converting the player's audioId
			// to Long.
			if (audioBelongPage.indexOf(belongPage) > -1 && currentAudio.audioId.toLong() == audioID) {
				audioInfo.playState = playbackState
			} else {
				audioInfo.playState = 0
			}
		}
	}
	// Unlike toAudioInfo, this Album is built without price, so only priceInfo and refPrice reach
	// applyAlbumPriceTier.
	val album = Album(
		albumID = audioInfo.albumId,
		albumName = audioInfo.albumName,
		albumPriceInfo = priceInfo
	)
	applyAlbumPriceTier(album, refPrice, audioInfo)
	return audioInfo
}

fun refToAudioInfo(data: AudioRefPageAreaData): AudioInfo = data.toAudioInfo()

/**
 * Sets no cateId, playState or publishTime. The name falls back to title when audioName is blank,
 * and counts are formatted from their string form.
 */
fun AudioRefPageAreaData.toAudioInfo(): AudioInfo {
	val audioInfo = AudioInfo()
	audioInfo.sortIndex = sortIndex
	audioInfo.albumId = albumID
	audioInfo.albumName = albumName
	audioInfo.id = audioID
	audioInfo.commentCount = AudioCountFormatter.formatCountText("$commentCount")
	audioInfo.playCount = AudioCountFormatter.formatCountText("$playCount")
	audioInfo.name = if (audioName.isBlank()) title else audioName
	audioInfo.subName = subTitle
	audioInfo.img = if (audioCoverUrl.isBlank()) picUrl else audioCoverUrl
	audioInfo.publishType = publishType
	audioInfo.goType = 5
	audioInfo.time = duration.toInt()
	val album = Album(
		albumID = audioInfo.albumId,
		albumName = audioInfo.albumName,
		price = price,
		albumPriceInfo = priceInfo
	)
	applyAlbumPriceTier(album, refPrice, audioInfo)
	return audioInfo
}

fun AudioRefPageAreaData.toAudioBean(): AudioBeanV3 {
	// coverUrl always takes picUrl here, never audioCoverUrl, and commentCount is narrowed to Int.
	return AudioBeanV3(
		albumID = albumID,
		audioID = audioID,
		audioName = audioName,
		subtitle = subTitle,
		coverUrl = picUrl,
		playCount = playCount,
		commentCount = commentCount.toInt(),
		duration = duration,
		sortIndex = sortIndex,
		publishType = publishType,
		refPrice = refPrice,
		price = price,
		priceInfo = priceInfo
	)
}

/**
 * The album id and name come from the album argument rather than from the bean. publishTime is the
 * raw publishDate.toString(), not the formatted date used in toAudioInfoWithPlayState.
 */
fun AudioBeanV3.toAudioInfo(album: Album): AudioInfo {
	val audioInfo = AudioInfo()
	audioInfo.sortIndex = sortIndex
	audioInfo.albumId = album.albumID
	audioInfo.albumName = album.albumName
	audioInfo.commentCount = AudioCountFormatter.formatCountText("$commentCount")
	audioInfo.playCount = AudioCountFormatter.formatCountText("$playCount")
	audioInfo.id = audioID
	audioInfo.name = audioName
	audioInfo.subName = subtitle
	audioInfo.img = coverUrl
	audioInfo.time = duration.toInt()
	audioInfo.goType = 5
	audioInfo.publishTime = publishDate.toString()
	audioInfo.publishType = publishType
	applyAlbumPriceTier(album, refPrice, audioInfo)
	return audioInfo
}

fun AudioAlbumPageAreaData.getAudioCountTips(): String {
	return AudioCountFormatter.getAudioCountsTips(isComplete == 1, audioCount, clientTag)
}

/**
 * AudioAlbum 转换 AlbumInfo
 */
fun AudioAlbumPageAreaData.toAlbumInfo(dataCode: String): AlbumInfo {
	val bean = AlbumInfo()
	bean.name = albumName
	bean.summary = subTitle
	bean.id = albumID
	// Only the "Audio_AlbumPlaylist" data code uses coverUrl; every other code uses picUrl.
	bean.img = if (dataCode == "Audio_AlbumPlaylist") coverUrl else picUrl
	bean.tips = this.getAudioCountTips()
	bean.itemType = 1
	bean.sortIndex = 0
	bean.goType = 1
	bean.albumType = albumType
	bean.playCount = AudioCountFormatter.formatCount(playCount) + "次播放"
	bean.albumMark = albumMark
	bean.scene = null
	bean.setWebUrl("")
	bean.setIconType(0)
	bean.setCustomTag("")
	bean.setAlbumDes(subTitle)
	bean.setAudioCount(audioCount)
	bean.setContentProviders(0)
	bean.setLiked(false)
	// Only price is filled in. priceType and paymentType are derived from this item by
	// BeanConverter, so they must be assigned after priceItem.
	val priceItem = PriceItem()
	priceItem.price = price.toFloat()
	bean.priceItem = priceItem
	bean.priceType = BeanConverter.priceType(bean.priceItem)
	bean.paymentType = BeanConverter.paymentType(bean.priceItem)
	return bean
}

/**
 * 是否为「设备」栏目
 */
fun SimpleColumnBean.isDeviceColumn(): Boolean {
	// Compares the exact name, and a null name gives false.
	return "设备" == this.name
}
