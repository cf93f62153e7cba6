/*
 * Shows one recommend config entity as a cover image in the device detail list. A tap opens the
 * entity's protocol target and records the item's position in selectedPosition. On ON_PAUSE, after
 * the user has left the page, the lifecycle callback reads that shared field and removes the item
 * from the list. A click therefore has to happen before a pause for any removal to occur.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.mutable
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.config.bean.DeviceRecommendConfigEntity
import com.ralbetec.ccc.ui.device.ext.DeviceRecommendRepository
import com.ralbetec.ccc.ui.device.fragment.detail.DeviceDetailFragmentV2
import app.util.loadImage
import app.protocol.BusinessProtocolProvider
import kotlin.reflect.KClass

/**
 * 设备详情页面 - 装修推广项目
 *
 */

class DeviceRecommendHandler(
    val host: DeviceDetailFragmentV2
) : BasePageItemHandler<DeviceRecommendConfigEntity>() {

    /** 选中项 */
    var selectedPosition = -1

    override fun getViewType(): Int = R.layout.selsaria_view_device_recommend

    override fun getItemClass(): KClass<DeviceRecommendConfigEntity> = DeviceRecommendConfigEntity::class

    override fun BindingAdapter.BindingViewHolder.bindData(entity: DeviceRecommendConfigEntity?) {
        entity ?: return
        val imageView: ImageView = findView(R.id.device_recommend_iv)
        // The image loads at once only when the view already has a settled layout. Otherwise
        // loading waits for the first layout change.
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
            // A null coverUrl becomes an empty string, and the placeholder drawable covers that
            // case.
            imageView.loadImage(entity.coverUrl.orEmpty(), 0, R.drawable.selsaria_device_recommend_placeholder)
        } else {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener unregisters itself first, so the image loads once rather than
                    // on every later layout pass.
                    v.removeOnLayoutChangeListener(this)
                    imageView.loadImage(entity.coverUrl.orEmpty(), 0, R.drawable.selsaria_device_recommend_placeholder)
                }
            })
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.device_recommend_iv) { _ ->
            val item = _data as? DeviceRecommendConfigEntity ?: return@onClick
            // An actionType of 1 opens item.route; any other value opens item.templateUrl.
            BusinessProtocolProvider.openProtocol(
                if (item.actionType == 1) item.route else item.templateUrl
            )
            // The config ID is cached against the device's productKey, which falls back to empty
            // when device info or productKey is null.
            DeviceRecommendRepository.cacheConfig(item.configID, host.getDeviceInfo()?.productKey.orEmpty())
            // Kept so ON_PAUSE can remove this item; a later click overwrites the stored position.
            selectedPosition = modelPosition
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Lets the base handler process the event before this handler's pause logic runs.
        super.onStateChanged(source, event)
        when(event) {
            Lifecycle.Event.ON_PAUSE -> {
                // 页面不可见时：删除当前项目
                if (selectedPosition != -1) {
                    // The item is removed from the RecyclerView's mutable model list and only that
                    // position is notified. Resetting to -1 afterwards stops a second removal on
                    // the next pause.
                    bindingAdapter?.rv?.mutable?.removeAt(selectedPosition)
                    bindingAdapter?.notifyItemRemoved(selectedPosition)
                    selectedPosition = -1
                }
            }
            else -> {

            }
        }
    }
}
