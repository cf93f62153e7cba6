/*
 * Lists the auto-stop choices for the current pen device, keeps one row marked, and passes a newly
 * clicked row to the click callback. The marked row starts from the device's stored autoStop
 * setting. A click marks the chosen row as pending, so convert shows a loading animation. The
 * choice is settled only by onResult, which applies the device's reported setting, or by
 * onPlayTimeout, which returns to the last confirmed row.
 */
package com.ralbetec.ccc.mall.player.common.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import logging.Logger2
import app.ui.Dimens
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.view.disableChangeAnimations
import app.view.ViewStyleKt.roundCorners

/**
 * 笔设备定时关闭功能的列表适配器
 */
class DeviceCountdownAdapter(countDownData: List<String>, itemClickBlock: (position: Int) -> Unit) :
    SyncDeviceStatusAdapter<String>(R.layout.mall_item_device_countdown) {

    /**
     * Label that convert compares rows against, so duplicate labels would all look selected. It
     * starts at row 0, so the list must not be empty.
     */
    private var selectedValue = countDownData[0] // 当前设备定时关闭时间选择
    /**
     * Row last confirmed by the device; clicks never change it, so onPlayTimeout can fall back to
     * it.
     */
    private var selectedIndex = 0
    /**
     * True from a click until onResult or onPlayTimeout settles it. While true, the selected row
     * shows the loading animation and further clicks are ignored.
     */
    private var requestPending = false    //请求等待中，执行网络请求时动画

    init {
        val deviceID = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo()
        //从设备获取当前选中的定时关闭时间
        deviceID.autoStop?.let {
            // Type 2 keeps the row index itself in valueSet. Other types keep a duration that maps
            // to rows 4 to 7, e.g. 1200 (20 * 60) gives row 5, and any unlisted value falls back
            // to row 0.
            if (it.type == 2) {
                selectedIndex = it.valueSet
            } else {
                selectedIndex = when (it.valueSet) {
                    10 * 60 -> {
                        4
                    }

                    20 * 60 -> {
                        5
                    }

                    30 * 60 -> {
                        6
                    }

                    60 * 60 -> {
                        7
                    }

                    else -> {
                        0
                    }
                }
            }
            selectedValue = countDownData[selectedIndex]
        }
        setNewData(countDownData)
        setOnItemClickListener { _, _, position ->
            if (ClickThrottle.isCalledTooQuickly()) {
                return@setOnItemClickListener
            }

            // Gates run in order: throttle, device idle, no pending request, readiness for rows
            // above 3, then a changed choice. Any failing gate drops the click without touching
            // state.
            if (!IdleTimer.getInstance().isIdle) {
                ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips)
                return@setOnItemClickListener
            }
            // Only one request is in flight at a time. The flag is cleared in onResult, by a
            // non-null response for the current device, or in onPlayTimeout when none comes.
            if (requestPending) return@setOnItemClickListener
            //如果不是 按时长的时候，需要立即执行
            if (position > 3) {
                // Only rows 4 to 7 need the device to be ready; rows 0 to 3 skip this check.
                if (!DeviceMediaSuperManager.getInstance().isDeviceReady(DeviceMediaSuperManager.getInstance().currentDeviceID)) {
                    ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips1)
                    return@setOnItemClickListener
                }
            }
            // Clicking the row already shown sends nothing and sets no pending state.
            if (selectedValue == mData[position]) return@setOnItemClickListener
            // Set before the callback so the clicked row redraws as loading, while selectedIndex
            // stays at the last confirmed row.
            requestPending = true

            selectedValue = mData[position]
            itemClickBlock.invoke(position)
            // Only the clicked row is rebound here; the full refresh comes from onResult or
            // onPlayTimeout.
            notifyItemChanged(position)
        }
    }

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
        recyclerView?.let {
            // Uses the row chosen in init to bring the current setting into view.
            recyclerView.scrollToPosition(selectedIndex)
            recyclerView.disableChangeAnimations()
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(Dimens.intDpToPixels(20), 0, Dimens.intDpToPixels(20), 0)
                }
            })
        }
    }

    /**
     * The row matching selectedValue looks loading while a request is pending and selected
     * otherwise; every other row looks unselected.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_device, item)
        if (selectedValue == item) {
            if (requestPending) {
                bindLoading(helper)
            } else {
                bindSelected(helper)
            }
        } else {
            bindUnselected(helper)
        }
    }

    //未选中的状态
    private fun bindUnselected(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_device).isSelected = false
        helper.setVisible(R.id.iv_choose_tips, false)
        helper.setBackgroundRes(R.id.bg_device, R.color.white)
        val iconSvgaView = helper.getView<SVGAView>(R.id.iv_choose_tips)
        // Clearing the tag and stopping the animation keeps a recycled view that last showed
        // loading from playing on.
        iconSvgaView.tag = null
        iconSvgaView.stopAnimation(true)
    }

    //加载中状态
    private fun bindLoading(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_device).isSelected = false
        helper.setVisible(R.id.iv_choose_tips, true)
        helper.setBackgroundRes(R.id.bg_device, R.color.white)
        helper.setBackgroundRes(R.id.iv_choose_tips, R.color.transparent)
        val iconSvgaView = helper.getView<SVGAView>(R.id.iv_choose_tips)
        // The tag records which animation is playing; the other two states reset it to null.
        iconSvgaView.tag = "mall_play_device_loading.svga"
        iconSvgaView.play("mall_play_device_loading.svga")
    }

    //选中的状态
    private fun bindSelected(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_device).isSelected = true
        helper.setBackgroundRes(R.id.bg_device, R.color.mall_color_F7F9FC)
        helper.setVisible(R.id.iv_choose_tips, true)
        val iconSvgaView = helper.getView<SVGAView>(R.id.iv_choose_tips)
        iconSvgaView.tag = null
        iconSvgaView.stopAnimation(true)
        helper.setBackgroundRes(R.id.iv_choose_tips, R.drawable.mall_icon_device_choose_tips)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        val bgDevice = viewHolder.getView<View>(R.id.bg_device)
        roundCorners(bgDevice, Dimens.intDpToPixels(16).toFloat())
        return viewHolder
    }

    /**
     * 执行定时关闭命令结果
     * @param isSuccess true 成功,false 失败
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResult(isSuccess: Boolean, data: AudioPlayInfoResponse?) {
        super.onResult(isSuccess, data)
        // isSuccess is not read. Any non-null response for the current device settles the pending
        // state, and responses for other devices change nothing.
        if (data != null) {
            if (data.deviceID != DeviceMediaSuperManager.getInstance().currentDeviceID) return
            Logger2.tag("countdown_debug").log("当前播放模式: ${data.autoStop.type}")
            requestPending = false
            // Same mapping as in init, e.g. a non-2 type with valueSet 3600 gives row 7, whose
            // label becomes selectedValue.
            val index = if (data.autoStop.type == 2) {
                data.autoStop.valueSet
            } else {
                when (data.autoStop.valueSet) {
                    10 * 60 -> {
                        4
                    }

                    20 * 60 -> {
                        5
                    }

                    30 * 60 -> {
                        6
                    }

                    60 * 60 -> {
                        7
                    }

                    else -> {
                        0
                    }
                }
            }
            selectedValue = mData[index]
            // valueRemain is reset only when the confirmed row changed; a repeat of the same row
            // keeps the remaining value from the response.
            if (selectedIndex != index) {
                //同步valueRemain
                data.autoStop.valueRemain = data.autoStop.valueSet
            }
            selectedIndex = index
            // A full refresh is needed because both the old and new selected rows change their
            // look.
            notifyDataSetChanged()
        }
    }

    /**
     * The command got no response: the row of the device's last reported choice is selected again.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onPlayTimeout(deviceId: String) {
        super.onPlayTimeout(deviceId)
        // Skipped unless a request is pending and the timeout is for the current device, so a
        // stale timeout cannot undo a settled choice.
        if (!requestPending || deviceId != DeviceMediaSuperManager.getInstance().currentDeviceID) return
        requestPending = false
        selectedValue = mData[selectedIndex]
        notifyDataSetChanged()
    }
}
