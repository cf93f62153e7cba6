/*
 * Draws the load-state row of a list from a DeviceLoadState and passes reload taps on. loadState 1
 * shows the progress bar with statusMessage, and loadState 2 shows the error group with hint; both
 * write to tv_load_state. A reload tap must get past the click throttle and a checkDeviceReady
 * check before onRetry runs.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import kotlin.reflect.KClass

/**
 * 加载状态 ItemHandler
 *
 * 显示加载中状态（ProgressBar + 文本）与错误状态（错误信息 + 重试按钮）
 */
class OnlineLoadStateHandler(private val deviceID: String?) :
    BasePageItemHandler<DeviceLoadState>() {

    private val layoutId: Int = R.layout.selsaria_item_load_state_album_detail

    override fun getItemClass(): KClass<DeviceLoadState> = DeviceLoadState::class

    override fun BindingAdapter.BindingViewHolder.bindData(stateData: DeviceLoadState?) {
        // A null state, or a loadState other than 1 or 2, leaves the views as they were.
        val state = stateData ?: return
        when (state.loadState) {
            1 -> {
                findView<View>(R.id.pb_loading).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden view's space, so switching states
                // does not move the text.
                findView<View>(R.id.gp_book_list_err).visibility = View.INVISIBLE

                val tvLoadState = findView<TextView>(R.id.tv_load_state)
                tvLoadState.text = state.statusMessage
            }

            2 -> {
                findView<View>(R.id.pb_loading).visibility = View.INVISIBLE
                findView<View>(R.id.gp_book_list_err).visibility = View.VISIBLE

                // 设置错误文本
                val tvLoadError = findView<TextView>(R.id.tv_load_state)
                tvLoadError.text = state.hint
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.tv_reload_load) {
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            // A true result ends the click here; onRetry runs only when checkDeviceReady returns
            // false for deviceID.
            if (context.checkDeviceReady(deviceID)) {
                return@onClick
            }
            onRetry?.invoke()
        }
    }

    @LayoutRes
    override fun getViewType(): Int = layoutId

    fun getOnRetry() = onRetry
    /**
     * Null by default, in which case an accepted tap does nothing.
     */
    private var onRetry: (() -> Unit)? = null

    fun setOnRetry(listener: (() -> Unit)?) {
        onRetry = listener
    }

}
