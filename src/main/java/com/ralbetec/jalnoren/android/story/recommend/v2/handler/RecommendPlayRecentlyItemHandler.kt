/*
 * Renders the home-page recently-played module: a header, a banner strip with a fixed height, and
 * a horizontal row of album covers that does not scroll, plus a "more" card once the row is full.
 * The handler keeps one album list and one empty flag for the module. onViewHolderCreated fills
 * them and sets up the inner list, bindData pushes the list into that RecyclerView and shows or
 * hides the container, and onChange refills the list and asks the outer adapter to rebind the
 * module item. Observer registration follows the lifecycle: it is added on ON_CREATE and removed
 * on ON_DESTROY. Card sizes come from the screen width and a column count of 3 on phones or 5 on
 * tablets.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.mine.MinePlayHelper
import com.ralbetec.jalnoren.android.story.mine.MineNavigator
import com.ralbetec.jalnoren.android.story.playrecently.PlayRecentlyManage
import com.ralbetec.jalnoren.android.story.playrecently.PlaybackObserver
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing
import com.ralbetec.jalnoren.android.story.recommend.v2.getTextMargin
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.calculateItemWidth
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import app.toast.ClickThrottle
import app.recommend.area.HeaderArea
import app.recommend.area.ModuleHeaderArea
import app.view.disableChangeAnimations
import app.view.isTablet

/**
 * 播放历史 — recommend_v2_item_play_recently
 * 直接绑定 area 自身数据，订阅 PlayRecentlyManage 自动刷新
 */
class RecommendPlayRecentlyItemHandler :
    BasePageItemHandler<ModuleHeaderArea>(),
    PlaybackObserver {

    /** 缓存 tablet 判断，避免多次重复检查 */
    private val tabletCheck by lazy { isTablet() }

    /** 缓存 spanCount，仅计算一次 */
    private val spanCountLazy by lazy { if (isTabletLayout) TABLET_COLS else PHONE_COLS }

    /** 缓存屏幕宽度，避免多次重复调用 */
    private val screenWidthLazy by lazy { ScreenUtils.getScreenWidth() }

    /** 间距 = 屏宽 × 百分比（平板 4.4% / 手机 6.4%） */
    private val spacing = (screenWidth * if (isTabletLayout) 0.044f else 0.064f).toInt()

    /** 项宽：按列数与间距计算 */
    private val itemWidth = calculateItemWidth(
        itemCount = spanCount,
        centerSpace = getSectionSpacing() + spacing
    )

    override fun getViewType() = R.layout.recommend_v2_item_play_recently
    override fun getItemClass() = ModuleHeaderArea::class

    private val headerHandler = RecommendHeaderItemHandler()
    private val moreModel = MoreModel()
    private var wasEmpty = false

    private val albums = mutableListOf<AlbumInfo>()

    /** 通知更新当前模块 — 遍历 adapter 找到 ModuleHeaderArea 所在位置 */
    private fun notifyModuleChanged() {
        // When no adapter is available the refresh is dropped here, but the albums list has
        // already been updated, so the new items appear on the next bind.
        val adapter = bindingAdapter ?: return
        // Walks each index of _data and maps it into the header, model or footer list. It notifies
        // only the first position that holds a ModuleHeaderArea, then returns.
        adapter._data?.forEachIndexed { index, _ ->
            when {
                adapter.isHeader(index) -> {
                    if (adapter.headers[index] is ModuleHeaderArea) {
                        adapter.notifyItemChanged(index); return
                    }
                }
                adapter.isFooter(index) -> {
                    // Footer offset example: with 2 headers and 5 models, index 7 maps to
                    // footers[0].
                    val li = index - adapter.headerCount - adapter.modelCount
                    if (adapter.footers[li] is ModuleHeaderArea) {
                        adapter.notifyItemChanged(index); return
                    }
                }
                else -> {
                    // Model offset example: with 2 headers, index 2 maps to models[0]. getOrNull
                    // returns null instead of throwing when the index is out of range.
                    val li = index - adapter.headerCount
                    if (adapter.models?.getOrNull(li) is ModuleHeaderArea) {
                        adapter.notifyItemChanged(index); return
                    }
                }
            }
        }
    }

    /** 设置最近播放卡片的显示/隐藏 */
    private fun setRecentVisible(holder: BindingAdapter.BindingViewHolder, visible: Boolean) {
        // Hiding sets GONE and also zero height. Showing restores WRAP_CONTENT only while the
        // height is still 0, so a non-zero height set elsewhere is kept.
        val container = holder.itemView.findViewById<View>(R.id.cl_recently_container)
        container.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            if (container.layoutParams.height == 0) {
                val lp = container.layoutParams
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                container.layoutParams = lp
            }
        } else {
            val lp = container.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = 0
            container.layoutParams = lp
        }
    }

    /**
     * Visibility and row contents come from the handler-wide albums list, not from m. The area m
     * only supplies the header, the RecyclerView tag and the analytics fields.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(m: ModuleHeaderArea?) {
        m ?: return
        setRecentVisible(this, albums.isNotEmpty())
        // 绑定 area 头，从 data 自身取 AreaHeaderData
        m.headerInfo?.let { data ->
            with(headerHandler) {
                // Delegates header rendering to RecommendHeaderItemHandler's own bindData on this
                // same holder, wrapping the area's header info and columnBean into a HeaderArea.
                // This step is skipped when headerInfo is null.
                this@bindData.bindData(HeaderArea(headerInfo = data, columnBean = m.columnBean))
            }
        }

        // 修复 banner 栏高度
        val bannerLeft = itemView.findViewById<CommonConstrainLayout>(R.id.sp_recommend_banner_left)
        val targetHeight = getTextMargin()
        // Compares against the laid-out height, which is 0 before the first layout. Params are
        // therefore rewritten on the first bind, and afterwards only when the target differs.
        if (bannerLeft.height != targetHeight) {
            val lp = bannerLeft.layoutParams
            lp.height = targetHeight
            bannerLeft.layoutParams = lp
        }

        // 绑定专辑列表
        val rv = itemView.findViewById<RecyclerView>(R.id.rv_main_recently)
        // Assigns the same list instance that onChange and onViewHolderCreated refill in place, so
        // each rebind hands the inner row the current albums.
        rv.models = albums
        // The card click listener reads this tag to get the area for its analytics report.
        rv.tag = m

        // Module 级 footer / 清除 footer
        val adapter = rv.bindingAdapter
        // The "more" card is shown only when the row is full. On a phone with 3 columns, 3 albums
        // add it and 2 albums clear it.
        if (albums.size >= spanCount) {
            // The identity check stops repeated binds from adding the same MoreModel twice.
            if (adapter.footers.none { it === moreModel }) {
                adapter.addFooter(moreModel)
            }
        } else {
            adapter.clearFooter()
        }

        // 空→非空时上报区域曝光
        if (albums.isNotEmpty() && wasEmpty) {
            // Fires only on an empty-to-non-empty transition: wasEmpty must still be true from
            // creation or the previous bind, and albums must now have items.
            StoryAnalytics.reportAreaExposure(page = m.columnBean.page, areaID = m.headerInfo?.areaID)
        }
        // Stored after the check so that the next bind compares against this one.
        wasEmpty = albums.isEmpty()
    }

    // ===== PlaybackObserver =====
    override fun onChange() {
        // The result replaces the list's contents instead of swapping in a new list, so the inner
        // RecyclerView keeps working with the same instance.
        val latest = PlayRecentlyManage.instance.getRecentAlbums(spanCount)
        albums.clear()
        albums.addAll(latest)
        // New albums reach the screen only through the rebind this triggers.
        notifyModuleChanged()
    }

    // ===== Lifecycle =====
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Base handling runs first. Removal on ON_DESTROY pairs with the registration on
        // ON_CREATE.
        super.onStateChanged(source, event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> PlayRecentlyManage.instance.addObserver(this)
            Lifecycle.Event.ON_DESTROY -> PlayRecentlyManage.instance.removeObserver(this)
            else -> Unit
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        // 初始化数据
        val initial = PlayRecentlyManage.instance.getRecentAlbums(spanCount)
        // Fills the shared list during holder creation, so the first bindData already sees the
        // stored albums.
        albums.clear()
        albums.addAll(initial)
        // This snapshot is taken on holder creation and refreshed at the end of each bindData,
        // not in onChange.
        wasEmpty = albums.isEmpty()

        setRecentVisible(this, albums.isNotEmpty())

        val rv = itemView.findViewById<RecyclerView>(R.id.rv_main_recently)
        rv.setPadding(getHorizontalMargin(), 0, getHorizontalMargin(), 0)

        // Orientation 0 is horizontal in LinearLayoutManager. Scrolling is disabled, so the row
        // cannot be scrolled to reach cards past the visible width.
        rv.linear(0, scrollEnabled = false).divider {
            orientation = DividerOrientation.VERTICAL
            // The gap between cards is the section spacing, the same value that enters the
            // centerSpace used for itemWidth.
            setDivider(getSectionSpacing())
        }
        rv.disableChangeAnimations()

        rv.setup {
            addType<AlbumInfo> { R.layout.recommend_v2_item_child_play_recently }
            addType<MoreModel> { R.layout.recommend_v2_item_child_play_recently_more }
            onBind {
                val album = getModelOrNull<AlbumInfo>()
                if (album != null) {
                    // 修正卡片宽高为计算值
                    val lp = itemView.layoutParams
                    // Forces each album card to an itemWidth by itemWidth square, replacing
                    // whatever size the child layout declares.
                    lp.width = itemWidth
                    lp.height = itemWidth
                    itemView.layoutParams = lp
                    loadImage(this, album.img)
                }
                if (getModelOrNull<MoreModel>() != null) {
                    // "..." 更多卡片：需要自己设宽高
                    val lp = itemView.layoutParams
                    // The more card is as tall as an album card but only spacing wide. A
                    // 1080-pixel phone gives 1080 × 0.064 = 69.12, truncated to 69 pixels. A
                    // 1600-pixel tablet gives 1600 × 0.044 = 70.4, or 70.
                    lp.width = spacing
                    lp.height = itemWidth
                    itemView.layoutParams = lp
                }
            }
            // Both card types share one listener. The throttle drops taps that arrive too quickly
            // after the previous one.
            onClick(R.id.iv_main_recently, R.id.iv_recently_more) { viewId ->
                if (ClickThrottle.isCalledTooQuickly()) return@onClick

                // The cast depends on bindData having set rv.tag to the area before any card can
                // be tapped.
                val area = rv.tag as ModuleHeaderArea

                if (viewId == R.id.iv_recently_more) {
                    // "..." 点击 → 跳转历史播放页
                    MineNavigator.openRecordPage()
                } else if (viewId == R.id.iv_main_recently) {
                    // 专辑点击 → 播放专辑
                    val album = getModelOrNull<AlbumInfo>() ?: return@onClick
                    // When reportNetworkUnavailable returns true, neither playback nor the click
                    // report happens.
                    if (context.reportNetworkUnavailable()) return@onClick
                    // The click report that follows playback uses a 1-based position: the first
                    // card, at modelPosition 0, is sent as "1".
                    MinePlayHelper.playAlbum(
                        context,
                        album,
                        "首页-最近播放",
                        "最近播放",
                        "ByAlbumID"
                    )
                    // 上报专辑点击
                    StoryAnalytics.reportAreaClick(
                        page = area.columnBean.page,
                        areaID = area.headerInfo?.areaID,
                        position = (modelPosition + 1).toString(),
                        albumID = album.id.toString(),
                        dataType = "专辑",
                        activatingInfo = area.joinTitle(area.moduleName, area.headerInfo?.headTitle ?: "")
                    )
                }
            }
        }
    }

    /** 屏幕宽度（缓存） */
    private val screenWidth: Int get() = screenWidthLazy

    /**
     * These getters read lazy fields, so the tablet check and the column count are each computed
     * once per handler.
     */
    private val isTabletLayout: Boolean get() = tabletCheck
    private val spanCount: Int get() = spanCountLazy

    /** Glide 图片加载选项 */
    private val glideOptions: RequestOptions = RequestOptions()
        .centerCrop()
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.drawable.ccc_ui_ic_placeholder)
        .error(R.drawable.ccc_ui_ic_placeholder)

    /** 用 Glide 加载远程封面到卡片的 ImageView */
    private fun loadImage(holder: BindingAdapter.BindingViewHolder, url: String?) {
        // The shared options decode at source size, use RGB_565 at 2 bytes per pixel instead of 4,
        // and show the same placeholder while loading and on error, which includes a null url.
        Glide.with(holder.context)
            .load(url)
            .apply(glideOptions)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_main_recently))
    }

    /** "..." 更多卡片占位模型 */
    class MoreModel

    companion object {
        /**
         * The column count sets itemWidth, is passed to getRecentAlbums, and is the album count at
         * which the more card appears.
         */
        private const val PHONE_COLS = 3
        private const val TABLET_COLS = 5
    }
}
