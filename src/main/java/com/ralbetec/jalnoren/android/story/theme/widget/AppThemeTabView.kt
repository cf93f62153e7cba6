/*
 * Custom header tab that shows a tab's title text or, when the tab has a non-blank tag, an icon
 * loaded with Glide, using url when selected and tag otherwise. Selection changes, from the bound
 * TabItem or from applySelection, resize the icon through a reused ConstraintSet and restyle the
 * text. As a lifecycle observer it registers with the ColumnThemeManager singleton on ON_CREATE
 * and leaves on ON_DESTROY, recoloring its text whenever the selected column theme changes. A
 * double tap on the selected tab posts a PageScrollToTop event carrying the tab's index through
 * EventBus.
 */
package com.ralbetec.jalnoren.android.story.theme.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.base.bean.TabItem
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType
import logging.Logger2
import app.model.PageScrollToTop as PageScrollToTopInfo
import themeobserver.ThemeChangeListener
import theme.setTextColorOrRes
import org.greenrobot.eventbus.EventBus
import app.toast.ClickThrottle
import app.toast.ResourceUtils

/**
 * Description: 主题下方顶部默认tabView控件
 */
@SuppressLint("ClickableViewAccessibility")
class AppThemeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int? = 0,
) : CommonConstrainLayout(context, attrs, defStyleAttr), RequestListener<Drawable>,
    ThemeChangeListener, LifecycleEventObserver {

    /**
     * Reused for every constraint update and refilled from tabContainer by clone before each
     * change.
     */
    private val constraintSet = ConstraintSet()

    private val gestureDetector = GestureDetector(context, DoubleTapListener())

    var tabBean: TabItem? = null
        set(value) {
            field = value
            value?.let { bindTabBean(it) }
        }

    private val tabTextView: CommonTextView by lazy {
        findViewById(R.id.common_header_tab_item_tv_name)
    }
    private val tabImageView: ImageFilterView by lazy {
        findViewById(R.id.custom_tab_icon)
    }

    private val tabContainer: CommonConstrainLayout by lazy {
        findViewById(R.id.custom_tab_container)
    }

    private val hasIcon get() = tabBean?.tag?.isNotBlank() == true

    /**
     * Chosen per selection state, and also used as the fallback passed to setTextColorOrRes in
     * onChange.
     */
    private val textColorRes get() = if (isSelected) R.color.story_color_242B33 else R.color.story_color_828E99

    init {
        LayoutInflater.from(context).inflate(R.layout.common_header_tab_item_view, this)
        // 就是说这个view是可以点击的，滑动了是传交给父view处理的
        setOnTouchListener { _, event ->
            if (isSelected) gestureDetector.onTouchEvent(event) else {
                Logger2.tag("devtag").info("没选中点击无效")
                // Because an unselected tab never forwards events, the double-tap detector only
                // ever sees touches on the selected tab.
                false
            }
        }
    }

    private fun bindTabBean(tabBean: TabItem) {
        if (this.tabBean == null) {
            Logger2.tag("AppThemeTabView").debug("未初始化")
        }
        // Selection comes from the stored tabBean's selected flag, which the setter has already
        // assigned before this call.
        this.isSelected = this.tabBean?.selected == true
        tabTextView.setText(tabBean.title)
        // Glide reports back through this view's RequestListener, so a successful load swaps the
        // text for the icon in onResourceReady.
        if (hasIcon) {
            Glide.with(context)
                .load(if (isSelected) tabBean.url else tabBean.tag)
                .listener(this)
                .into(tabImageView)
        } else {
            Logger2.tag("AppThemeTabView").debug("hasIcon为空${tabBean.index}")
        }
        // Both steps read isSelected, so they must run after it is set above.
        updateConstraints()
        updateTextStyle()
    }

    private fun updateConstraints() {
        constraintSet.clone(tabContainer)
        // The icon takes the container's full height when selected and 75% of it otherwise.
        constraintSet.constrainPercentHeight(
            R.id.custom_tab_icon, if (isSelected) 1f else 0.75f
        )
        constraintSet.applyTo(tabContainer)
    }

    private fun updateTextStyle() {
        tabTextView.apply {
            setTextColor(ResourceUtils.getColorCompat(textColorRes))
            // Selected text is 22 and unselected 16; pad mode scales by 1.25, giving 27.5 and 20.
            var newTextSize = if (this@AppThemeTabView.isSelected) 22f else 16f
            newTextSize = if (this@AppThemeTabView.padMode) {
                newTextSize * 1.25f
            } else {
                newTextSize
            }
            tabTextView.setTextSize(newTextSize)
            setupCustomTextWidget(
                if (this@AppThemeTabView.isSelected) TextWidgetType.WIDGET_MEDIUM else TextWidgetType.WIDGET_REGULAR
            )
        }
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        tabImageView.setImageDrawable(resource)
        // INVISIBLE rather than GONE keeps the text's space in the layout while the icon shows.
        tabTextView.setVisibility(View.INVISIBLE)
        tabImageView.setVisibility(View.VISIBLE)
        // Returning false lets Glide still deliver the drawable to the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped and the title text stays visible.
        return true
    }

    fun applySelection(isSelected: Boolean) {
        this.isSelected = isSelected
        // This load attaches no listener, so text and icon visibility stay as the earlier bind
        // left them.
        tabBean?.let { item ->
            Glide.with(context)
                .load(if (isSelected) item.url else item.tag)
                .into(tabImageView)
        }
        updateConstraints()
        updateTextStyle()
    }

    override fun onChange() {
        // Does nothing until the manager holds a selected config; otherwise it passes the theme's
        // columnColor together with textColorRes for the current selection.
        ColumnThemeManager.getInstance().getSelectedConfig()?.let { config ->
            tabTextView.setTextColorOrRes(config.columnColor, textColorRes)
        }
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Registration depends on this view being added to a Lifecycle; if ON_DESTROY never
        // arrives it stays in the singleton's observer set.
        when (event) {
            Lifecycle.Event.ON_CREATE -> ColumnThemeManager.getInstance().addObserver(this)
            Lifecycle.Event.ON_DESTROY -> ColumnThemeManager.getInstance().removeObserver(this)
            else -> {}
        }
    }

    /**
     * 自定义双击手势监听器，仅捕获 ACTION_DOWN 后的第二次点击事件。
     */
    inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * A down that ClickThrottle reports as coming too quickly after the previous call counts
         * as the second tap and requests a scroll to top for this tab's index.
         */
        override fun onDown(e: MotionEvent): Boolean {
            // 检查双击事件，处理返回顶部逻辑
            if (ClickThrottle.isCalledTooQuickly()) {
                Logger2.tag("devtag").info("双击返回顶部.....")
                // 触发双击返回顶部事件
                ClickThrottle.resetTimer()// 重置点击计时器
                tabBean?.let { tab ->
                    EventBus.getDefault().post(PageScrollToTopInfo(tab.index))
                }
            }
            // Returning false means onDown itself does not claim the gesture.
            return false
        }
    }
}
