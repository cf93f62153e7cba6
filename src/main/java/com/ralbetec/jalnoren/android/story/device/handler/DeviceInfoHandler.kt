package com.ralbetec.jalnoren.android.story.device.handler

import android.view.View
import app.route4.RouteNavigator.openCategory
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.device.bindDevice
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected

/**
 * A row of the bound-device list (DeviceListFragment): the device card as the device tab shows it.
 * A tap opens the device's page; the claim-VIP badge claims the device's VIP.
 */
class DeviceInfoHandler : BasePageItemHandler<DeviceInfo>() {

    override fun getViewType(): Int = R.layout.listen_device_info_item

    override fun getItemClass() = DeviceInfo::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: DeviceInfo?) {
        data?.bindDevice(itemView)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.listen_device_info_root, R.id.iv_exchange_vip) { id ->
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val device = getModelOrNull<DeviceInfo>() ?: return@onClick
            if (id == R.id.iv_exchange_vip) {
                if (context.isNetworkConnected()) return@onClick
                ClaimVipManager.getInstance().checkDeviceVip(device.deviceID)
            } else {
                openCategory(device.deviceID)
            }
        }
    }
}
