/*
 * Shows a list of items as a paged banner in a ViewPager2, with optional endless looping, timed
 * autoplay and a row of dot indicators. Callers configure it through chained setters and setList,
 * then call setup. setup builds a padded display list, configures the inner RecyclerView, attaches
 * an MVP2Adapter and starts the timer, and submitList later swaps the data in place. In loop mode
 * the display list carries two extra copies at each end. The autoplay task and the drag handler
 * jump between copies while dispatchEnabled is false, so the indicator and user callback see only
 * real moves. Touches, the host list's scroll state and lifecycle events stop and resume autoplay,
 * and it resumes only while the host fragment is resumed and the banner's row is on screen.
 */
package com.ralbetec.jalnoren.base.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import app.ui.adapter.ImageItemBinder
import app.ui.adapter.ItemDelegate
import logging.Logger2
import app.toast.ResourceUtils
import app.ui.Dimens
import kotlin.math.abs
import app.view.isTablet as isPad

/**
 * Open so a subclass can supply another layout through getLayoutId and another outer view through
 * getContainer; it observes a Lifecycle itself to pause and resume autoplay.
 */
open class MVPager2 @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CommonConstrainLayout(context, attrs, defStyle), LifecycleEventObserver {

    @ColorRes
    @DrawableRes
    private var selectedDrawable = R.drawable.recommend_v2_shape_dot_selected

    @ColorRes
    @DrawableRes
    private var unselectedDrawable = R.drawable.recommend_v2_shape_dot

    @ColorRes
    private var selectedTint = R.color.common_white

    @ColorRes
    private var unselectedTint = R.color.common_white60

    // Dimension ratio strings for the pager and, on tablets, its override; blank means
    // applyLayoutSize sets no ratio.
    private var pagerRatio = ""
    private var pagePadRatio = ""
    // Dot sizes in pixels; init replaces both starting values with the attribute or a width-based
    // default.
    private var indicatorRadius = Dimens.intDpToPixels(4)
    private var indicatorSelectRadius = Dimens.intDpToPixels(6)
    // Gap between dots in pixels; each dot gets half of it as its left and its right margin.
    private var indicatorMargin = 4f
    // Width multiplier for the selected dot only, so 2f turns a round dot into a pill twice as
    // wide as tall.
    private var indicatorRatio = 1f

    private var indicatorGravity = 1 // 0:上 1:中 2:下
    private var indicatorShow = false
    private var indicatorInside = true
    private var indicatorBgHeight = 0f
    private var pagerHeight = 0f
    // Last pager index passed to updateIndicator; it only advances on dispatched selections, so
    // after a silent jump it still names the page shown before the jump.
    private var lastSelectedPosition = 0
    private var userPageCallback: ViewPager2.OnPageChangeCallback? = null
    // Number of real data items, as opposed to displayList.size, which is larger in loop mode.
    protected var mRealCount = 0
        private set
    private var itemClickListener: OnItemClickListener? = null
    private var animDuration = 0
    private var orientation = 0
    private var pageTransformer: CompositePageTransformer? = null
    var loader: ItemDelegate<View>? = null
        private set
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    // Set on ON_DESTROY, after which the autoplay task no longer moves the pager.
    private var isDestroyed = false
    // True while the host list scrolls; setup does not start autoplay in that state.
    private var scrolling = false
    private lateinit var hostRecyclerView: RecyclerView
    // Autoplay resumes only while this fragment reports isResumed; with none set, resumeAutoPlay
    // never restarts it.
    private var hostFragment: BaseFragment<*>? = null
    private var downX = 0f
    private var downY = 0f

    // Setting a lifecycle registers this view as its observer; an owner already past CREATED
    // replays the earlier events, so a resumed owner triggers resumeAutoPlay at once.
    var lifecycle: Lifecycle? = null
        set(value) {
            field = value
            value?.addObserver(this)
        }
    // Adapter position of the row holding this banner in the host list, compared with the visible
    // range by isHostItemVisible.
    var modelBindModelPos: Int = -1

    private var touchSlop = 0
    private lateinit var viewPager: ViewPager2
    private lateinit var indicatorLayout: LinearLayoutCompat
    private lateinit var indicatorContainer: ConstraintLayout
    // -1 equals ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT, so the pager keeps its own default unless
    // a limit is set.
    private var offscreenPageLimit = -1
    private var autoPlay = true
    // False during silent jumps between copies, so the user callback and the indicator never see
    // them. An animated autoplay step or any drag sets it back; a drag from a copy does so right
    // after its jump.
    private var dispatchEnabled = true
    private var userInputEnabled = true

    private var loop = true
    // dataList holds the real items; displayList is what the adapter shows, equal to dataList
    // without loop and padded with copies with it.
    private val dataList = mutableListOf<Any>()
    private val displayList = mutableListOf<Any>()
    // Pager index last selected or targeted by autoplay; 2 is the first real item in the loop
    // layout.
    private var currentItem = 2

    var adapter: MVP2Adapter? = null
        private set

    // Pauses autoplay while the host list scrolls and tries to resume once it settles, so the
    // banner does not page during a fling.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            if (scrolling) {
                stopAutoScroll()
            } else {
                resumeAutoPlay()
            }
        }
    }
    private val constraintSet by lazy { ConstraintSet() }

    // Each run advances one page. When it reaches the tail (n+2) or loop end (n+3), it jumps
    // without animation to the copy of the page on screen (1 or 2) and reposts at once, so the
    // next run animates forward from there. Example with n=3 and size 7: 4 becomes 5, the tail, so
    // it jumps to 1, which shows the same item as 4. Once onPageSelected records 1 in currentItem,
    // the next run animates to 2.
    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (mRealCount > 1 && autoPlay) {
                currentItem = (currentItem % displayList.size) + 1
                // Removing first keeps at most one pending copy of the task, since each branch
                // below reposts it.
                removeCallbacks(this)
                if (isDestroyed) {
                    return
                }
                when (currentItem) {
                    getTailIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(1, false)
                        post(this)
                    }
                    getLoopEndIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(2, false)
                        post(this)
                    }
                    else -> {
                        dispatchEnabled = true
                        viewPager.setCurrentItem(currentItem)
                        postDelayed(this, autoInterval)
                    }
                }
            }
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MVPager2)
        indicatorInside = typedArray.getBoolean(R.styleable.MVPager2_indicator_inside_banner, true)
        pagerHeight = typedArray.getDimension(R.styleable.MVPager2_pager_height, 0f)
        if (isPad()) {
            pagerHeight *= widgetFixFactor
        }
        pagerRatio = typedArray.getString(R.styleable.MVPager2_pager_w_h_ratio) ?: pagerRatio
        pagePadRatio =
            typedArray.getString(R.styleable.MVPager2_pager_pad_w_h_ratio) ?: pagePadRatio
        indicatorBgHeight = typedArray.getDimension(R.styleable.MVPager2_indicator_bg_height, 0f)
        selectedDrawable = typedArray.getResourceId(
            R.styleable.MVPager2_indicator_drawable_selected, selectedDrawable
        )
        unselectedDrawable = typedArray.getResourceId(
            R.styleable.MVPager2_indicator_drawable_unselected, unselectedDrawable
        )
        selectedTint = typedArray.getResourceId(
            R.styleable.MVPager2_indicator_drawable_selected_tint, selectedTint
        )
        unselectedTint = typedArray.getResourceId(
            R.styleable.MVPager2_indicator_drawable_unselected_tint, unselectedTint
        )
        // Without the attribute each dot defaults to 1/80 of the screen width, e.g. 1080 px gives
        // 13 px; this replaces the Dimens-based starting value.
        indicatorRadius = typedArray.getDimension(
            R.styleable.MVPager2_indicator_radius,
            (context.resources.displayMetrics.widthPixels / 80).toFloat()
        ).toInt()
        indicatorSelectRadius = typedArray.getDimension(
            R.styleable.MVPager2_indicator_select_radius,
            (context.resources.displayMetrics.widthPixels / 80).toFloat()
        ).toInt()
        indicatorMargin =
            typedArray.getDimension(R.styleable.MVPager2_indicator_margin, indicatorMargin)
        // Tablet scaling truncates, so 13 px becomes 19 px.
        if (isPad()) {
            indicatorSelectRadius = (indicatorSelectRadius * 1.5f).toInt()
            indicatorRadius = (indicatorRadius * 1.5f).toInt()
            indicatorMargin *= 1.5f
        }
        indicatorRatio = typedArray.getFloat(R.styleable.MVPager2_indicator_w_h_ratio, indicatorRatio)
        indicatorGravity = typedArray.getInt(R.styleable.MVPager2_indicator_gravity, 1)
        typedArray.recycle()

        // getLayoutId is an open method called during construction, so an override must not read
        // its subclass's own properties; the layout must contain vp_pager2, ll_circle_indicator
        // and cl_indicator for the lookups below.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        viewPager = findViewById(R.id.vp_pager2)
        indicatorLayout = findViewById(R.id.ll_circle_indicator)
        indicatorContainer = findViewById(R.id.cl_indicator)
        // Minimum move in pixels before interceptParentTouch decides the gesture's axis.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // Registered on the inner pager by configureViewPager; it keeps currentItem in step with the
    // pager and forwards events to userPageCallback only while dispatchEnabled is true.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (mRealCount <= 1) {/* no-op */
            } else if (state == ViewPager2.SCROLL_STATE_DRAGGING && loop) {
                // When a drag begins on an edge copy, the pager silently moves to the same item's
                // copy inside the real range, so the finger can keep paging either way; for n=3, 0
                // goes to 3, 1 to 4, 5 to 2 and 6 to 3.
                when (viewPager.currentItem) {
                    getHeadSentinelIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(getLastItemIndex(), false)
                        dispatchEnabled = true
                    }
                    getFirstItemIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(getTailSentinelIndex(), false)
                        dispatchEnabled = true
                    }
                    getTailIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(2, false)
                        dispatchEnabled = true
                    }
                    getLoopEndIndex() -> {
                        dispatchEnabled = false
                        viewPager.setCurrentItem(3, false)
                        dispatchEnabled = true
                    }
                    else -> {
                        // A drag from any other page also ends a silent phase left behind by
                        // autoplay.
                        dispatchEnabled = true
                    }
                }
            }
            if (dispatchEnabled) {
                userPageCallback?.onPageScrollStateChanged(state)
            }
        }

        override fun onPageSelected(position: Int) {
            // Recorded even for silent jumps, since the autoplay task and resumeAutoPlay step from
            // currentItem.
            currentItem = position
            if (dispatchEnabled) {
                userPageCallback?.onPageSelected(position)
                updateIndicator(lastSelectedPosition, position)
                lastSelectedPosition = position
            }
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Offsets are forwarded without the dispatchEnabled check, unlike the other two
            // callbacks.
            userPageCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    // Index helpers for the loop layout, with n = mRealCount real items at 2..n+1: 0 and 1 hold
    // copies of items n-2 and n-1, and n+2 and n+3 hold copies of items 0 and 1; getLastItemIndex
    // (n) and getTailSentinelIndex (n+1) are the in-range copies of indices 0 and 1.
    private fun getFirstItemIndex() = 1

    private fun getTailSentinelIndex() = mRealCount + 1

    private fun getLoopEndIndex() = mRealCount + 3

    private fun getHeadSentinelIndex() = 0

    private fun getLastItemIndex() = mRealCount

    // Rebuilds displayList from dataList and shows or hides the banner; an empty list only hides
    // it and returns before clearing, so displayList keeps its previous content.
    private fun rebuildDisplayList() {
        if (mRealCount == 0) {
            setBannerVisible(false)
            return
        }
        displayList.clear()
        setBannerVisible(true)
        if (!loop) {
            displayList.addAll(dataList)
            return
        }
        if (mRealCount > 1) {
            // 循环模式下首尾各多放两项：[n-2, n-1, 0 .. n-1, 0, 1]
            val lastMinIndex = getLoopEndIndex()
            // Example for n=3: indices 0..6 hold items 1, 2, 0, 1, 2, 0, 1.
            for (i in 0..lastMinIndex) {
                when (i) {
                    getHeadSentinelIndex() -> displayList.add(dataList[mRealCount - 2])
                    getFirstItemIndex() -> displayList.add(dataList[mRealCount - 1])
                    getTailIndex() -> displayList.add(dataList[0])
                    getLoopEndIndex() -> displayList.add(dataList[1])
                    else -> displayList.add(dataList[i - 2])
                }
            }
            return
        }
        // A single looped item gets no copies, so there is nothing to page to and startAutoScroll
        // posts nothing.
        displayList.add(dataList[0])
    }

    private fun getTailIndex() = mRealCount + 2

    // Maps a pager index to a data index. In loop mode it subtracts the two leading copies and
    // wraps, e.g. for n=3 index 0 gives -2 % 3 = -2, plus 3 is 1, and index 5 gives 0. It returns
    // 0 for an empty list and returns the index unchanged without loop.
    private fun toRealPosition(exPosition: Int): Int {
        if (mRealCount == 0) {
            return mRealCount
        }
        if (!loop) {
            return exPosition
        }
        val realPosition = (exPosition - 2) % mRealCount
        return if (realPosition < 0) realPosition + mRealCount else realPosition
    }

    // Most chained setters below only store a value that setup reads, so they must come before
    // setup; this callback is read on each page event and can be swapped at any time.
    fun setPageChangeCallback(callback: ViewPager2.OnPageChangeCallback): MVPager2 {
        this.userPageCallback = callback
        return this
    }

    fun setAnimDuration(duration: Int): MVPager2 {
        this.animDuration = duration
        return this
    }

    fun setOffscreenPageLimit(limit: Int): MVPager2 {
        this.offscreenPageLimit = limit
        return this
    }

    // Touch handling and startAutoScroll read the new value at once, but the display list and
    // adapter stay as built until setup or submitList runs.
    fun setLoop(isLoop: Boolean): MVPager2 {
        this.loop = isLoop
        return this
    }

    fun setAutoPlay(isAutoPlay: Boolean): MVPager2 {
        this.autoPlay = isAutoPlay
        return this
    }

    fun setIndicatorShow(isIndicatorShow: Boolean): MVPager2 {
        this.indicatorShow = isIndicatorShow
        return this
    }

    // interceptParentTouch and dispatchTouchEvent read this at once, while the pager itself gets
    // the value in setup or submitList.
    fun setUserInputEnabled(inputEnable: Boolean): MVPager2 {
        userInputEnabled = inputEnable
        return this
    }

    fun setOrientation(orientation: Int): MVPager2 {
        this.orientation = orientation
        return this
    }

    // Without a loader, setup falls back to ImageItemBinder.
    fun setLoader(loader: ItemDelegate<View>): MVPager2 {
        this.loader = loader
        return this
    }

    fun setItemClickListener(listener: OnItemClickListener): MVPager2 {
        this.itemClickListener = listener
        return this
    }

    fun setPagerPadding(left: Int, top: Int, right: Int, bottom: Int): MVPager2 {
        this.paddingLeft = left
        this.paddingTop = top
        this.paddingRight = right
        this.paddingBottom = bottom
        return this
    }

    fun setPageTransformer(transformer: CompositePageTransformer): MVPager2 {
        pageTransformer = transformer
        return this
    }

    fun get(): ViewPager2 = viewPager

    // Outer view sized along with the pager in applyLayoutSize; a subclass whose layout wraps the
    // pager can return the wrapper.
    protected open fun getContainer(): View {
        return viewPager
    }

    private fun setBannerVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    protected open fun getLayoutId(): Int {
        return R.layout.recommend_v2_item_banner_wrapper
    }

    // Only stores the data and count; nothing is shown until setup runs, and submitList is the
    // path for data after setup.
    fun setList(list: List<Any>): MVPager2 {
        dataList.clear()
        dataList.addAll(list)
        mRealCount = dataList.size
        return this
    }

    // In loop mode with input enabled, a touch pauses autoplay while it lasts and restarts it on
    // release; the event still goes on to the children.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (userInputEnabled && loop) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> if (autoPlay) {
                    stopAutoScroll()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    if (autoPlay) {
                        startAutoScroll()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Pushes the stored settings to the pager; it runs on each setup.
    private fun configureViewPager() {
        viewPager.offscreenPageLimit = offscreenPageLimit
        viewPager.orientation = orientation
        viewPager.isUserInputEnabled = userInputEnabled
        pageTransformer?.let { viewPager.setPageTransformer(it) }
        // 获取 ViewPager2 内部的 RecyclerView 并设置回弹效果为 NEVER
        val recycler = viewPager.getChildAt(0) as RecyclerView
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
        // 如果设置了 padding，则应用到 ViewPager2 内部的 RecyclerView
        if (paddingLeft != 0 || paddingTop != 0
            || paddingRight != 0 || paddingBottom != 0
        ) {
            recycler.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        // 禁用剪裁
        recycler.clipToPadding = false
        recycler.clipChildren = false
        // 每次被增加前清除一遍，保证只被增加一次
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    // Wraps the pager's LinearLayoutManager in LayoutManagerProxy with animDuration and, by
    // reflection on private fields, makes ViewPager2 and its helpers use the proxy. Any failure is
    // only logged, and steps already done stay in place.
    private fun replaceLayoutManager() {
        try {
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val proxy = LayoutManagerProxy(context, layoutManager, animDuration)
            recyclerView.layoutManager = proxy
            // Assigning a new layout manager detaches the old one and clears its mRecyclerView, so
            // the field is set back to keep the wrapped manager bound to the list.
            val recyclerViewLayoutField =
                RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
            recyclerViewLayoutField.isAccessible = true
            recyclerViewLayoutField.set(layoutManager, recyclerView)
            // ViewPager2 and its page-transformer and scroll-event helpers each keep their own
            // layout manager reference; all three are pointed at the proxy.
            val layoutManagerField = ViewPager2::class.java.getDeclaredField("mLayoutManager")
            layoutManagerField.isAccessible = true
            layoutManagerField.set(viewPager, proxy)
            val pageTransformerAdapterField =
                ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
            pageTransformerAdapterField.isAccessible = true
            val mPageTransformerAdapter = pageTransformerAdapterField[viewPager]
            if (mPageTransformerAdapter != null) {
                val adapterClass: Class<*> = mPageTransformerAdapter.javaClass
                val layoutManager2 = adapterClass.getDeclaredField("mLayoutManager")
                layoutManager2.isAccessible = true
                layoutManager2[mPageTransformerAdapter] = proxy
            }
            val scrollEventAdapterField =
                ViewPager2::class.java.getDeclaredField("mScrollEventAdapter")
            scrollEventAdapterField.isAccessible = true
            val mScrollEventAdapter = scrollEventAdapterField[viewPager]
            if (mScrollEventAdapter != null) {
                val adapterClass: Class<*> = mScrollEventAdapter.javaClass
                val layoutManager2 = adapterClass.getDeclaredField("mLayoutManager")
                layoutManager2.isAccessible = true
                layoutManager2[mScrollEventAdapter] = proxy
            }
        } catch (e: Exception) {
            Logger2.forTag("bannerxxx").error(e.toString())
        }
    }

    // Needs setHostRecyclerView to have run first, since hostRecyclerView is lateinit, and needs a
    // LinearLayoutManager on that list. It is true when modelBindModelPos lies in the visible
    // range, e.g. 3 within rows 2..5.
    private fun isHostItemVisible(): Boolean {
        val layoutManager = hostRecyclerView.layoutManager as LinearLayoutManager
        return (layoutManager.findFirstVisibleItemPosition() <= modelBindModelPos
                && modelBindModelPos <= layoutManager.findLastVisibleItemPosition())
    }

    // Runs the parent-intercept logic on each event seen here and keeps the default intercept
    // result.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        interceptParentTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    // Restarts autoplay only when it is enabled, the host fragment is resumed and the banner row
    // is on screen; in loop mode it first snaps the pager to currentItem without animation, so the
    // next step starts from a settled page.
    private fun resumeAutoPlay() {
        if (autoPlay && hostFragment?.isResumed == true
            && isHostItemVisible()
        ) {
            if (viewPager.childCount > 0 && loop) {
                viewPager.setCurrentItem(currentItem, false)
            }
            startAutoScroll()
        }
    }

    // Decides per gesture whether the parent may take it over. Example for a horizontal pager with
    // touchSlop 8: a move of dx=30, dy=10 keeps the parent out, and dx=5, dy=20 hands the gesture
    // to the parent. Moves within the slop leave the decision from ACTION_DOWN in place.
    private fun interceptParentTouch(event: MotionEvent) {
        val orientation = viewPager.orientation
        // With no items or input disabled, the parent is always allowed to intercept.
        val shouldIntercept =
            mRealCount <= 0 || !userInputEnabled
        if (shouldIntercept) {
            parent.requestDisallowInterceptTouchEvent(false)
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // 1)按下时禁止父类拦截，防止将后续事件拦截走
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // 2)MOVE:超过 touchSlop 后，滑动方向与 ViewPager2 方向一致时禁止父类拦截
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - downX)
                val dy = abs(event.y - downY)
                if (dx > touchSlop || dy > touchSlop) {
                    val intercept = orientation == ViewPager2.ORIENTATION_HORIZONTAL && dx > dy ||
                            orientation == ViewPager2.ORIENTATION_VERTICAL && dx < dy
                    parent.requestDisallowInterceptTouchEvent(intercept)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    // Posted from setup so layoutParams are in place; it sizes the pager and container from the
    // attributes and places the indicator.
    private fun applyLayoutSize() {
        if (pagerHeight != 0f) {
            if (getContainer() != viewPager) {
                getContainer().layoutParams.height = pagerHeight.toInt()
            }
            viewPager.layoutParams.height = pagerHeight.toInt()
        }
        // On tablets a non-blank pad ratio wins over pagerRatio; a blank result skips ratio
        // sizing.
        val ratio = if (isPad() && pagePadRatio.isNotBlank()) pagePadRatio else pagerRatio
        if (ratio.isNotBlank()) {
            if (viewPager.layoutParams is ConstraintLayout.LayoutParams) {
                ConstraintProperties(viewPager).dimensionRatio(ratio).apply()
            }
            if (getContainer() != viewPager) {
                ConstraintProperties(getContainer()).dimensionRatio(ratio).apply()
            }
        }
        if (indicatorBgHeight != 0f) {
            indicatorContainer.layoutParams.height = indicatorBgHeight.toInt()
        }
        // An outside indicator goes under the pager by tying the container's bottom to the
        // indicator's top; both views need ids for the ConstraintSet.
        if (!indicatorInside) {
            constraintSet.clone(this)
            constraintSet.connect(getContainer().id, ConstraintSet.BOTTOM,
                    indicatorContainer.id, ConstraintSet.TOP)
            constraintSet.applyTo(this)
        }
        viewPager.requestLayout()
        if (getContainer() != viewPager) {
            getContainer().requestLayout()
        }
    }

    // Builds the banner from the stored settings and data. Order matters: the display list must
    // exist before the adapter gets it, the layout manager swap needs animDuration set and the
    // inner list configured, and refreshIndicators reads the pager's current item, which is set
    // only after the adapter is attached. It can run again, since configureViewPager unregisters
    // its callback before registering it.
    open fun setup() {
        rebuildDisplayList()
        configureViewPager()
        if (animDuration != 0) {
            replaceLayoutManager()
        }
        post {
            applyLayoutSize()
        }
        adapter = MVP2Adapter().apply {
            enableLoop(loop)
            setItems(displayList)
            setItemCreator(loader ?: ImageItemBinder())
            setOnItemClickListener(itemClickListener)
        }.also {
            viewPager.adapter = it
            // Loop mode starts on index 2, the first real item; ViewPager2 clamps the index to the
            // adapter's range, so a single looped item opens at 0.
            viewPager.setCurrentItem(if (loop) 2 else 0, false)
        }
        if (autoPlay && !scrolling) {
            startAutoScroll()
        }
        refreshIndicators()
    }

    // autoInterval lives in the companion object, so this changes the interval for every MVPager2
    // instance, starting with the next posting of the task.
    fun setAutoInterval(value: Long) = this.also { autoInterval = value }

    // Drops any pending step before posting one, so repeated calls never stack timers. A single
    // adapter item posts nothing, and so does non-loop mode, which therefore never autoplays.
    private fun startAutoScroll() {
        removeCallbacks(autoScrollTask)
        if (!loop) {
            return
        }
        if (adapter?.getItems().orEmpty().size == 1) {
            return
        }
        postDelayed(autoScrollTask, autoInterval)
    }

    fun setHostFragment(hostFragment: BaseFragment<*>) {
        this.hostFragment = hostFragment
    }

    // Null is ignored; removing before adding keeps the scroll listener registered once if the
    // same list is passed again.
    fun setHostRecyclerView(recycler: RecyclerView?) {
        if (recycler == null) {
            return
        }
        hostRecyclerView = recycler
        hostRecyclerView.removeOnScrollListener(scrollListener)
        hostRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun stopAutoScroll() {
        removeCallbacks(autoScrollTask)
    }

    // Moves the selected look between two dots. Both pager indices are mapped to data indices:
    // from is the newly selected dot and to is the one left behind. It returns early when both map
    // to one dot, as on a silent jump between copies. Example n=3: fromPosition 4 and toPosition 5
    // give from 0 and to 2.
    private fun updateIndicator(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        val from = toRealPosition(toPosition)
        val to = toRealPosition(fromPosition)
        if (indicatorLayout.childCount == 0 || indicatorLayout.visibility == View.GONE || from >= mRealCount || to >= mRealCount || from == to) {
            return
        }
        val selectView = indicatorLayout.getChildAt(from) as ImageView
        val unselectView = indicatorLayout.getChildAt(to) as? ImageView
        selectView.layoutParams.width = (indicatorSelectRadius * indicatorRatio).toInt()
        selectView.layoutParams.height = indicatorSelectRadius
        selectView.setImageResource(selectedDrawable)
        selectView.setColorFilter(ResourceUtils.getColorCompat(selectedTint))
        unselectView?.let {
            it.layoutParams.width = indicatorRadius
            it.layoutParams.height = indicatorRadius
            it.setImageResource(unselectedDrawable)
            it.setColorFilter(ResourceUtils.getColorCompat(unselectedTint))
        }
        indicatorLayout.requestLayout()
    }

    // Recreates one dot per real item and marks the page shown. If that page maps past the end of
    // a shorter list, the pager is first reset to index 0. The container stays hidden for one item
    // or when indicatorShow is false.
    private fun refreshIndicators() {
        indicatorLayout.removeAllViews()
        when (indicatorGravity) {
            0 -> indicatorLayout.gravity = Gravity.TOP or Gravity.CENTER
            1 -> indicatorLayout.gravity = Gravity.CENTER
            2 -> indicatorLayout.gravity = Gravity.BOTTOM or Gravity.CENTER
        }
        var currentPosition = toRealPosition(viewPager.currentItem)
        if (currentPosition >= mRealCount) {
            viewPager.setCurrentItem(0, false)
            currentPosition = 0
        }
        repeat(mRealCount) {
            val isSelected = it == currentPosition
            val imageView = ImageFilterView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A selected dot is indicatorSelectRadius tall and that times indicatorRatio wide,
                // e.g. 12 px with ratio 2 gives 24x12; other dots are indicatorRadius square.
                layoutParams = LinearLayoutCompat.LayoutParams(
                    if (isSelected) (indicatorSelectRadius * indicatorRatio).toInt() else indicatorRadius,
                    if(isSelected) indicatorSelectRadius else indicatorRadius
                ).also { params ->
                    params.leftMargin = indicatorMargin.toInt() / 2
                    params.rightMargin = indicatorMargin.toInt() / 2
                }
                // roundPercent 1 rounds the dot fully.
                roundPercent = 1f
                if (isSelected) {
                    setImageResource(selectedDrawable)
                    setColorFilter(ResourceUtils.getColorCompat(selectedTint))
                } else {
                    setImageResource(unselectedDrawable)
                    setColorFilter(ResourceUtils.getColorCompat(unselectedTint))
                }
            }
            indicatorLayout.addView(imageView)
        }
        indicatorContainer.visibility = if (mRealCount <= 1 || !indicatorShow) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    // Replaces the data after setup and diffs the adapter against the new display list; before
    // setup it does nothing. An empty list only hides the banner and keeps the previous data.
    // Autoplay stops during the swap and restarts after it. The pager position stays as it is
    // unless refreshIndicators finds it out of range.
    open fun submitList(newList: List<Any>, diff: ((List<Any>, List<Any>) -> DiffUtil.Callback)? = null) {
        if (adapter == null) {
            return
        }
        if (newList.isEmpty()) {
            setBannerVisible(false)
            return
        }
        viewPager.isUserInputEnabled = userInputEnabled
        if (autoPlay) {
            stopAutoScroll()
        }
        dataList.clear()
        dataList.addAll(newList)
        mRealCount = dataList.size
        rebuildDisplayList()
        adapter?.setItemsWithDiff(displayList, diff)
        if (autoPlay) {
            startAutoScroll()
        }
        refreshIndicators()
    }

    // Pause stops autoplay, resume goes through the same checks as after a host scroll, and
    // destroy keeps the task from moving the pager until ON_CREATE arrives again.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                isDestroyed = false
            }
            Lifecycle.Event.ON_RESUME -> {
                resumeAutoPlay()
            }
            Lifecycle.Event.ON_PAUSE -> {
                stopAutoScroll()
            }
            Lifecycle.Event.ON_DESTROY -> {
                isDestroyed = true
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Milliseconds between animated autoplay steps.
         */
        private var autoInterval = 5000L
    }
}
