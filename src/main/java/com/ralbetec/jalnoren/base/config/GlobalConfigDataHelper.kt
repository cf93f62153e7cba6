/*
 * Holds the backend configuration as one parsed JSON object and turns its keyed sections into
 * typed config beans on demand. updateConfig replaces the whole object and then posts a
 * GlobalConfigChangedEvent, and each accessor parses its section again on every call. Every
 * section is a JSON array whose elements carry a "data" field holding a JSON string, which Gson
 * decodes a second time into the requested class. Some helpers also read configID and configVerID,
 * or filter on startTime and endTime. Parse failures are swallowed and become null or a default
 * value, and the nested share beans fill title and summary templates.
 */
package com.ralbetec.jalnoren.base.config

import app.stats.PreferenceStore
import app.keys.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralbetec.android.config.library.bean.VerData
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.core.mvp.BaseModel
import logging.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * 后台配置管理
 */
class GlobalConfigDataHelper private constructor() {

    /**
     * The single instance is created eagerly when the companion is initialised, and the private
     * constructor keeps it the only one.
     */
    companion object {
        private val INSTANCE = GlobalConfigDataHelper()

        @JvmStatic
        fun getInstance(): GlobalConfigDataHelper {
            return INSTANCE;
        }
    }


    private val gson: Gson by lazy { Gson() }
    /**
     * Stays null until updateConfig succeeds, and while it is null every reader returns null or
     * its default.
     */
    private var configData: JsonObject? = null
    private var verData: VerData? = null

    /**
     * 更新后台配置
     *
     * @param config 后台配置Json
     */
    fun updateConfig(config: String) {
        // If the text is not valid JSON, Gson throws before this assignment, so the old config is
        // kept and no event is posted.
        configData = gson.fromJson(config, JsonObject::class.java)
        // Posted after the assignment, so subscribers that read the accessors already see the new
        // data.
        EventBus.getDefault().post(GlobalConfigChangedEvent())
    }

    /**
     * 解析指定配置的数据列表
     *
     * @param configKey 配置key
     */
    private fun <T> parseList(configKey: String, clazz: Class<T>): List<T>? {
        // Any exception, such as a non-array section, a missing "data" field or malformed inner
        // JSON, discards the whole list rather than returning the entries parsed so far.
        try {
            configData?.let {
                if (it.has(configKey)) {
                    val jsonArray = it[configKey].asJsonArray
                    return ArrayList<T>().apply {
                        for (element in jsonArray) {
                            element.asJsonObject["data"].asString?.let { jsonString ->

                                add(gson.fromJson(jsonString, clazz))
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        // Reached when no config is loaded, the key is absent, or parsing threw.
        return null
    }

    /**
     * 解析生效的数据列表（当前时间在配置后台生效时间内）
     *
     * @param configKey 配置key
     */
    private fun <T> parseActiveList(configKey: String, clazz: Class<T>): List<T>? {
        try {
            configData?.let {
                if (it.has(configKey)) {
                    val jsonArray = it[configKey].asJsonArray
                    val list = ArrayList<T>()
                    // These defaults leave the window unbounded until a startTime or endTime value
                    // has been read.
                    var start: Long = Long.MIN_VALUE
                    var end: Long = Long.MAX_VALUE
                    // Read once, so every element is compared against the same instant. Both
                    // bounds are inclusive: with startTime 1000 and endTime 2000, a time of 2000
                    // is still active.
                    val time = System.currentTimeMillis()
                    jsonArray.forEach { element ->
                        run {
                            element.asJsonObject["startTime"]?.let { start = it.asLong }
                            element.asJsonObject["endTime"]?.let { end = it.asLong }
                            if (start <= time && time <= end) {
                                element.asJsonObject["data"].asString?.let { jsonString ->

                                    list.add(gson.fromJson(jsonString, clazz))
                                }
                            }
                        }
                    }
                    // An empty result becomes null, so callers that use ?.get(0) never index an
                    // empty list.
                    if (list.isNotEmpty())
                        return list
                }
            }
        } catch (ignored: Exception) {
        }
        return null;
    }

    /**
     * 解析指定项目（带有itemId和itemVersion的数据）
     *
     * @param configKey 配置key
     */
    private fun <T> parseItemList(configKey: String, clazz: Class<T>): List<GlobalItemConfig<T>>? {
        try {
            configData?.let {
                if (it.has(configKey)) {
                    val arr = it[configKey].asJsonArray
                    return ArrayList<GlobalItemConfig<T>>().apply {
                        arr.forEach { element ->
                            var item: T? = null
                            element.asJsonObject["data"].asString?.let { jsonString ->
                                item = gson.fromJson(jsonString, clazz)
                            }
                            // Both ids are read as Long. A missing field throws, and the whole
                            // list becomes null.
                            val itemId = element.asJsonObject["configID"].asLong
                            val itemVersion = element.asJsonObject["configVerID"].asLong
                            // Elements whose data decodes to null are skipped, so result indices
                            // may not match array indices.
                            item?.let { add(GlobalItemConfig(it, itemId, itemVersion)) }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * 获取评论相关配置
     */
    private fun getCommentConfig(): JsonObject {
        // Only the first element of appCommentConfig is used. The empty-object fallback lets
        // callers call has() without a null check.
        try {
            configData?.let {
                if (it.has("appCommentConfig")) {
                    val jsonArray = it["appCommentConfig"].asJsonArray
                    if (jsonArray.size() > 0) {
                        jsonArray[0].asJsonObject["data"].asString?.let { jsonString ->
                            return gson.fromJson(jsonString, JsonObject::class.java)
                        }
                    }
                }
            }
            return JsonObject()
        } catch (e: Exception) {
            return JsonObject()
        }
    }

    /**
     * Each read parses the comment config twice. A missing or non-integer value falls back to 1.
     */
    val commentTimes: Int get() {
        try {
            if (getCommentConfig().has("commentTimes")) {
                return getCommentConfig()["commentTimes"].asInt
            }
            return 1
        } catch (e: Exception) {
            Logger2.log("GlobalConfigDataHelper.e>>>: $e")
            return 1
        }
    }

    /**
     * 获取升级音质配置
     */
    val upgradeAudioQualityConfig: UpgradeAudioConfig? get() {
        // Keeps only the first item and drops its configID and configVerID.
        return parseItemList("upgradeAudioQualityConfig", UpgradeAudioConfig::class.java)?.map {
            it.item
        }?.getOrNull(0)
    }

    /**
     * 获取音质配置
     */
    fun getAudioQualityConfig(): AudioQualityConfig? {
        return parseItemList("audioQualityConfig", AudioQualityConfig::class.java)?.map {
            it.item
        }?.getOrNull(0)
    }


    /**
     * 获取音频分享配置
     */
    fun getAudioShareConfig(): AudioShareConfig {
        // Falls back to a default AudioShareConfig, so callers never receive null.
        return parseItemList("audioShareConfig", AudioShareConfig::class.java)?.map {
            it.item
        }?.getOrNull(0) ?: AudioShareConfig()
    }

    /**
     * 获取分享引导配置
     */
    val shareGuideConfig: ShareGuideConfig? get() {
        return parseItemList("shareGuideConfig", ShareGuideConfig::class.java)?.map {
            it.item
        }?.getOrNull(0)
    }

    /**
     * 获取搜索热词列表
     */
    private fun getSearchHotWordsConfig(): SearchHotWordsListConfig? {
        // A fresh server value is cached as JSON under key_of_hot_words_list. When the section is
        // missing or empty, the cached copy is returned instead, so hot words are still available
        // before any config arrives.
        parseList("searchHotWords", SearchHotWordsListConfig::class.java)?.run {
            ifEmpty { null }?.run {
                get(0)?.let {
                    PreferenceStore.getInstance()
                        .putString("key_of_hot_words_list", GsonUtils.toJson(it))//缓存本地一份
                    return it
                }
            }
        }
        return PreferenceStore.getInstance().getString("key_of_hot_words_list")?.run {
            GsonUtils.fromJson(this, SearchHotWordsListConfig::class.java)
        }
    }

    /**
     * 获取VIP自动续费提醒配置
     */
    val vipAutoPayRemainConfig: VipAutoPayRemainConfig? get() {
        // parseActiveList never returns an empty list, so get(0) here only sees a non-empty list
        // or null.
        return parseActiveList("vipAutoPayRemainConfig", VipAutoPayRemainConfig::class.java)?.get(0)
    }

    /**
     * 获取VIP支付弹窗配置
     */
    val vipPayPopupConfigs: List<VipPayPopupConfig>? get() {
        return parseItemList(
            "vipPayPopupConfig",
            VipPayPopupConfig::class.java
        )?.map { it.item }
    }


    /**
     * 获取典藏绘本配置
     */
    private fun getDollAlbumConfigs(): List<GlobalItemConfig<DollAlbumConfig>>? {
        return parseItemList("dollAlbumConfig", DollAlbumConfig::class.java)
    }

    /**
     * 获取典藏绘本配置中的专辑Id
     */
    fun getDollAlbumIds(): List<Long> {
        // albumInfos entries are string maps. Ids that are non-numeric or not positive are dropped
        // and duplicates are kept, so "12", "abc" and "0" yield [12].
        return ArrayList<Long>().apply {
            getDollAlbumConfigs()
                ?.forEach {
                    it.item.albumInfos.forEach { info ->
                        info["albumID"]?.toLongOrNull()?.run {
                            if (this > 0) add(this)
                        }
                    }
                }
        }
    }

    /**
     * 是否包含典藏绘本id
     */
    fun containsDollAlbumId(albumID: Long): Boolean {
        // Returns true on the first match. With no config loaded, or the section absent, the
        // result is false.
        return getDollAlbumConfigs()?.let { configs ->
            configs.forEach {
                it.item.albumInfos.forEach { info ->
                    val dollAlbumID = info["albumID"]?.toLongOrNull() ?: 0L
                    if (albumID == dollAlbumID) {
                        return true
                    }
                }
            }
            false
        } ?: false
    }

    /**
     * 获取公共配置
     */
    val commonConfig: CommonConfigAccount? get() {
        return parseActiveList("commonConfig", CommonConfigAccount::class.java)?.get(0)
    }

    /**
     * 获取指定配置的Json字符串
     */
    fun getConfigString(configKey: String): String? {
        // Returns the whole section array re-serialised, including its wrapper fields, not the
        // decoded data strings.
        try {
            configData?.let {
                if (it.has(configKey)) {
                    val jsonArr = it[configKey].asJsonArray
                    return JsonUtils.toJson(jsonArr);
                }
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * 获取页面视窗配置
     *
     */
    val pagePopupConfigs: List<GlobalItemConfig<PagePopupConfig>>? get() {
        return parseItemList("pagePopupConfig", PagePopupConfig::class.java)
    }

    /**
     * 获取启动页面弹窗配置
     */
    val startupPagePopupConfigs: List<GlobalItemConfig<StartupPagePopupConfig>>? get() {
        return parseItemList("startupPagePopupConfig", StartupPagePopupConfig::class.java)
    }

    /**
     * 获取设备激活弹窗配置
     */
    val deviceBindDialogConfig: GlobalItemConfig<DeviceBindDialogConfig>? get() {
        // Gives the first entry, or null when the list is empty or the section cannot be parsed.
        return parseItemList("deviceActiveWxActConfig", DeviceBindDialogConfig::class.java)
            ?.run { ifEmpty { null }?.run { get(0) } }
    }

    /**
     * 获取设备页面弹窗配置
     */
    val devicePagePopupConfigs: List<GlobalItemConfig<DeviceActivityDialogConfig>>? get() {
        return parseItemList("devicePagePopupConfig", DeviceActivityDialogConfig::class.java)
    }

    /**
     * 获取设备页面悬浮窗配置
     */
    val devicePageFloatConfig: GlobalItemConfig<DeviceActivityFloatConfig>? get() {
        return parseItemList("devicePageFloatConfig", DeviceActivityFloatConfig::class.java)
            ?.run { ifEmpty { null }?.run { get(0) } }
    }

    /**
     * 获取登录页面视窗配置
     */
    fun getLoginPageConfig(): LoginPageConfig? {
        return parseList("loginPageConfig", LoginPageConfig::class.java)?.getOrNull(0)
    }

    /**
     * 获取客服配置
     *
     */
    fun getCustomerServiceConfig(): CustomerServiceConfig? {
        return parseActiveList(
            "customerServiceConfig",
            CustomerServiceConfig::class.java
        )?.get(0)
    }

    /**
     * Set from outside this class. Until it is set, isRelease reports true.
     */
    fun setVerData(data: VerData?) {
        this.verData = data
    }

    /**
     * 是否是正式版本
     */
    val isRelease: Boolean get() {
        verData?.run {
            return this.isRelease == 1
        }
        return true
    }

    /**
     * 商城配置
     *
     */
    fun getShopMallUrl(): String? {
        // A URL is returned only when the first shop entry is enabled and its url is non-empty.
        parseList("shopMallConfig", ShopConfig::class.java)?.run {
            ifEmpty { null }?.let {
                this[0]?.run {
                    return if (enable && url.isNotEmpty()) url else null
                }
            }
        }
        return null
    }


    val vipConfig: VipConfig? get() {
        return parseList("vipConfig", VipConfig::class.java)?.getOrNull(0)
    }

    /**
     * 获取热词关键字
     * 根据年龄获取
     */
    fun getHotWordsByAge(ageTagValue: Int = AgeTagManager.getAgeValue()): List<String?>? {
        // The default age value is evaluated on each call. The first entry whose ageTagValue
        // matches decides the result, and a match with null keywords returns null without checking
        // later entries.
        var searchHotWordsConfig = getSearchHotWordsConfig()
        searchHotWordsConfig?.searchHotWord?.forEach {
            if (it.ageTagValue == ageTagValue) {
                it.keywords?.let { keywords ->
                    return ArrayList<String?>().apply {
                        // Null keyword beans become null entries, so the list size equals the
                        // keywords size.
                        keywords.forEach { bean ->
                            add(bean?.keyword)
                        }
                    }
                }
                return null
            }
        }
        return null
    }

    data class ShareTypeAudioBean(
        var audioTitle: String = "",
        var audioSummary: String = "",
        var audioCoverUrl: String = ""
    ) : BaseModel() {
        /**
         * With an album name, both placeholders are filled, and escapeReplacement keeps any $ or \
         * in the names literal. Without one, the "《{专辑名称}》- " prefix is dropped: for the template
         * "《{专辑名称}》- {音频名称}", a null album and audio "Song" give "Song".
         */
        fun decodeTitle(albumName: String?, audioName: String?): String {
            if (!albumName.isNullOrBlank()) {
                return "\\{专辑名称\\}".toRegex().replace(audioTitle, Regex.escapeReplacement(albumName))
                    .replace("\\{音频名称\\}".toRegex(), Regex.escapeReplacement(audioName ?: ""))
            } else {
                return audioTitle.replace("《\\{专辑名称\\}》- ".toRegex(), Regex.escapeReplacement(albumName ?: ""))
                    .replace("\\{音频名称\\}".toRegex(), Regex.escapeReplacement(audioName ?: ""))
            }
        }

        fun decodeSummary(summary: String?): String? {
            // A blank template falls back to the given summary. Otherwise the greedy pattern
            // replaces everything from the first { to the last }, so "Listen {x} now" with "S"
            // gives "Listen S now".
            return if (audioSummary.isBlank()) summary ?: ""
            else audioSummary.replace("\\{(.*)\\}".toRegex(), summary ?: "")
        }

        fun decodeCoverUrl(source: String?): String? {
            // An empty configured URL means the caller's source URL is used instead, or "" when
            // that is null.
            return if (audioCoverUrl.isEmpty()) source ?: "" else audioCoverUrl
        }
    }

    data class ShareTypeAlbumBean(
        var albumTitle: String = "",
        var albumSummary: String = "",
        var albumCoverUrl: String = ""
    ) : BaseModel() {
        fun decodeTitle(name: String?): String {
            // Unlike the audio variant, there is no blank-name branch, so a null name simply
            // removes the placeholder.
            return "\\{专辑名称\\}".toRegex().replace(albumTitle, Regex.escapeReplacement(name ?: ""))
        }

        fun decodeSummary(summary: String?): String? {
            return if (albumSummary.isBlank()) summary ?: ""
            else albumSummary.replace("\\{(.*)\\}".toRegex(), summary ?: "")
        }

        fun decodeCoverUrl(source: String?): String? {
            return if (albumCoverUrl.isEmpty()) source ?: "" else albumCoverUrl
        }
    }

    /**
     * The nested album and audio beans have no defaults, so both must be supplied when it is
     * constructed.
     */
    data class ShareTypeBean(
        var shareType: String = "",
        var shareAlbum: ShareTypeAlbumBean,
        var shareAudio: ShareTypeAudioBean
    ) : BaseModel()

}
