/*
 * Shows cached devices as rows in a RecyclerView, each with its name, a cover image, colours and
 * text that follow its online state, and an add-VIP button. Row taps are throttled and open the
 * device's category through RouteNavigator. Add-VIP taps are throttled and post a ShowAddVipEvent
 * on the default EventBus. One inner decoration instance spaces the rows. It is attached when the
 * adapter binds to a RecyclerView, then removed and re-added after each single add or removal so
 * the first and last rows get their offsets recomputed.
 */
package com.ralbetec.ccc.ui.device.adapter.list

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.route4.RouteNavigator
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import app.ui.Dimens
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.event.ShowAddVipEvent
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import org.greenrobot.eventbus.EventBus

class DeviceListAdapter : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(
    R.layout.selsaria_item_device_info
), BaseQuickAdapter.OnItemClickListener {
    /**
     * Kept as one instance so the same object can be removed and re-added; adding a fresh
     * decoration each time would stack the offsets.
     */
    private val itemDecoration: DeviceItemDecoration

    init {
        // The adapter is its own row click listener, so onItemClick below handles every row tap.
        setOnItemClickListener(this)
        itemDecoration = DeviceItemDecoration()
    }

    private fun loadCover(holder: BaseViewHolder, item: DeviceInfo) {
        // Placeholder and error use the same default cover, so a missing or failing devicePic
        // looks the same as one still loading.
        GlideApp.with(mContext)
            .load(item.devicePic)
            .placeholder(R.mipmap.selsaria_ic_device_cover_default)
            .error(R.mipmap.selsaria_ic_device_cover_default)
            .dontAnimate()
            .into(holder.getView<ImageView>(R.id.iv_dev))
    }

    private fun bindOnlineState(holder: BaseViewHolder, item: DeviceInfo?) {
        // Each optional view is fetched as nullable, so a layout without it just skips that part
        // of the binding.
        if (item != null) {
            holder.setTextColor(
                R.id.tv_dev_name,
                ResourceUtils.getColorCompat(
                    if (item.isOnline()) R.color.selsaria_color_242B33 else R.color.selsaria_color_828E99
                )
            )
            val online: TextView? = holder.getView<TextView?>(R.id.tv_online)
            if (online != null) {
                online.setText(
                    if (item.isOnline()) online.getResources()
                        .getString(R.string.selsaria_common_online)
                    else online.getResources().getString(R.string.selsaria_common_offline)
                )
                online.setTextColor(
                    ResourceUtils.getColorCompat(
                        if (item.isOnline()) R.color.selsaria_color_828E99 else R.color.selsaria_color_B8C2CC
                    )
                )
            }
            val onIco: ImageView? = holder.getView<ImageView?>(R.id.iv_dev_online)
            if (onIco != null) {
                onIco.setBackgroundResource(
                    if (item.isOnline()) R.color.selsaria_color_41BE78 else R.color.selsaria_color_E8EEF5
                )
            }
            val addVipLayout: CommonConstrainLayout? =
                holder.getView<CommonConstrainLayout?>(R.id.add_vip_layout)
            if (addVipLayout != null) {
                // The listener is set again on every bind so a recycled holder captures the item
                // it now shows, not the one it showed before.
                addVipLayout.setOnClickListener(View.OnClickListener { v: View? ->
                    this.onAddVipClick(
                        item,
                        v
                    )
                })
                // The add-VIP layout shows only when addVipID is positive; zero or a negative
                // value hides it.
                addVipLayout.setVisibility(if (item.addVipID > 0) View.VISIBLE else View.GONE)
                holder.getView<CommonConstrainLayout>(R.id.cl_dev_sample).invalidate()
            }
        }
    }

    private fun onAddVipClick(item: DeviceInfo, v: View?) {
        // 快速点击
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        // 检测网络
        if (mContext.isNetworkConnected) {
            return
        }

        // Carries both the device ID and the addVipID that made the button visible.
        EventBus.getDefault().post(ShowAddVipEvent(item.deviceID, item.addVipID))
    }

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
        if (recyclerView != null) {
            // With a null RecyclerView the decoration is never attached.
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    override fun addData(data: DeviceInfo) {
        super.addData(data)
        // Removing and re-adding the decoration makes RecyclerView recompute every row's offsets,
        // so the former last row gets its 12 dp bottom gap back.
        getRecyclerView()?.removeItemDecoration(itemDecoration)
        getRecyclerView()?.addItemDecoration(itemDecoration)
    }

    override fun convert(helper: BaseViewHolder, item: DeviceInfo) {
        val customName = item.getCustomName()
        helper.setText(R.id.tv_dev_name, customName)
        loadCover(helper, item)
        bindOnlineState(helper, item)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        // The position indexes mData directly, and taps inside the throttle window are dropped
        // before this lookup.
        val item = mData[position]
        RouteNavigator.openCategory(item.deviceID)
    }

    override fun remove(position: Int) {
        super.remove(position)
        getRecyclerView()?.removeItemDecoration(itemDecoration)
        getRecyclerView()?.addItemDecoration(itemDecoration)
    }

    inner class DeviceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // A view that is being removed can report NO_POSITION (-1), which matches neither the
            // first-row case nor the last-row case.
            val position = parent.getChildAdapterPosition(view)
            val header =
                if (position == 0) Dimens.intDpToPixels(16) else 0
            val left = Dimens.intDpToPixels(20)
            var bottom = Dimens.intDpToPixels(12)
            if (mData != null) {
                if (position == mData.lastIndex) {
                    bottom = 0
                }
            }
            // With three items, row 0 gets 20 dp left and right, 16 dp top and 12 dp bottom, row 1
            // gets no top, and row 2 gets a bottom of 0.
            outRect[left, header, left] = bottom
        }
    }
}
