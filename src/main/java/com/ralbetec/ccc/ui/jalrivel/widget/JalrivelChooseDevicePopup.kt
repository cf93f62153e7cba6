/*
 * Shows a dropdown of every cached device, marks the one whose ID equals bindDeviceID, and reports
 * a different choice through deviceCheckedBlock before closing. onCreate builds the list with a
 * single-selection adapter, pre-checks and scrolls to the bound device, and caps the list height
 * on tablets. Every dismiss then runs dismissWithBlock. bindDeviceID and the callbacks should be
 * set before the popup is shown, because onCreate reads the ID to find the initial selection.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.toast.ClickThrottle
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lxj.xpopup.core.PositionPopupView
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.core.popup.ScrollScaleAnimator
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import app.view.isTablet
import com.drake.brv.annotaion.DividerOrientation
import app.ui.dp
import app.ui.Dimens.dpToPixels

class JalrivelChooseDevicePopup(context: Context) : PositionPopupView(context) {
    var dismissWithBlock: (() -> Unit)? = null
    var deviceCheckedBlock: ((String) -> Unit)? = null
    /**
     * The list is re-read from the cache on each access, so any index from getSelectedIndex refers
     * to the list as it is at that moment.
     */
    private val devices get() = DeviceInfoCache.listAll()
    private val mRv: RecyclerView get() = findViewById(R.id.rv)
    var bindDeviceID: String? = ""
    /**
     * The width is fixed at 263 dp on tablets and 175 dp otherwise. The header uses this width to
     * centre the popup.
     */
    override fun getPopupWidth(): Int {
        return (if (isTablet()) 263 else 175).dp
    }

    override fun getImplLayoutId() = R.layout.selsaria_popup_jalrivel_choose_device

    override fun configPopup() {
        super.configPopup()
        // 自定义弹出动画
        popupInfo.customAnimator = ScrollScaleAnimator(this)
    }

    override fun onCreate() {
        super.onCreate()
        mRv.linear()
            .divider {
                setColorRes(R.color.selsaria_color_F0F2F5)
                orientation = DividerOrientation.HORIZONTAL
                setDivider(dpToPixels(0.5f))
                setMargin(12, 12, true)
            }
            .setup {
                // Single mode keeps at most one row checked when setChecked is called.
                singleMode = true
                addType<DeviceInfo>(R.layout.selsaria_item_jalrivel_device_item)

                onBind {
                    val item = getModelOrNull<DeviceInfo>() ?: return@onBind

                    // A row is drawn as selected when its position equals the bound device's
                    // index, not from the adapter's own checked state.
                    val selectedIndex = getSelectedIndex()
                    val selected = selectedIndex == modelPosition

                    findView<TextView>(R.id.tv_device_model_name).apply {
                        text = item.customName
                        isSelected = selected
                    }
                }

                onClick(R.id.item_layout) {
                    // 快速点击过滤
                    if (ClickThrottle.isCalledTooQuickly()) return@onClick

                    // 这里如果选中状态没有改变就不回调
                    if (getSelectedIndex() != modelPosition) {
                        // bindDeviceID is updated before setChecked so that the rows rebound by
                        // onToggle already see the new index in onBind.
                        getModelOrNull<DeviceInfo>(modelPosition)?.let {
                            bindDeviceID = it.deviceID
                            deviceCheckedBlock?.invoke(it.deviceID)
                            setChecked(modelPosition, true)
                        }
                    }

                    // 选中后关闭下拉列表
                    dismiss()
                }

                // Rebinds a row whenever its checked state flips, so onBind repaints both the old
                // and the new selection.
                onToggle { position, toggle, animate ->
                    getModelOrNull<DeviceInfo>(position)?.let {
                        notifyItemChanged(position)
                    }
                }
            }.models = devices

        // This is -1 when the ID is null or not in the list. Only an index above 0 is pre-checked
        // and scrolled to.
        val selectedIndex = getSelectedIndex()
        mRv.bindingAdapter.takeIf { selectedIndex > 0 }
            ?.run {
                setChecked(selectedIndex, true)
                // The scroll is posted to the RecyclerView's message queue and is not run
                // immediately.
                mRv.post {
                    scrollToIndex(selectedIndex)
                }
            }

        // On tablets the list height is capped at 372 dp.
        ConstraintProperties(mRv).takeIf { isTablet() }
            ?.constrainMaxHeight(372.dp)
            ?.apply()
    }

    /**
     * Every dismissal, whether by selection or otherwise, runs dismissWithBlock after the base
     * dismiss.
     */
    override fun dismiss() {
        super.dismiss()

        dismissWithBlock?.invoke()
    }

    private fun getSelectedIndex(): Int {
        if (bindDeviceID == null) return -1

        // Uses a linear search. If IDs are duplicated, the index of the first match is returned.
        val selectedIndex = devices.firstOrNull { it.deviceID == bindDeviceID }?.let { devices.indexOf(it) }
            ?: return -1

        return selectedIndex
    }

    private fun scrollToIndex(index: Int) {
        mRv.scrollToPosition(index)
    }
}
