/*
 * Shows the audio list of one album as a paged list, with a header that cross-fades as the list
 * scrolls. Fragment arguments are read lazily through the bundle delegate. loadData copies them
 * into the view model and requests the first page, and onLoad requests each later page. The
 * audioListMutableData observer turns each response into page data, adds the date header once and
 * adds a no-more footer once the last page arrives. Login events ask the view model to refresh its
 * cache.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.album.v2.handler.AlbumHeaderHandler
import com.ralbetec.jalnoren.android.story.album.v2.handler.AreaAudioInfoItemHandler
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.AudioAlbumViewModel
import com.ralbetec.jalnoren.android.story.mine.widget.CrossFadeGroup
import com.ralbetec.jalnoren.android.story.recommend.v2.bottomPlayerSpace
import com.ralbetec.jalnoren.android.story.widget.CommonNoMoreHandler
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.DateUtil
import app.view.cachedProperty as fragmentArgument
import events.LoginEvent
import events.LoginRefreshEvent
import events.UnsubscribeEvent
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min
import kotlin.reflect.KProperty

/**
 * 单个专辑的音频列表页
 */
class AudioAlbumFragment : PageFragment<AudioAlbumViewModel>() {

    /**
     * Kept as a string; loadData converts it to Long, and a blank or non-numeric id becomes 0.
     */
    private val albumID by bundle("extra_album_id", "")
    private val albumPicUrl by bundle("extra_album_pic_url", "")
    /**
     * Read once, on first access, which happens through updateDateText when the header is first
     * added; if album is still null then, the value stays 0 for the fragment's lifetime.
     */
    private val lastAudioDate by lazy { viewModel.album?.lastAudioDate ?: 0L }
    private val albumType by bundle("extra_album_type", AudioAlbumActivity.AlbumType.UNKNOWN)
    private val albumTitle by bundle("extra_title", "")
    /**
     * -1 means no fixed page; any value of 0 or more makes the observer clear isNext, so paging
     * stops after that page.
     */
    private val requestPageIndex by bundle("extra_page_index", -1)
    private val requestPageSize by bundle("extra_page_size", 0)
    private val isCollection by bundle("extra_is_collection", false)
    private val collectionID by bundle("extra_collection_id", "")

    private val updateDateText by lazy {
        // takeIf yields null for a date of 0 or less, so the header text becomes empty instead of
        // a formatted 1970 date.
        DateUtil.takeIf { lastAudioDate > 0L }?.formatDate(lastAudioDate, "更新时间：yyyy年M月d日") ?: ""
    }
    private val statusBarHeight by lazy { ImmersionBar.getStatusBarHeight(requireActivity()) }
    private val actionBarHeight by lazy { ImmersionBar.getActionBarHeight(requireActivity()) }
    private val statusBarPlaceholder by lazy { findViewOf<View>(R.id.status_bar_placeholder) }
    private val groupHeader by lazy { findViewOf<View>(R.id.group_header) as CrossFadeGroup }
    private val actionBarName by lazy { findViewOf<View>(R.id.tv_action_bar_name) as TextView }
    private val closeButton by lazy { findViewOf<View>(R.id.iv_close) }
    /**
     * Scroll distance over which the header fades fully. For example, a 1080 px wide screen gives
     * 1080 * 185 / 375 = 532.8; minus a 72 px status bar and a 168 px action bar, that leaves
     * 292.8 px.
     */
    private val coverHeight by lazy { ScreenUtils.getScreenWidth() * 185f / 375f - (statusBarHeight + actionBarHeight) }

    private val albumHeaderHandler by lazy {
        val title = albumTitle.ifBlank { albumType.title }
        AlbumHeaderHandler(requireActivity(), albumType, albumPicUrl, title)
    }
    private val areaAudioInfoItemHandler by lazy {
        AreaAudioInfoItemHandler(albumType == AudioAlbumActivity.AlbumType.NEW_ARRIVAL_RANKING)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.audioListMutableData.observe(this) { response ->
            if (response != null) {
                if (requestPageIndex >= 0) {
                    // 指定了请求页码时没有下一页
                    response.isNext = false
                }

                // The lambda supplies the has-more flag, and the content state is shown only when
                // setPageData returns true.
                if (setPageData(response.albumAudioData) { response.isNext }) {
                    showContent()
                }
                // The header is inserted only while headerCount is 0, after the page data has been set.
                mRv.bindingAdapter.takeIf { it.headerCount == 0 }?.apply {
                    addHeader(AudioAlbumHeader(updateDateText))
                }
                // The footer is added once, and only when the response reports no further page.
                mRv.bindingAdapter.takeIf { it.footerCount == 0 && !response.isNext }?.apply {
                    addFooter(CommonNoMoreHandler.NoMoreItem())
                }
            } else {
                // A null response ends the current load with a failed result.
                mPageLayout.finish(false)
            }
        }
    }

    /**
     * 初始化StatusBar的fake占位View高度
     */
    private fun updatePlaceholderHeight() {
        // Matches the fake placeholder to the real status bar height, so the views below it start
        // under the system bar.
        ConstraintProperties(statusBarPlaceholder).constrainHeight(statusBarHeight).apply()
        statusBarPlaceholder?.requestLayout()
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.apply {
            // Pull-to-refresh is off and only load-more is on; reloading after login goes through
            // refreshCache instead.
            setFooterMaxDragRate(3f)
            setEnableRefresh(false)
            setEnableLoadMore(true)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.apply {
            // Bottom padding with clipToPadding off lets the last items scroll clear of the bottom
            // player space while rows still draw under it.
            setPadding(0, 0, 0, requireContext().bottomPlayerSpace)
            clipToPadding = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Running sum of vertical scroll deltas, used as the list's scroll offset; it
                // lives as long as this listener.
                private var totalDy = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalDy += dy
                    // Clamped to 1 past the cover. With coverHeight 292.8, a totalDy of 146.4
                    // gives 0.5, and anything from 292.8 upward gives 1.
                    val scrolledRatio = min(totalDy / coverHeight, 1f)
                    groupHeader.crossFade = scrolledRatio
                    // 更新系统statusBar状态
                    ImmersionBar.with(requireActivity()).statusBarDarkFont(true, scrolledRatio).init()
                }
            })
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // 初始化占位View的高度
        updatePlaceholderHeight()
        actionBarName.text = albumTitle.ifBlank { albumType.title }
        closeButton?.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun loadData() {
        super.loadData()
        showLoadingState()
        viewModel.apply {
            // A blank or non-numeric album id is sent as 0.
            this.albumID = this@AudioAlbumFragment.albumID.toLongOrNull() ?: 0
            this.albumTitle = this@AudioAlbumFragment.albumTitle
            this.albumType = this@AudioAlbumFragment.albumType
            this.requestPageIndex = this@AudioAlbumFragment.requestPageIndex
            this.requestPageSize = this@AudioAlbumFragment.requestPageSize
            this.isCollection = this@AudioAlbumFragment.isCollection
            this.collectionID = this@AudioAlbumFragment.collectionID
        }
        // The first request uses the page layout's current index; later pages come through onLoad.
        viewModel.getAlbumAudioPageData(mPageLayout.index)
    }

    override fun DefaultDecoration.configureDivider() {
        // A 16 divider with the dp flag set; includeVisible also applies it to the outer edges.
        setDivider(16, true)
        includeVisible = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only a login, not a logout, triggers a cache refresh.
        if (event.isLogin) {
            Logger2.tag("devtag").log("login refresh data...")
            refreshCache()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        if (event.isLogin) {
            Logger2.tag("devtag").log("login refresh data...")
            refreshCache()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UnsubscribeEvent) {
        throw NullPointerException()
    }

    override fun getStatusLayoutId(): Int = R.layout.listen_v2_fragment_audio_album_module_list

    /**
     * Returning null means no page title is supplied to the base page.
     */
    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun onLoad(page: Int) {
        viewModel.getAlbumAudioPageData(page)
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        // These handlers render the rows: audio items, the album header and the no-more footer.
        return arrayListOf(areaAudioInfoItemHandler, albumHeaderHandler, CommonNoMoreHandler())
    }

    private fun refreshCache() {
        viewModel?.upDateCache()
    }

    /**
     * 读取Fragment参数，未传入时返回defValue
     */
    private inline fun <reified T> bundle(name: String?, defValue: T) =
        fragmentArgument(this) { fragment: Fragment?, property: KProperty<*> ->
            val key = name ?: property.name
            // The reified type picks the getter. Parcelable types use getParcelable, and
            // everything else, including String, Int and Boolean, uses getSerializable. A missing
            // key or a value of another type casts to null and falls back to defValue.
            val value = if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                fragment?.arguments?.getParcelable<Parcelable>(key) as? T
            } else {
                fragment?.arguments?.getSerializable(key) as? T
            }
            value ?: defValue
        }

}
