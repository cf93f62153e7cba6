/*
 * Binds a daily-recommendation card and decides what it shows and what a click does, using a state
 * object cached per collectionId. bindData looks up the state for the item's collectionId and lets
 * it prepare, which may start a fetch through RecommendPageViewModel. It then has that state fill
 * the name, subtitle and picture. fetchAudioList moves a collection from EmptyState to
 * LoadingState, and its callback moves it to AudioListState or ErrorState, stores the list in the
 * model's groupedItems and rebinds the card. The handler and its states share stateCache and
 * pageConfigs, both keyed by collectionId.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.android.audio.analytics.AnalyticsCacheManager
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowBuyPopup
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowPreListenPopup
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.RecommendPlayHelper
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.getPlaceholderCircleOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.android.story.recommend.v2.toAudioInfo
import com.ralbetec.jalnoren.android.story.recommend.v2.viewmodel.RecommendPageViewModel
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import audio.playback.AudioListCache
import app.recommend.area.CollectionArea
import app.recommend.area.RecommendArea

/**
 * 首页-推荐-每日推荐 单集合型组件
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseRecommendDailyItemHandler<T : CollectionArea> : BasePageItemHandler<T>() {

    // 状态缓存：collectionId → 当前状态对象
    private val stateCache = mutableMapOf<String, DailyItemState>()

    // 记录每个集合拉取数据成功时返回的分页配置，点击播放时使用
    protected val pageConfigs = mutableMapOf<String, Pair<Int, Int>>()

    // 图片加载配置，首次使用时创建后复用
    private val requestOptions: RequestOptions by lazy { (getPlaceholderCircleOptions()) }

    /**
     * Null when the page's viewModel is not a RecommendPageViewModel; addPlayRecord is then
     * skipped.
     */
    private val pageViewModel: RecommendPageViewModel?
        get() = viewModel as? RecommendPageViewModel

    override fun BindingAdapter.BindingViewHolder.bindData(data: T?) {
        // A null model binds nothing, so the views keep whatever an earlier binding set.
        if (data == null) return

        bindTitle(this, data)

        val collectionId = data.collectionId
        // The local state is read before prepare runs, so this bind still uses it even if prepare
        // stores a new state: on the first bind of a collection, EmptyState starts the fetch and
        // caches LoadingState, yet the name below comes from EmptyState ("没有内容哦").
        val state = getOrCreateState(collectionId)
        // 按当前状态准备该集合的数据
        state.prepare(collectionId, data.fetchDataCounts, data)

        // 绑定标题
        state.bindName(data, this)
        // Only AudioListState fills the subtitle; the other states keep the empty default.
        state.bindSubTitle(data, this)
        //加载图片
        loadPicture(this, data, state, collectionId)

        // 子类扩展点
        onItemBound()
    }

    // ---- 抽象方法 ----

    abstract fun getNameView(viewHolder: BindingAdapter.BindingViewHolder): TextView?

    abstract fun getSubTitleView(viewHolder: BindingAdapter.BindingViewHolder): TextView?

    abstract fun BindingAdapter.BindingViewHolder.getImageView(): ImageView?
    abstract fun BindingAdapter.BindingViewHolder.getTitleView(): TextView?

    // ---- 可由子类重写的扩展方法 ----

    /**
     * item 绑定完成后的回调，子类可追加特殊视图赋值
     */
    protected open fun BindingAdapter.BindingViewHolder.onItemBound() {

    }

    // ---- 内部逻辑 ----

    //设置标题
    private fun bindTitle(holder: BindingAdapter.BindingViewHolder, data: T) {
        // The title view takes the model's subTitle, while the name and subtitle views are filled
        // by the current state.
        holder.getTitleView()?.text = data.subTitle
    }

    /**
     * Only AudioListState loads a picture; in any other state the image view is left as it was.
     */
    private fun loadPicture(
        holder: BindingAdapter.BindingViewHolder,
        rvModel: T,
        state: DailyItemState,
        collectionId: String,
    ) {
        val imageView = holder.getImageView() ?: return
        when (state) {
            is AudioListState -> {
                // Unchecked cast: the groupedItems entry for this collection is taken to be a list
                // of AudioRefPageAreaData, and a missing entry skips the load.
                val data =
                    rvModel.groupedItems[collectionId] as List<AudioRefPageAreaData>? ?: return
                if (data.isEmpty()) {
                    return
                }
                // The card's picture is always the first audio's picUrl, and an empty or null URL
                // loads nothing.
                val value = data[0]
                if (TextUtils.isEmpty(value.picUrl)) {
                    return
                }
                // requestOptions is built once per handler on first use and reused for every load.
                Glide.with(imageView).load(value.picUrl).apply(requestOptions).into(imageView)
            }

        }
    }

    /**
     * 上报集合点击
     */

    protected fun trackCollectClick(
        dailyRvModel: CollectionArea,
        collectAreaData: CollectionInfoPageAreaData,
    ) {
        // Non-algorithm sources report the collection ID with dataType "集合". Algorithm sources
        // report the first audio's album and audio IDs with dataType "音频", and nothing is reported
        // when that list is missing or empty.
        if (dailyRvModel.dataSourceType != CollectionArea.DataSourceType.ALGORITHM) {
            //非算法数据源-使用集合ID作为点击标识
            StoryAnalytics.reportAreaClick(
                dailyRvModel.columnBean.page,
                collectAreaData.areaID,
                collectAreaData.analyticsIndexInArea,
                collectID = collectAreaData.collectID,
                dataType = "集合",
                activatingInfo = collectAreaData.moduleHeadKey
            )
        } else {
            // The list is read from the model's groupedItems under the clicked area's collectID,
            // the same key fetchAudioList stores it under.
            val data =
                dailyRvModel.groupedItems[collectAreaData.collectID] as List<AudioRefPageAreaData>? ?: return
            if (data.isEmpty()) {
                return
            }
            val audioRefPageAreaData = data[0]
            //算法数据源-使用第一条数据作为点击标识
            StoryAnalytics.reportAreaClick(
                dailyRvModel.columnBean.page,
                collectAreaData.areaID,
                collectAreaData.analyticsIndexInArea,
                albumID = audioRefPageAreaData.albumID.toString(),
                audioID = audioRefPageAreaData.audioID.toString(),
                dataType = "音频",
                activatingInfo = collectAreaData.moduleHeadKey
            )
        }
    }

    // 获取或创建状态对象
    protected fun getOrCreateState(collectionId: String): DailyItemState {
        // The first call for an ID caches an EmptyState. Later calls return whatever
        // fetchAudioList last stored, so a collection's state outlives the model objects bound to
        // it.
        return stateCache.getOrPut(collectionId) {
            // Unchecked cast so that one set of state classes can serve every CollectionArea
            // subtype.
            EmptyState(this as BaseRecommendDailyItemHandler<CollectionArea>)
        }
    }

    /**
     * Base of the per-collection states. It keeps the handler so that states can replace
     * themselves in stateCache, record pageConfigs and reach the handler's views and viewModel.
     */
    abstract class DailyItemState(
        private val handler: BaseRecommendDailyItemHandler<CollectionArea>,
    ) {

        /**
         * No-op by default; LoadingState inherits it, so rebinding while a request is in flight
         * starts no second request.
         */
        open fun prepare(collectionId: String, pageSize: Int, data: CollectionArea) {}

        /**
         * The state becomes LoadingState before the request, so binds during the request do
         * nothing. If viewModel is not a RecommendPageViewModel, no request is made and the
         * collection stays in LoadingState.
         */
        protected fun fetchAudioList(collectionId: String, pageSize: Int, data: CollectionArea) {
            handler.stateCache[collectionId] = LoadingState(handler)
            (handler.viewModel as? RecommendPageViewModel)?.getDailyAudioList(
                collectionId,
                pageSize
            ) { pageConfig, list ->
                if (list != null) {
                    // The list is written onto the model passed in, which is where loadPicture,
                    // bindName and bindSubTitle read it.
                    data.groupedItems[collectionId] = list
                    handler.stateCache[collectionId] = AudioListState(handler)
                    // 记录该列表对应的分页配置
                    handler.pageConfigs[collectionId] = pageConfig
                } else {
                    // ErrorState requests the list again when this item is clicked.
                    handler.stateCache[collectionId] = ErrorState(handler)
                }
                // 收到请求结果后刷新对应 item
                val b = handler.bindingAdapter ?: return@getDailyAudioList
                // Every adapter position whose model equals data is notified, so the card rebinds
                // under the new state; with no adapter or models, only the cached state changes
                // and the next normal bind shows it.
                val models = b.models ?: return@getDailyAudioList
                models.forEachIndexed { index, any ->
                    if (any == data) {
                        handler.bindingAdapter!!.notifyItemChanged(index)
                    }
                }
            }
        }

        /**
         * Turns a click into the area's clickCommand, passing the recorded page index and size in
         * the bundle.
         */
        open fun handleClick(
            ctx: Context,
            areaData: CollectionInfoPageAreaData,
            simpleColumn: SimpleColumnBean,
            pageConfig: Pair<Int, Int>,
        ): Boolean {
            val clickCommand = areaData.clickCommand
            val bundle = bundleOf()
            bundle.putInt("extra_page_index", pageConfig.first)
            bundle.putInt("extra_page_size", pageConfig.second)
            // 告知下层不需要处理埋点
            bundle.putBoolean("analytics_need", false)
            // The Boolean result is whatever clickCommand.handleClick returns.
            return clickCommand.handleClick(ctx, simpleColumn, bundle)
        }

        /**
         * Each state decides what the name view shows.
         */
        abstract fun bindName(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder)

        open fun bindSubTitle(
            data: CollectionArea,
            bindingViewHolder: BindingAdapter.BindingViewHolder,
        ) {
        }

        /**
         * Each state decides what a tap on the card does.
         */
        abstract fun onItemClick(
            dailyRvModel: CollectionArea,
            collectAreaData: CollectionInfoPageAreaData,
            viewHolder: BindingAdapter.BindingViewHolder,
        )
    }

    /**
     * 初始化状态
     */
    class EmptyState(private val handler: BaseRecommendDailyItemHandler<CollectionArea>) :
        DailyItemState(handler) {

        /**
         * The first bind of a collection starts the request.
         */
        override fun prepare(collectionId: String, pageSize: Int, data: CollectionArea) {
            // 发起请求
            fetchAudioList(collectionId, pageSize, data)
        }

        override fun bindName(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder) {
            handler.getNameView(bindingViewHolder)?.text = "没有内容哦"
        }

        override fun onItemClick(
            dailyRvModel: CollectionArea,
            collectAreaData: CollectionInfoPageAreaData,
            viewHolder: BindingAdapter.BindingViewHolder,
        ) {
            // Same message as LoadingState, since a request has already been started.
            ToastUtils.showToast(AppContextHolder.getContext(), "正在获取数据，请稍等")
        }
    }

    /**
     * 正在加载状态
     */
    class LoadingState(private val handler: BaseRecommendDailyItemHandler<CollectionArea>) :
        DailyItemState(handler) {

        /**
         * LoadingState keeps the inherited no-op prepare, so only the callback moves the
         * collection out of this state.
         */
        override fun bindName(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder) {
            handler.getNameView(bindingViewHolder)?.text = "即将呈现"
        }

        override fun onItemClick(
            dailyRvModel: CollectionArea,
            collectAreaData: CollectionInfoPageAreaData,
            viewHolder: BindingAdapter.BindingViewHolder,
        ) {
            ToastUtils.showToast(AppContextHolder.getContext(), "正在获取数据，请稍等")
        }
    }

    /**
     * 错误状态
     */
    class ErrorState(private val handler: BaseRecommendDailyItemHandler<CollectionArea>) :
        DailyItemState(handler) {

        /**
         * A bind while in ErrorState keeps the state and text as they are.
         */
        override fun prepare(collectionId: String, pageSize: Int, data: CollectionArea) {
            // 绑定时不重新请求，重试在点击时发起
        }

        override fun bindName(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder) {
            // Clicking in this state shows a toast and requests the list again.
            handler.getNameView(bindingViewHolder)?.text = "网络不给力，点击重试"
        }

        override fun onItemClick(
            dailyRvModel: CollectionArea,
            collectAreaData: CollectionInfoPageAreaData,
            viewHolder: BindingAdapter.BindingViewHolder,
        ) {
            // The retry uses the model's own collectionId and fetchDataCounts. The state switches
            // to LoadingState at once, but the card keeps showing the error text until the
            // callback rebinds it.
            ToastUtils.showToast(AppContextHolder.getContext(), "数据获取失败，请检查网络状态")
            // 重试：重新发起请求
            fetchAudioList(dailyRvModel.collectionId, dailyRvModel.fetchDataCounts, dailyRvModel)
        }
    }

    /**
     * 音频列表成功状态
     */
    @Suppress("UNCHECKED_CAST")
    class AudioListState(private val handler: BaseRecommendDailyItemHandler<CollectionArea>) :
        DailyItemState(handler) {

        /**
         * A state cached under this collectionId can meet a fresh model object whose groupedItems
         * lacks the list. For example, a reloaded page brings a new model for collection "12",
         * which still maps to AudioListState, and that case triggers a new fetch.
         */
        override fun prepare(collectionId: String, pageSize: Int, data: CollectionArea) {
            // 新的数据模型没有列表时重新请求
            if (data.groupedItems[collectionId] == null) {
                fetchAudioList(collectionId, pageSize, data)
            }
        }

        override fun bindName(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder) {
            val collectId = data.collectionId
            // A missing or empty list leaves the name view as an earlier bind set it.
            val value = data.groupedItems[collectId] as List<AudioRefPageAreaData>?
            if (value == null || value.isEmpty()) {
                return
            }
            handler.getNameView(bindingViewHolder)?.text = value[0].audioName
        }

        override fun bindSubTitle(data: CollectionArea, bindingViewHolder: BindingAdapter.BindingViewHolder) {
            val collectId = data.collectionId
            val value = data.groupedItems[collectId] as List<AudioRefPageAreaData>?
            if (value == null || value.isEmpty()) {
                return
            }
            // The subtitle comes from the first audio, like the name and picture.
            handler.getSubTitleView(bindingViewHolder)?.text = value[0].subTitle
        }

        override fun onItemClick(
            dailyRvModel: CollectionArea,
            collectAreaData: CollectionInfoPageAreaData,
            viewHolder: BindingAdapter.BindingViewHolder,
        ) {
            // Order of steps: the list must exist and be non-empty, the network must be available,
            // and then the queue is either resumed or played.
            val dataList = dailyRvModel.groupedItems[collectAreaData.collectID] as List<AudioRefPageAreaData>?
            if (dataList == null) {
                ToastUtils.showToast(viewHolder.itemView.context, "没有内容哦～")
                return
            }

            if (dataList.isEmpty()) {
                ToastUtils.showToast(viewHolder.itemView.context, "没有内容哦～")
                return
            }

            // 获取 fetchAudioList 保存的分页配置
            val pageConfig = handler.pageConfigs[collectAreaData.collectID]
            // Defaults to page 0 when no fetch has recorded a config for this collection.
            val pageIndex = pageConfig?.first ?: 0

            val ctx = viewHolder.context
            // 检查不通过时直接返回
            if (toastNetworkUnavailable(ctx)) {
                return
            }

            // 构建播放队列归属信息
            val value = "首页-推荐-每日推荐-${collectAreaData.collectID}"

            // This JSON identifies the play queue. Two clicks on the same collection with the same
            // list size and page give equal strings, so the second click resumes instead of
            // restarting.
            val audioBelongPlayQueueBeanString =
                AudioBelongPlayQueueBean.Builder.create().withAudioBelongPage(value)
                    .withCollectId(collectAreaData.collectID)
                    .withAudioSourceType("ByAlbumIDWithPageLoad")
                    .withListTotalSize(dataList.size)
                    .withCurrentPage(pageIndex).withSort(0).toJson()

            // 同一播放队列时恢复播放，否则播放该列表
            val currentAudio = MediaManager.getInstance().currentAudio
            // Queues are matched by comparing the strings, not by comparing the audio lists.
            if (currentAudio != null && currentAudio.audioBelongPlayQueueBeanString == audioBelongPlayQueueBeanString) {
                // When the queue is already playing or in radio mode, the click does nothing.
                if (!MediaManager.getInstance().isPlayingOrRadio) {
                    MediaManager.getInstance().resume()
                }
            } else {
                // 播放前保存埋点缓存
                playList(
                    ctx,
                    dataList,
                    value,
                    viewHolder,
                    audioBelongPlayQueueBeanString
                ) {
                    // Runs only inside playList, right before playback, after the purchase and
                    // pre-listen checks have passed for the target audio.
                    val curAreaModel: RecommendArea = viewHolder.getModel<CollectionArea>()
                    var sourceName = curAreaModel.columnBean.name
                    val moduleName =
                        curAreaModel.joinTitle(collectAreaData.moduleName, collectAreaData.headTitle)
                    var isAlgorithm = false
                    var analyticsCollectId = ""
                    // A collectID equal to the ALGORITHM value marks the source as algorithmic
                    // (flag 1), and the saved collect ID then stays empty.
                    if (collectAreaData.collectID == CollectionArea.DataSourceType.ALGORITHM.value.toString()) {
                        isAlgorithm = true
                    } else {
                        analyticsCollectId = collectAreaData.collectID
                    }

                    // Keyed by the queue JSON, so the cache entry matches the queue that is about
                    // to play.
                    AnalyticsCacheManager.getInstance().saveAnalyticsCache(
                        audioBelongPlayQueueBeanString,
                        sourceName,
                        moduleName,
                        analyticsCollectId,
                        if (isAlgorithm) 1 else 0
                    )
                }
            }
        }

        /**
         * 播放推荐单集列表
         *
         * @return 音频列表为空时返回 true，其余情况返回 false
         */
        private fun playList(
            ctx: Context,
            recommendAlbums: List<AudioRefPageAreaData>,
            refer: String,
            viewHolder: BindingAdapter.BindingViewHolder,
            queueJson: String,
            onBeforePlay: () -> Unit,
        ): Boolean {
            // Every recommended item is converted, so the cached list below has the same order and
            // size as the source.
            val audioList: MutableList<AudioInfo> = ArrayList()
            for (itemData in recommendAlbums) {
                audioList.add(itemData.toAudioInfo())
            }
            // Returns true only for an empty list; onItemClick ignores the result.
            if (audioList.isEmpty()) {
                return true
            }

            // 遍历完整列表，找到第一个可播放的音频
            var playableAudio: AudioInfo? = null
            // Audios are scanned in order, and any audio for which either check returns true is
            // skipped; the first that passes both becomes the target.
            for (audio in audioList) {
                val needBuy = ctx.checkAndShowBuyPopup(
                    audio,
                    queueJson
                )
                if (needBuy) {
                    continue
                }
                val showing = ctx.checkAndShowPreListenPopup(
                    audio,
                    queueJson
                )
                if (showing) {
                    continue
                }
                playableAudio = audio
                break
            }
            // 没有可播放的音频时取第一个
            val targetAudio = playableAudio ?: audioList[0]
            // When no audio passed, the first audio is checked again. If all three audios of a
            // list fail the purchase check, the target is audioList[0], this check returns true
            // and nothing plays.
            if (ctx.checkAndShowBuyPopup(targetAudio, queueJson)) {
                return false
            }
            if (ctx.checkAndShowPreListenPopup(targetAudio, queueJson)) {
                return false
            }

            // Called before the list is cached and playback starts, so the analytics cache exists
            // when the queue begins.
            onBeforePlay()
            // The whole converted list is cached, not only the part from the target onward.
            AudioListCache.replaceAudioList(audioList)

            // 记录播放
            handler.pageViewModel?.addPlayRecord(targetAudio.albumId)

            // 播放选中的音频
            val audioDetail = AudioDetailMapper.toAudioDetail(
                refer,
                "ByAlbumIDWithPageLoad",
                "首页",
                targetAudio
            )
            // Plays the target audio with the same queue JSON used for matching and analytics,
            // passing false as the last argument.
            RecommendPlayHelper.verifyParentAndPlay(
                viewHolder.context as Activity,
                targetAudio,
                audioDetail,
                queueJson,
                false
            )
            // Reached after playback is requested; a blocked target returns false earlier as well.
            return false
        }


    }
}
