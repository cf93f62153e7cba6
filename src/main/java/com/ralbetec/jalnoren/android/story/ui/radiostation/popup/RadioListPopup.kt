/*
 * Full-screen popup that lists radio stations in a grid, with a blurred backdrop and an auto-play
 * switch. itemHandler must be assigned before the popup is created, because setupRecyclerView
 * reads it to register the item type, bind items and receive the adapter. setRadioList and
 * scrollToPosition may be called before the layout exists. In that case they store their values in
 * the pending fields, and setupRecyclerView applies them once the list is ready. The auto-play
 * switch reads and writes flags held by RadioStationActivity.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.popup

import kotlin.reflect.full.createType
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioCollect
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity
import com.ralbetec.jalnoren.android.story.ui.radiostation.handle.RadioPopupHandler
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.rotateFlip
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.rotateReset
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import app.ui.Dimens
import com.lxj.xpopup.enums.PopupAnimation
import com.drake.brv.annotaion.DividerOrientation
import app.toast.ToastUtils
import app.view.disableChangeAnimations
import app.view.isTablet

class RadioListPopup(private val activity: Activity) :
    FixFullScreenPopupView(activity) {
    lateinit var itemHandler: RadioPopupHandler
    private val statusBarHeight: Int by lazy {
        ImmersionBar.getStatusBarHeight(activity)
    }

    // 暂存 radioList，如果 RecyclerView 还没初始化完成
    private var pendingRadioList: List<RadioCollect>? = null
    private var pendingPosition: Int? = null

    /**
     * Looks the view up again on every access, so it stays null until the layout has been
     * inflated.
     */
    private val rvRadioList get() = findViewById<RecyclerView>(R.id.rv_radio_list)

    override fun getImplLayoutId(): Int = R.layout.listen_popup_radio_list

    override fun beforeDismiss() {
        super.beforeDismiss()
        val ivMore = findViewById<View>(R.id.iv_more)
        ivMore.rotateReset()
    }

    override fun beforeShow() {
        super.beforeShow()
        val ivMore = findViewById<View>(R.id.iv_more)
        ivMore.rotateFlip()
        // Refreshes the switch icon each time the popup opens, so a change made elsewhere shows
        // up; no toast is shown here.
        setupAutoPlaySwitchUi(false)
    }

    override fun configPopup() {
        super.configPopup()
        // Turns off the popup's show and hide animation.
        popupInfo.popupAnimation = PopupAnimation.NoAnimation
    }

    override fun onCreate() {
        // 动态设置状态栏占位高度
        val statusBarPlaceholder = findViewById<View>(R.id.status_bar_placeholder)
        val params = statusBarPlaceholder.layoutParams
        // Sizes the placeholder to the status bar height so the content starts below the bar in
        // full-screen mode.
        params.height = statusBarHeight
        statusBarPlaceholder.layoutParams = params

        // 关闭按钮
        findViewById<View>(R.id.cl_more_radio)?.setOnClickListener {
            dismiss()
        }

        // 点击上方半透明区域关闭
        findViewById<View>(R.id.cl_radio_list_popup)?.setOnClickListener {
            dismiss()
        }

        // 自动播放：整行点击无行为；仅开关可点，点击后切换状态并通知 Activity
        findViewById<View>(R.id.cl_radio_auto_play)?.setOnClickListener {}
        findViewById<ImageView>(R.id.switch_auto_play)?.setOnClickListener {
            StoryAnalytics.reportPageClick("点击切换自动播放开关")
            // Flips the stored flag first; the UI update then reads the new value and shows the
            // matching toast.
            RadioStationActivity.setAutoPlayEnabled(!RadioStationActivity.isAutoPlayEnabled())
            setupAutoPlaySwitchUi(true)
            // 开启时：同时开启提示
            if (RadioStationActivity.isAutoPlayEnabled()) {
                RadioStationActivity.setAutoPlayTipsEnabled(true)
            }
        }

        // 初始化按钮状态
        setupAutoPlaySwitchUi(false)
        // 初始化 RecyclerView
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_radio_list)?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.setHasTransientState(true)
            recyclerView.disableChangeAnimations()
            // Uses 5 columns on tablets and 3 otherwise.
            recyclerView.grid(if (isTablet()) 5 else 3)
            recyclerView.divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(Dimens.intDpToPixels(24))
            }
            recyclerView.divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(Dimens.intDpToPixels(20))
            }
            recyclerView.setup {
                // Single-selection mode: marking a position as checked clears the previously
                // checked one.
                singleMode = true
                // Maps the handler's item class to the view type it reports, so each model of that
                // class uses the handler's layout.
                typePool[itemHandler.getItemClass().createType()] = {
                    itemHandler.getViewType()
                }
                onBind {
                    // Any model that is not a RadioCollect is passed to bindData as null.
                    val radio = _data as? RadioCollect
                    with(itemHandler) { bindData(radio) }
                }
                itemHandler.attach(this)
            }
        }
        // Gives the handler the adapter; this stays null if the list view was not found.
        itemHandler.bindingAdapter = rvRadioList?.bindingAdapter
        // RecyclerView 初始化后，如果有暂存数据或位置，立即设置
        pendingRadioList?.let {
            rvRadioList?.run {
                models = it
            }
        }
        // Restores a checked position that was requested before the adapter was attached.
        pendingPosition?.let { position ->
            rvRadioList?.bindingAdapter?.setChecked(position, true)
        }
    }

    fun setRadioList(radioListData: List<RadioCollect>) {
        // 如果 RecyclerView 还没初始化完成，先暂存数据，等待初始化完成后再设置
        if (rvRadioList == null) {
            pendingRadioList = radioListData
        } else {
            rvRadioList?.run {
                models = radioListData
            }
        }
    }

    /**
     * 设置模糊背景
     */
    fun setBlurBackground(bitmap: Bitmap?) {
        // Does nothing once the popup has been dismissed.
        if(isDismiss()) return
        val bg2  = findViewById<ImageView?>(R.id.iv_blur_bg2)
        // Without a bitmap, only the overlay changes to the black90 color and iv_blur_bg keeps its
        // current image.
        if (bitmap == null) {
            bg2?.setImageResource(R.color.common_black90)
            return
        }
        bg2?.setImageResource(R.color.common_black70)
        val imageView = findViewById<ImageView?>(R.id.iv_blur_bg)
        imageView?.setImageBitmap(bitmap)
    }

    /**
     * 根据自动播放状态设置开关图标，按需提示
     */
    private fun setupAutoPlaySwitchUi(showToast: Boolean) {
        val switchView = findViewById<ImageView>(R.id.switch_auto_play)
        if (RadioStationActivity.isAutoPlayEnabled()) {
            switchView.setImageResource(R.drawable.selsaria_icon_control_switch_open)
            if (showToast) ToastUtils.showShortToast("已开启")
        } else {
            switchView.setImageResource(R.drawable.selsaria_icon_control_switch_close)
            if (showToast) ToastUtils.showShortToast("已关闭")
        }
    }

    fun scrollToPosition(position: Int) {
        // RecyclerView 还没初始化完成，等待初始化完成后再滚动
        if (findViewById<RecyclerView>(R.id.rv_radio_list)?.bindingAdapter == null) {
            pendingPosition = position
        } else {
            // RecyclerView 已初始化，直接滚动
            findViewById<RecyclerView>(R.id.rv_radio_list)?.bindingAdapter?.setChecked(position, true)
        }
    }
}
