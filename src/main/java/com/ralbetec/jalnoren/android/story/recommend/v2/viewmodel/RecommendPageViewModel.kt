/*
 * Loads the daily recommended audio for a column page and forwards play records. getDailyAudioList
 * picks one of two sources by collectID: an algorithm endpoint, or a paged collection endpoint
 * whose page index is kept in PreferenceStore as a JSON config and moves forward once per day.
 * Both paths answer through the same callback, passing the (pageIndex, pageSize) pair used and a
 * list, or null on error. The collection path passes each returned item through
 * areaFieldDataParser, calls back, and only then saves the updated config.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.netmonitor2.ResponseCallback
import app.recommend.area.CollectionArea
import app.recommend.areadata.AudioRefAreaParser
import app.stats.PreferenceStore
import app.toast.DateUtils2
import app.keys.JsonUtils
import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi
import com.ralbetec.jalnoren.android.story.album.v2.api.DailyRecommendApi
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.QueryPlayRecordApi
import com.ralbetec.jalnoren.android.story.analytics.ColumnPageInfo
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.DailyAlgorithmServerResponse
import com.ralbetec.jalnoren.android.story.recommend.v2.DailyRecommendPageConfig
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaParserProvider
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiResponse
import errors.ApiError

/**
 * 栏目推荐页-总控ViewModel
 *
 */
open class RecommendPageViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BasePageViewModel(ctx, lifecycleOwner) {

    init {
        // Sets the column's page info from its own id and name during construction, before any
        // request runs.
        columnBean.page = ColumnPageInfo(columnBean.id, columnBean.name)
    }

    override val pageDataParser: AreaParserProvider = AreaParserProvider()

    /**
     * The lazy delegates create each API or parser on first use only.
     */
    private val areaDataApi: AreaDataApi by lazy { AreaDataApi() }
    private val algorithmDataApi: DailyRecommendApi by lazy { DailyRecommendApi() }

    internal val areaFieldDataParser: AudioRefAreaParser by lazy {
        AudioRefAreaParser()
    }
    private val queryRecordApi: QueryPlayRecordApi by lazy { QueryPlayRecordApi() }

    private fun getAlgorithmAudioList(
        pageSize: Int,
        callback: (Pair<Int, Int>, List<AudioRefPageAreaData>?) -> Unit
    ) {
        // The algorithm source is not paged, so its callbacks always report page index 0.
        subscribe(algorithmDataApi.getDailyRecommendAudio(pageSize),
            object : ResponseCallback<DailyAlgorithmServerResponse>() {
                override fun onData(baseResponse: ApiResponse<DailyAlgorithmServerResponse>?) {
                    // Items with an empty picUrl take coverUrl in place, before the list reaches
                    // the callback.
                    baseResponse?.data?.recommendAudioList?.forEach {
                        if (it.picUrl.isEmpty()) {
                            it.picUrl = it.coverUrl
                        }
                    }
                    callback.invoke(Pair(0, pageSize), baseResponse?.data?.recommendAudioList)
                }

                override fun onError(error: ApiError?) {
                    // An error sends a null list with the same pair, so the caller can tell
                    // failure apart from an empty result.
                    callback.invoke(Pair(0, pageSize), null)
                }
            })
    }

    /**
     * 获取推荐音频，根据日期推算请求的页码
     * 日期相同，页码不变
     * 日期不同，页码+1；当前页码是最后一页那么下一页是第一页
     */
    private fun getRecommendAudioList(
        collectID: String,
        pageSize: Int,
        callback: (Pair<Int, Int>, List<AudioRefPageAreaData>?) -> Unit
    ) {
        val todayDate = DateUtils2.getTodayDate()
        val sp = PreferenceStore.getInstance().getString("key_recommend_daily_audio_index", "")
        // If the stored JSON cannot be parsed into a config, a fresh config is used.
        var config = JsonUtils.fromJson(sp, DailyRecommendPageConfig::class.java)
        if (config == null) {
            config = DailyRecommendPageConfig()
        }
        // Same date keeps the stored page. Otherwise, with pageSize 10 and counts 35, stored page
        // 3 gives 40 >= 35, so it wraps to 0, while stored page 2 gives 30 < 35, so it becomes 3.
        val pageIndex = if (todayDate == config.date) {
            config.pageIndex
        } else if ((config.pageIndex + 1) * pageSize >= config.counts) {
            0
        } else {
            config.pageIndex + 1
        }
        subscribe(areaDataApi.getCollectData(collectID, pageIndex, pageSize, AgeTagManager.getAgeValue()),
            object : ResponseCallback<AreaDataServerBean>() {
                override fun onData(baseResponse: ApiResponse<AreaDataServerBean>) {
                    val data = arrayListOf<AudioRefPageAreaData>()
                    // Only items whose dataCode the parser matches are kept, and a null result
                    // from createArea is dropped.
                    baseResponse.data.data.forEach { areaItem ->
                        if (this@RecommendPageViewModel.areaFieldDataParser.matchesDataCode(areaItem.dataCode)) {
                            this@RecommendPageViewModel.areaFieldDataParser.createArea(areaItem)
                                ?.let { data.add(it) }
                        }
                    }
                    // The callback fires before the config is written, with the page index that
                    // was actually requested.
                    callback.invoke(Pair(pageIndex, pageSize), data)
                    // Only a positive recordCount replaces counts, so a response without a count
                    // keeps the earlier total for the wrap check.
                    if (baseResponse.data.recordCount > 0) {
                        config.counts = baseResponse.data.recordCount
                    }
                    config.date = todayDate
                    config.pageIndex = pageIndex
                    // An empty page resets the saved index to 0, so the next day's request does
                    // not start past the end.
                    if (baseResponse.data.data.isEmpty()) //最后一页，且接口返回empty，那么下次从第一页开始
                        config.pageIndex = 0
                    PreferenceStore.getInstance()
                        .putString("key_recommend_daily_audio_index", JsonUtils.toJson(config))
                }

                override fun onError(error: ApiError?) {
                    // On error the config is not saved, so the next call recomputes the same page.
                    callback.invoke(Pair(pageIndex, pageSize), null)
                }
            })
    }

    fun getDailyAudioList(
        collectID: String,
        pageSize: Int,
        callback: (Pair<Int, Int>, List<AudioRefPageAreaData>?) -> Unit
    ) {
        // The ALGORITHM source is chosen when collectID equals the string form of its value. Any
        // other id is treated as a collection id.
        if (collectID == CollectionArea.DataSourceType.ALGORITHM.value.toString()) {
            getAlgorithmAudioList(pageSize, callback)
        } else {
            getRecommendAudioList(collectID, pageSize, callback)
        }
    }


    /**
     * 新增播放记录
     */
    fun addPlayRecord(id: Long) {
        // Forwards the id to queryRecordApi and returns nothing to the caller.
        queryRecordApi.queryPlayRecord(id)
    }
}
