package com.ralbetec.ccc.ui.adapter.v2

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.Dimens
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import image.ImageLoader

/**
 * The product models a device can be set up as, one row each (picture and model name), and a last
 * row telling the list's load state; a failed load is loaded again from that row.
 */
class DeviceModelListAdapter(
    private val activity: Activity,
    private val reload: () -> Unit
) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.selsaria_select_device_item) {

    /** The text of the state row, or null while no state row shows (the list has loaded). */
    private var stateText: Int? = null

    override fun convert(helper: BaseViewHolder, item: DeviceInfo) {
        helper.setText(R.id.tv_device_model_name, item.deviceModelName)
        ImageLoader.load(
            helper.getView<ImageView>(R.id.iv_device_model_pic),
            item.onlinePicUrl,
            R.mipmap.selsaria_ic_device_cover_default
        )
    }

    fun showLoading() = showState(R.string.selsaria_model_list_loading)

    fun showLoadFailed() = showState(R.string.selsaria_model_list_load_failed)

    fun showLoadEnd() = showState(null)

    private fun showState(textRes: Int?) {
        stateText = textRes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = super.getItemCount() + if (stateText != null) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (stateText != null && position == itemCount - 1) STATE_VIEW else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType != STATE_VIEW) return super.onCreateViewHolder(parent, viewType)
        val row = TextView(activity).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.intDpToPixels(48)
            )
            gravity = Gravity.CENTER
        }
        return BaseViewHolder(row)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType != STATE_VIEW) return super.onBindViewHolder(holder, position)
        val text = stateText ?: return
        (holder.itemView as TextView).setText(text)
        // Only the failed state loads again when tapped.
        holder.itemView.setOnClickListener(
            if (text == R.string.selsaria_model_list_load_failed) { _ -> reload() } else null
        )
    }

    private companion object {
        const val STATE_VIEW = 0x00000556
    }
}
