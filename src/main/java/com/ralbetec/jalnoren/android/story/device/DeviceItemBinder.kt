/*
 * Fills in a device list row from a DeviceInfo: it looks up the row's child views, loads the cover
 * through Glide with one shared set of request options, and sets the name and online state. It
 * also shows the exchange VIP animation view when the device has a positive add VIP id. The
 * animation starts in a posted task, after the current layout pass.
 */
package com.ralbetec.jalnoren.android.story.device

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith

/**
 * Shared by every cover load; it keeps the image's original size, decodes to RGB_565 to halve
 * memory per pixel against ARGB_8888, and uses the same placeholder while loading and on error.
 */
private val options = RequestOptions()
    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    .format(DecodeFormat.PREFER_RGB_565)
    .placeholder(R.drawable.ccc_ui_ic_placeholder)
    .error(R.drawable.ccc_ui_ic_placeholder)

/**
 * The itemView must contain all five view ids; if one is missing, the lookup returns null and the
 * later access on it throws.
 */
fun DeviceInfo.bindDevice(itemView: View) {
    val ivCover = itemView.findViewById<ImageFilterView>(R.id.iv_device_cover)
    val tvName = itemView.findViewById<TextView>(R.id.tv_device_name)
    val ivOnline = itemView.findViewById<ImageFilterView>(R.id.iv_device_online)
    val tvOnline = itemView.findViewById<TextView>(R.id.tv_device_online)
    val ivExchangeVip = itemView.findViewById<FlexPagImageView>(R.id.iv_exchange_vip)
    loadCover(ivCover, devicePic)
    tvName.text = customName
    // The icon and the label both use the selected state, so their selected drawables and colors
    // follow the online state.
    ivOnline.isSelected = isOnline()
    tvOnline.isSelected = isOnline()
    tvOnline.text = if (isOnline()) "在线" else "离线"
    // The view is hidden when addVipID is zero or negative, for example 0 hides it and 3 shows it.
    ivExchangeVip.isVisible = (addVipID > 0)
    // Play the animation only once the view is attached and its activity is still usable
    ivExchangeVip.post {
        ivExchangeVip.context?.isActivityAvailableWith {
            ivExchangeVip.setPath("listen_pag_device_exchange_vip.pag") { ivExchangeVip.play() }
        }
    }
}

/**
 * 加载封面
 */
private fun loadCover(view: ImageFilterView, path: String) {
    // Glide ties the request to the view's context lifecycle, and into(view) replaces any earlier
    // request on the same view, which matters when rows are reused.
    Glide.with(view.context)
        .load(path)
        .apply(options)
        .into(view)
}
