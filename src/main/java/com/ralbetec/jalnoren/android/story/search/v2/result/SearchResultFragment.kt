/*
 * Shows paged search results for a keyword and starts audio playback from them. search() stores
 * the trimmed keyword and, from the second keyword on, clears the list and calls loadData, which
 * requests page 0; load-more requests the page at PageRefreshLayout's index. Each response arrives
 * through the view model's live data and becomes row models: a recommend title with a tag
 * collection or up to three albums, a play-all row on page 0, audio rows, or no-data rows.
 * setPageData appends them to the list. Play-all and audio-row clicks go through playSingleAudio's
 * purchase, pre-listen and flow-network checks into playAudioQueue, which rebuilds the player
 * queue from every audio row currently in the list; a CodedName event on the main thread rebinds
 * all rows so the playing highlight follows the player.
 */
package com.ralbetec.jalnoren.android.story.search.v2.result

import navigation.AccountHelper
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.keys.ClickThrottle
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowBuyPopup
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowPreListenPopup
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.RecommendPlayHelper
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.refToAudioInfo
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchAlbumItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchAudioItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchResultHotSearchItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchResultNoDataItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchResultNoDataNoHotWordItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchResultPlayAllItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchResultTitleItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchTagCollectItem
import com.ralbetec.jalnoren.android.story.search.v2.activate.setupAlbumUI
import com.ralbetec.jalnoren.android.story.search.v2.activate.setupCollectUI
import com.ralbetec.jalnoren.android.story.search.v2.widget.SearchHotWordsLayout
import com.ralbetec.jalnoren.base.bean.ContentType
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.utils.NameSanitizer
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import dialog.DialogCallbacks
import image.ImageLoader
import app.toast.KeyboardUtils
import kotlinx.android.synthetic.main.search_v2_fragment_result.*
import logging.Logger2
import app.model2.CodedName
import app.download2.FlowNetCheck
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import audio.playback.AudioListCache
import app.model.TaggedText
import audio.PlayQueueTracker
import app.view.disableChangeAnimations
import router.RouteNavigator

/**
 * 搜索结果页
 */
class SearchResultFragment : BaseFragment<SearchResultViewModel>() {

  /**
   * Looked up once through the synthetic layout property and then cached, so the first access must
   * come after the layout is inflated.
   */
  private val recyclerView: RecyclerView by lazy {
    rv
  }
  private val pageRefreshLayout: PageRefreshLayout by lazy {
    page_refresh_layout
  }
  private val loadFooter by lazy { SearchResultLoadFooter(requireActivity()) }
  /**
   * Stored trimmed; an empty value tells search() that no keyword has been set yet.
   */
  private var keyWord: String = ""
  /**
   * Falls back to 0 when the player has no current audio; audio rows compare their audioID with
   * this to mark the playing row.
   */
  private val currentAudioId: Long
    get() = MediaManager.getInstance().currentAudio?.audioId?.toLong() ?: 0

  /** 当前页面名称 */
  private val pageName: String
    get() = "搜索结果页"

  /**
   * A null response means the request failed; any other response is turned into rows and appended
   * as the next page.
   */
  override fun onViewModelReady() {
    super.onViewModelReady()
    viewModel.searchResultResponseDataLiveData.observe(this) { response ->
      val list = ArrayList<Any>()
      // On failure with rows already shown, the rows are kept and only a toast appears; with an
      // empty list the failed state replaces the content.
      if (response == null) {
        // 请求失败且列表为空时，表示本次搜索失败了
        if (recyclerView.bindingAdapter.modelCount == 0) {
          // 展示加载失败
          showFailed()
        } else {
          // 提示网络连接不可用
          requireContext().toastNetworkUnavailableHint()
          // With an empty list, addData runs only because rows already exist, and the lambda
          // returns true, so load-more stays available for a retry.
          setPageData(list) { true }
          // 如果失败了，PageRefreshLayout的index就没必要增加了，还是维持当前页码
          pageRefreshLayout.index = pageRefreshLayout.index - 1
          // The index was just stepped back so the failed page is requested again; the clamp keeps
          // it from going negative, e.g. an index of 0 becomes -1 and is set back to 0.
          if (pageRefreshLayout.index < 0) {
            pageRefreshLayout.index = 0
          }
        }
        // 列表仍为空时上报搜索结果
        if (recyclerView.bindingAdapter.modelCount == 0) {
          // Code "3" is reported only while the list is still empty, so a failed later page after
          // successful ones is not reported.
          StoryAnalytics.reportSearchDone(keyWord, "3")
        }
        // Stops here so that no content rows are built from a null response.
        return@observe
      }

      // 如果是正常返回结果，就展示内容
      showContent()

      // 判断是否有音频
      val audioList = response.searchAudioPageResult?.searchAudioResultList
      // The audio list counts only when it is non-null and non-empty.
      val hasAudioList = !audioList.isNullOrEmpty()

      // 专辑、合集也要按照结果来判断，因为如果没有音频，需要考虑合集和专辑
      val hasAlbum =
          !response.searchRecommendResult?.searchAlbumResult.isNullOrEmpty()
      // A tag collection counts as present whenever it is non-null, while albums need a non-empty
      // list.
      val hasCollect = response.searchRecommendResult?.tagCollectResult != null

      // A response with no audio, no album and no collection adds no result rows.
      if (!hasAudioList && !hasAlbum && !hasCollect) {
        // 如果三个都为空
        if (recyclerView.bindingAdapter.modelCount == 0) {
          // No-data rows are added only when nothing was shown before; an empty later page adds
          // nothing and only passes its paging flag on. Whether hot words exist decides between
          // the two no-data layouts.
          val hotWords = GlobalConfigDataHelper.getInstance().getHotWordsByAge()
          if (hotWords.isNullOrEmpty()) {
            // 无数据样式（不含热门）
            list.add(SearchResultNoDataNoHotWordItem())
          } else {
            // 无数据样式（含热门）
            list.add(SearchResultNoDataItem())
            list.add(SearchResultHotSearchItem())
          }

          // Code "0" is reported for a search whose first answer is empty.
          StoryAnalytics.reportSearchDone(keyWord, "0")
          // Turning load-more off keeps the no-data page from requesting further pages;
          // resetSearchResults turns it back on.
          pageRefreshLayout.setEnableLoadMore(false)
        }

        // The list can be empty here (an empty later page); setPageData then still hands it to
        // addData so the loading footer finishes, with isNext null counted as no more pages.
        setPageData(list) { response.searchAudioPageResult?.isNext ?: false }
        // Returns before the recommend and audio sections, which have nothing to add.
        return@observe
      }

      // 给专辑推荐区添加数据
      val recommendResult = response.searchRecommendResult
      // A tag collection takes the place of albums; only one of the two sections is shown, each
      // under a title row.
      if (recommendResult != null) {
        // 合集榜单优先于专辑
        if (recommendResult.tagCollectResult != null) {
          // 合集标题
          list.add(SearchResultTitleItem())
          // 合集
          list.add(SearchTagCollectItem(recommendResult.tagCollectResult))
        } else if (recommendResult.searchAlbumResult.isNotEmpty()) {
          // 专辑标题
          list.add(SearchResultTitleItem())
          // 专辑
          recommendResult.searchAlbumResult.forEachIndexed { index, item ->
            if (index < 3) {
              // Only indices 0 to 2 are added, so a result with 5 albums shows 3.
              list.add(SearchAlbumItem(item))
            }
          }
        }
      }

      // 给音频结果添加数据
      response.searchAudioPageResult?.let {
        val audioResults = it.searchAudioResultList
        // 添加播放全部到第一页
        if (!audioResults.isNullOrEmpty()) {
          // The play-all row is added only for page 0, so it appears once at the top and not
          // before each later page.
          if (pageRefreshLayout.index == 0) {
            list.add(SearchResultPlayAllItem())
          }
          // Audio rows keep the order of the response; playAudioQueue later reads them back in
          // list order.
          audioResults.forEach { audio ->
            list.add(SearchAudioItem(audio))
          }
        }
      }

      // Code "1" is reported only for the first non-empty answer, while the list was still empty.
      if (recyclerView.bindingAdapter.modelCount == 0) {
        StoryAnalytics.reportSearchDone(keyWord, "1")
      }
      // More pages are allowed only when isNext is exactly true; false or null ends paging.
      setPageData(list) { response.searchAudioPageResult?.isNext == true }
    }
  }

  /**
   * Pages are counted from 0, which matches loadData's request for page 0 and the index == 0
   * checks in the observer.
   */
  override fun initView(view: View, bundle: Bundle?) {
    // Set through the class rather than this instance.
    PageRefreshLayout.startIndex = 0
    // Pull-to-refresh is off; new data comes only from search/loadData and from load-more.
    pageRefreshLayout.setEnableRefresh(false)
    // The lambda's receiver is the PageRefreshLayout, so index is its current page number.
    pageRefreshLayout.onLoadMore { loadSearchResult(index) }
    pageRefreshLayout.setRefreshFooter(loadFooter)
    pageRefreshLayout.setFooterMaxDragRate(3f)
    // Load-more fires on its own near the end of the list; the footer keeps following the content
    // after paging ends.
    pageRefreshLayout.setEnableAutoLoadMore(true)
    pageRefreshLayout.setEnableFooterFollowWhenNoMoreData(true)
    setupRecyclerView()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupRecyclerView() {
    recyclerView.linear()
    // Change animations are off, so full rebinds after playback events do not animate each row.
    recyclerView.disableChangeAnimations()
    // Each model class maps to one layout, and that layout id is the itemViewType that onBind
    // switches on below.
    recyclerView.setup {
      addType<SearchResultTitleItem>(R.layout.search_v2_result_item_title)
      addType<SearchResultPlayAllItem>(R.layout.search_v2_result_item_playall)
      addType<SearchAlbumItem>(R.layout.search_v2_activate_item_album)
      addType<SearchTagCollectItem>(R.layout.search_v2_activate_item_tag_collect)
      addType<SearchAudioItem>(R.layout.search_v2_result_item_audio)
      addType<SearchResultHotSearchItem>(R.layout.search_v2_item_hot_words)
      addType<SearchResultNoDataItem>(R.layout.search_v2_result_item_nodata)
      addType<SearchResultNoDataNoHotWordItem>(R.layout.search_v2_result_item_nodata_nohotword)
      // Title and no-data rows need no extra binding and fall into the empty branch.
      onBind {
        when (itemViewType) {
          R.layout.search_v2_activate_item_album -> {
            // 搜索结果页专辑样式
            setupAlbumUI(true)
          }
          R.layout.search_v2_activate_item_tag_collect -> {
            // 搜索结果页合集、榜单样式
            setupCollectUI(true)
          }
          R.layout.search_v2_result_item_playall -> {
            // 播放全部（第一个条目）
            setupPlayAllUI()
          }
          R.layout.search_v2_result_item_audio -> {
            // 音频结果
            setupAudioItem()
          }
          R.layout.search_v2_item_hot_words -> {
            // 热搜词
            setupHotWords()
          }
          else -> {}
        }
      }
    }

    // Returning false in every case leaves scrolling and child clicks to the list; touching the
    // list hides the keyboard and moves focus onto the list.
    recyclerView.setOnTouchListener { _, event ->
      when (event?.action) {
        MotionEvent.ACTION_DOWN,
        MotionEvent.ACTION_MOVE,
        MotionEvent.ACTION_CANCEL -> {
          // 注意：要把列表滑动和搜索结果的键盘绑定
          KeyboardUtils.hideKeyboard(requireActivity())
          recyclerView.requestFocus()
          false
        }
        else -> {
          false
        }
      }
    }
  }

  /**
   * 判断音频是否可以直接播放
   */
  private fun canPlayAudio(data: AudioRefPageAreaData): Boolean {
    // VIP users can play every audio; for others, price tags on the converted AudioInfo decide.
    val audioInfo = refToAudioInfo(data)
    if (AccountHelper.AccountState.isVipUser()) {
      return true
    }
    return AudioPriceTags.canPlayAudio(audioInfo)
  }

  /**
   * 设置热搜词
   */
  private fun BindingAdapter.BindingViewHolder.setupHotWords() {
    // Hot words are read from the global config each time the row binds, not from the row model.
    val data = getModel<SearchResultHotSearchItem>()
    val hotWords = findView<SearchHotWordsLayout>(R.id.item_hot_words)
    val dataList = GlobalConfigDataHelper.getInstance().getHotWordsByAge()

    // A null list hides the row; otherwise null entries are dropped before display.
    if (dataList == null) {
      hotWords.visibility = View.GONE
    }else{
      hotWords.setData(dataList.filterNotNull())
    }
  }

  /**
   * 设置播放全部
   */
  private fun BindingAdapter.BindingViewHolder.setupPlayAllUI() {
    // The click handler runs three steps in order: the fast-click throttle, the network check,
    // then the choice of an audio.
    val data = getModel<SearchResultPlayAllItem>()
    findView<CommonConstrainLayout>(R.id.playall_btn).setOnClickListener {
      if (ClickThrottle.isFastClick()) {
        // 快速点击
        return@setOnClickListener
      }

      if (!NetworkUtils.isConnected(context)) {
        // 没网
        context.toastNetworkUnavailableHint()
        return@setOnClickListener
      }

      // 取第一个可播放的音频，都不可播放时取列表中的第一个音频
      val models = recyclerView.bindingAdapter.models
      if (models != null) {
        var audioDataToPlay: AudioRefPageAreaData? = null
        for (model in models) {
          if (model !is SearchAudioItem) {
            continue
          }
          if (audioDataToPlay == null) {
            audioDataToPlay = model.data
          }
          if (canPlayAudio(model.data)) {
            audioDataToPlay = model.data
            break
          }
        }

        // Nothing is played when the list holds no audio rows.
        if(audioDataToPlay != null) playSingleAudio(audioDataToPlay)
      }
    }
  }

  /**
   * 设置音频Item
   */
  private fun BindingAdapter.BindingViewHolder.setupAudioItem() {
    // Binds the click handler, cover, name, content-type tag, price icon and playing animation for
    // one audio row.
    val data = getModel<SearchAudioItem>()
    // Same throttle and network guards as play-all, then the row's own audio goes through
    // playSingleAudio.
    findView<CommonConstrainLayout>(R.id.item_audio_click_play).setOnClickListener {
      if (ClickThrottle.isFastClick()) {
        // 快速点击
        return@setOnClickListener
      }

      if (!NetworkUtils.isConnected(context)) {
        // 没网
        context.toastNetworkUnavailableHint()
        return@setOnClickListener
      }

      // 播放该音频
      playSingleAudio(data.data)
    }

    val iv = findView<MagicImageView>(R.id.iv_audio_icon)
    // In the load callback, a blank cover URL gets the placeholder resource; any other URL is
    // loaded by ImageLoader with the default cover for both loading and failure.
    iv.loadImageWithCallback(data.data.coverUrl) { _ ->
      if (data.data.coverUrl.isBlank()) {
        iv.setImageResource(R.drawable.ccc_ui_ic_placeholder)
      } else {
        ImageLoader.load(
          iv,
          data.data.coverUrl,
          R.mipmap.selsaria_ic_device_cover_default,  // 默认图
          R.mipmap.selsaria_ic_device_cover_default,  // 失败图
        )
      }
    }

    // 判断当前播放的音频和data是否一样
    val playing = data.data.audioID == currentAudioId

    // 音频名称，播放中变绿，非播放中变黑
    val tvAudioName = findView<CommonTextView>(R.id.tv_audio_name)
    // The name colour depends on whether this row's id matches the player's current audio, and it
    // is set on every bind because rows are recycled.
    tvAudioName.text = data.data.audioName
    if (playing) {
      tvAudioName.setTextColor(Color.parseColor("#11C258"))
    } else {
      tvAudioName.setTextColor(Color.parseColor("#242B33"))
    }

    // 副标题
    findView<CommonTextView>(R.id.tv_audio_subtitle).text = data.data.subTitle

    // 角标
    val tvTag = findView<CommonTextView>(R.id.tv_audio_tag)
    // Only an exact match with "故事" gets the first style; every other content type gets the
    // second.
    val tagType = ContentType.matchContentType(data.data.clientTag)
    tvTag.text = tagType
    if (tagType == "故事") {
      tvTag.background = ContextCompat.getDrawable(requireContext(), R.drawable.v2_story_search_result_item_story_type_bg)
      tvTag.setTextColor(Color.parseColor("#2B81D8"))
    } else {
      tvTag.background = ContextCompat.getDrawable(requireContext(), R.drawable.v2_story_search_result_item_song_type_bg)
      tvTag.setTextColor(Color.parseColor("#14ADCC"))
    }

    // 付费角标
    val tagVipImg = findView<ImageView>(R.id.iv_audio_tag)
    // The first argument is passed empty; a result of 0 means no price icon, so the view is
    // hidden.
    val priceIconRes = PriceIconResolver.getAudioIcon(
      "", data.data.refPrice, data.data.publishType, data.data.price, data.data.priceInfo
    )
    if (priceIconRes == 0) {
      tagVipImg.visibility = View.GONE
    } else {
      tagVipImg.setImageResource(priceIconRes)
      tagVipImg.visibility = View.VISIBLE
    }

    // 播放动画角标
    findView<View>(R.id.group_play_anim).isVisible = playing
    // loops is set on every bind, before the animation loads.
    val animImg = findView<SVGAView>(R.id.iv_audio_cover)
    animImg.loops = -1
    // takeIf gives null when this asset is already playing, so the elvis branch only updates the
    // state without reloading; otherwise the asset is loaded and the state is updated once loading
    // completes.
    val view =
        animImg.takeIf { animImg.isSameSourcePlaying("playing_song_anim.svga").not() }
    view?.apply {
      loadFromAssets(
          "playing_song_anim.svga",
          false,
      ) { updatePlayingAnim(this@apply, data.data) }
    } ?: run { updatePlayingAnim(animImg, data.data) }
  }

  /**
   * 更新播放动画
   */
  private fun updatePlayingAnim(view: SVGAView, data: AudioRefPageAreaData) {
    // Only the row of the current audio is touched, and other rows hide the animation group
    // through isVisible above. Buffering counts as playing.
    if (data.audioID == currentAudioId) {
      if (MediaManager.getInstance().isPlayingOrRadio ||
          MediaManager.getInstance().playbackStateValue == PlaybackStateCompat.STATE_BUFFERING) {
        // 播放或者缓冲中
        view.startAnimation()
      } else {
        // 暂停，停在中间帧
        view.pauseAnimation()
        // A paused animation stops on the middle frame, e.g. with 41 frames it steps to (41 - 1) /
        // 2 = 20.
        view.stepToFrame((view.frames - 1) / 2, false)
      }
    }
  }

  /**
   * 播放单个音频，需要购买、试听或家长验证时先弹出对应的提示
   *
   * @param data 要播放的音频
   */
  private fun playSingleAudio(data: AudioRefPageAreaData) {
    // The cover URL is copied into img so that the popups get the row's image.
    val audioInfo = refToAudioInfo(data)
    audioInfo.img = data.coverUrl
    // Each check returns true when it showed a popup, and that ends the call; the buy check runs
    // before the pre-listen check.
    if (requireContext().checkAndShowBuyPopup(audioInfo, pageName)) {
      return
    }
    if (requireContext().checkAndShowPreListenPopup(audioInfo, pageName, true)) {
      return
    }
    // Playback continues only from onConfirm, whatever isVerify is; dismissing or cancelling the
    // dialog plays nothing.
    FlowNetCheck.checkFlowNetwork(
      requireContext(),
      audioInfo.id,
      true,
      "\u8f93\u5165\u7b54\u6848\uff0c\u7ee7\u7eed\u64ad\u653e",
      "\u5f53\u524d\u4e3a\u975eWiFi\u7f51\u7edc\uff0c\u9700\u8981\u5bb6\u957f\u9a8c\u8bc1\u624d\u80fd\u64ad\u653e\uff0c\n\u9a8c\u8bc1\u901a\u8fc7\u540e\uff0c\u6b64\u6b21\u6253\u5f00App\u671f\u95f4\u4e0d\u518d\u63d0\u793a\u3002",
      object : DialogCallbacks.DialogCallback {
        override fun onConfirm(isVerify: Boolean) {
          playAudioQueue(data)
        }

        override fun onDismiss() {}

        override fun cancel() {}
      },
      false,
    )
  }

  /**
   * 把当前列表的音频都放入播放器，并播放当前音频
   *
   * @param data 当前音频
   */
  private fun playAudioQueue(data: AudioRefPageAreaData) {
    // 先从模型列表中取出所有音频
    var testAudioList = arrayListOf<AudioRefPageAreaData>()
    // Collects every audio row in display order, so the queue covers all pages loaded so far and
    // not only the clicked page.
    recyclerView.bindingAdapter.models?.forEach {
      if (it is SearchAudioItem) {
        testAudioList.add(it.data)
      }
    }
    if (testAudioList.isNullOrEmpty()) {
      return
    }
    // The item is found by equality in the collected list; if it is not found, the queue starts at
    // the first audio.
    var initialIndex = testAudioList.indexOf(data)  // 点选的位置
    if (initialIndex < 0) {
      initialIndex = 0
    }

    // 转成AudioInfo
    var audioInfoList: MutableList<AudioInfo> = ArrayList()
    testAudioList.forEach { audioData ->
      audioInfoList.add(refToAudioInfo(audioData).also {
        // 修改img
        it.img = audioData.coverUrl
      })
    }
    // 超过500个时截取500个，并保证包含点击的音频
    if (audioInfoList.size > 500) {
      // 点击位置在前500个之内就取前500个，否则取以点击位置结尾的500个
      if (initialIndex < 500) {
        // Queues over 500 are cut to 500 and still hold the clicked item. Example: with 700 audios
        // and a click on index 100, items 0 to 499 are kept and the index stays 100.
        audioInfoList = audioInfoList.subList(0, 500)
      } else if (initialIndex < audioInfoList.size) {
        // With 700 audios and a click on index 650, subList(151, 651) keeps 500 items that end at
        // the click, and the index becomes 499.
        audioInfoList = audioInfoList.subList((initialIndex - 499), initialIndex + 1)
        initialIndex = audioInfoList.size - 1
      }
    }
    // The JSON round trip yields new AudioInfo objects, so the name sanitizing below and the
    // cached list do not share instances with audioInfoList.
    val audioInfoListJson = GsonUtils.toJson(audioInfoList)
    val audioInfoListNew: List<AudioInfo> =
        GsonUtils.fromJson(audioInfoListJson, object : TypeToken<List<AudioInfo?>?>() {}.type)
    // 清洗名称
    audioInfoListNew.forEach { item -> item.name = NameSanitizer.sanitize(item.name) }
    // 缓存播放列表
    AudioListCache.replaceAudioList(audioInfoListNew)

    // initialIndex is valid for this list, since after truncation it is at most 499.
    val audioInfoNew = audioInfoListNew[initialIndex]

    // 转入核心播放信息AudioDetailBean
    val audioDetailBean =
        AudioDetailMapper.toAudioDetail(
            pageName, "BySearchKeyWord", pageName, audioInfoNew)
    // 整理队列信息
    var audioBelongPlayQueueBean =
      AudioBelongPlayQueueBean.Builder.create()
        .withAudioBelongPage(pageName)
        .withAudioSourceType("BySearchKeyWord")
        .withId(audioInfoNew.albumId)
        .withSearch(keyWord)
        .withListTotalSize(500)
      .toJson()
    // The queue bean records page name, source type, the clicked audio's album id, the keyword and
    // a fixed total size of 500; it is attached as JSON to the detail bean.
    audioDetailBean.audioBelongPlayQueueBeanString = audioBelongPlayQueueBean

    // 基于队列的变化去判断，跟之前播放的是不是同一个队列还是说是新的队列，如果是同一个的话，是不是播放同一个音频还是不同的音频
    val mediaManager = MediaManager.getInstance()
    val oldMediaInfo = mediaManager.currentAudio
    // 对比oldMediaInfo和audioBelongPlayQueueBean
    PlayQueueTracker.record(oldMediaInfo?.audioBelongPlayQueueBeanString, audioBelongPlayQueueBean)
    // 判断旧播放器里的队列和当前音频的队列是否一样
    if (AudioBelongPlayQueueBean.isSameQueueForPlay(oldMediaInfo, audioBelongPlayQueueBean)) {
      // 是同一个队列
      Logger2.debug("playAudio", "The Same Queue")
      // For the same queue, the page gets the player's current playing state, and playback only
      // resumes if the same audio is paused; a different audio restarts queue playback with false.
      val isPlaying: Boolean = mediaManager.isPlayingOrRadio
      // 改变页面的播放状态
      EventBus.getDefault().post(
        TaggedText(
          pageName, isPlaying
        )  // 传入播放状态
      )
      // 对比音频id是否一致
      val isSameMedia: Boolean = AudioBelongPlayQueueBean.isSameMedia(oldMediaInfo, audioDetailBean.audioId.toLong())
      if (isSameMedia) {
        // 同一队列且同一个音频
        Logger2.debug("playAudio", "The Same Media")
        if (!isPlaying) {
          mediaManager.resume()
        }
      } else {
        // 同一个队列不同的音频
        Logger2.debug("playAudio", "Is Not The Same Media")
        RecommendPlayHelper.startQueuePlayback(
          audioDetailBean.audioToken, audioBelongPlayQueueBean, false
        )
      }
    } else {  // 不是同一个队列
      Logger2.debug("playAudio", "Is Not The Same Queue")
      // A different queue starts playback with true, and the page is told that playback is on.
      RecommendPlayHelper.startQueuePlayback(
        audioDetailBean.audioToken, audioBelongPlayQueueBean, true
      )
      // 改变页面的播放状态
      EventBus.getDefault().post(
        TaggedText(
          pageName, true  // 传入播放状态
        )
      )
    }

    // 跳转页面并传入音频信息
    val bundle = Bundle()
    // The chosen AudioInfo goes to the route under the "audio_info" key, and the click is reported
    // afterwards.
    bundle.putParcelable("audio_info", audioInfoNew)
    RouteNavigator.getInstance().navigate(5, bundle)

    // 上报音频的点击情况
    StoryAnalytics.reportSearchClick("点击搜索结果内容（音频）")
  }

  /**
   * 加载指定页的搜索结果，结果中包含推荐专辑和搜索音频列表
   * @param index 加载的页数，默认从0开始
   */
  private fun loadSearchResult(index: Int) {
    // index is PageRefreshLayout's page number, counted from 0.
    viewModel.getSearchingResult(keyWord, index)
  }

  /** 开始搜索， 通过改变成员变量+请求更新数据 */
  fun search(keyWord: String) {
    // Only an empty string is rejected; the keyword is trimmed afterwards.
    if (TextUtils.isEmpty(keyWord)) {
      return
    }
    // On the first call the keyword is only stored and no request is made here. Example:
    // search("cat") first stores "cat"; a later search("dog") clears the list, stores "dog" and
    // loads page 0.
    val isFirst = this.keyWord.isEmpty()
    // 刷新界面数据，搜索不同
    if (!isFirst) {
      resetSearchResults()
    }
    this.keyWord = keyWord.trim()
    // 非第一次才加载
    if (!isFirst) {
      loadData()
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun resetSearchResults() {
    (recyclerView.bindingAdapter.models as MutableList<Any?>?)?.clear()
    // The models list is cleared in place and the whole adapter is refreshed, so no old rows are
    // left when a new search starts.
    recyclerView.bindingAdapter.notifyDataSetChanged()
    // Cleared here and reassigned by search() right after the reset.
    keyWord = ""

    // 页码置0
    pageRefreshLayout.index = 0
    // 重置是否可以加载更多
    pageRefreshLayout.setNoMoreData(false)
    // 新搜索可以翻页，不过会一上来就查从0开始的第一页
    pageRefreshLayout.setEnableLoadMore(true)
  }

  /**
   * 根据请求和加载页码，更新列表数据
   *
   * @param data 列表数据
   * @param notifyRemoveOrInsert 是否还有下一页
   */
  private fun <V> setPageData(
      data: List<V>?,
      notifyRemoveOrInsert: BindingAdapter.() -> Boolean
  ): Boolean {
    // Returns false without touching the layout only when there is no data, the page is 0 and the
    // list is empty; otherwise addData appends the rows and the lambda tells it whether more pages
    // exist.
    if (data.isNullOrEmpty() && pageRefreshLayout.index == 0 &&
        recyclerView.bindingAdapter.modelCount == 0) {
      // 没有数据
      return false
    }

    pageRefreshLayout.addData(data) { notifyRemoveOrInsert() }
    return true
  }

  override fun getHeaderTitle(): Nothing? {
    return null
  }

  override fun getStatusLayoutId() = R.layout.search_v2_fragment_result

  /**
   * The loading text shows the current keyword.
   */
  override fun getLoadingMessage() = "正在搜索“$keyWord”"

  /**
   * The loading state is shown only when the list is empty; page 0 is always requested, and the
   * start of the search is reported each time.
   */
  override fun loadData() {
    super.loadData()
    if (recyclerView.bindingAdapter.modelCount == 0) {
      showLoadingState()
    } else {
      showContent()
    }
    viewModel.getSearchingResult(keyWord, 0)
    StoryAnalytics.reportSearchStart(keyWord)
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }

  // 播放状态变化
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("NotifyDataSetChanged")
  fun onEventMainThread(event: CodedName) {
    // 刷新整个列表，更新播放状态
    recyclerView.bindingAdapter.notifyDataSetChanged()
  }
}
