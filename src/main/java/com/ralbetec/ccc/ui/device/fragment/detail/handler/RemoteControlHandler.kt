/*
 * Builds the remote-control area of the device detail page. When a holder is created, it gathers
 * the page's BaseControlView children into controlViews. bindData sets the title, shows the "more"
 * entry and binds each gathered control to the device ID and the host activity. onReset subscribes
 * to the detail model's update LiveData so that matching updates push the repository's device bean
 * into every control. Controls are only bound if onViewHolderCreated has filled the list before
 * bindData runs.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import app.misc.RemoteControlItem
import app.route4.RouteNavigator
import app.view.isTablet
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.fragment.detail.DeviceDetailFragmentV2
import com.ralbetec.ccc.ui.device.fragment.detail.model.DeviceDetailModel
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.model.DeviceDetailInfoResp
import com.ralbetec.ccc.ui.util.findViewHolder
import kotlin.reflect.KClass

class RemoteControlHandler(
    host: DeviceDetailFragmentV2
) : BasePageItemHandler<RemoteControlItem>() {

    private val fragment = host

    /**
     * Read on each access, so it follows the fragment's current device ID instead of a value
     * captured at construction.
     */
    private val deviceId: String? get() = fragment.deviceId

    private val layoutId = R.layout.selsaria_view_device_detail_remote_control

    private val viewModelClass = RemoteControlItem::class

    /**
     * Shared by collectControlView, bindData and onDeviceDetailUpdated, and holds each view at
     * most once.
     */
    private val controlViews = mutableListOf<BaseControlView>()

    override fun getViewType(): Int = layoutId

    override fun getItemClass(): KClass<RemoteControlItem> = viewModelClass

    override fun BindingAdapter.BindingViewHolder.bindData(item: RemoteControlItem?) {
        // A null item leaves the holder untouched.
        item ?: return

        val deviceId = fragment.deviceId
        // Without a device ID the title, the "more" entry and control binding are skipped, but the
        // flow wrap below still applies.
        if (deviceId != null) {
            findView<TextView>(R.id.device_detail_area_title)
                .setText(context.getString(R.string.selsaria_device_detail_remote_ctr_area_title))
            findView<View>(R.id.device_detail_area_more)
                .visibility = View.VISIBLE

            val activity = fragment.activity
            // Controls are bound only while the fragment has an activity.
            if (activity != null) {
                controlViews.forEach {
                    it.bindDevice(deviceId, activity)
                }
            }
        }

        // Tablets lay out three controls per row, other devices two.
        findView<Flow>(R.id.device_detail_remote_ctr_flow)
            .setMaxElementsWrap(if (isTablet()) 3 else 2)
    }

    override fun onReset() {
        super.onReset()
        // The observer is tied to the fragment as lifecycle owner.
        findDetailModel()?.updateDeviceDetailLiveData?.observe(fragment) {
            onDeviceDetailUpdated(it)
        }
    }

    private fun onDeviceDetailUpdated(resp: DeviceDetailInfoResp?) {
        resp ?: return

        // Updates for other devices are ignored; for example, if device "A" is shown, a response
        // for "B" changes nothing.
        if (deviceId != resp.deviceID) return

        // The refresh is skipped when no holder for RemoteControlItem can be found.
        findViewHolder(RemoteControlItem::class.java) ?: return
        val deviceBean = DeviceControlModel2.instance.getDeviceBean(resp.deviceID)
        controlViews.forEach {
            it.onDeviceStateReset(deviceBean)
        }
    }

    private fun collectControlView(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        // IDs with no matching view are skipped.
        val view = holder.findView<BaseControlView>(viewId) ?: return
        if (!controlViews.contains(view)) {
            controlViews.add(view)
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        collectControlView(this, R.id.device_detail_remote_ctr_volume)
        collectControlView(this, R.id.device_detail_remote_ctr_light)
        collectControlView(this, R.id.device_detail_remote_ctr_night_mode)
        collectControlView(this, R.id.device_detail_remote_ctr_disturb_mode)
        collectControlView(this, R.id.device_detail_remote_ctr_child_lock)
        collectControlView(this, R.id.device_detail_remote_ctr_auto_shutdown)
    }

    private fun findDetailModel(): DeviceDetailModel? {
        // Returns null when the handler's viewModel is not a DeviceDetailModel.
        return viewModel as? DeviceDetailModel
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.device_detail_area_more) {
            // Falls back to false when there is no model, no response yet, or no value.
            val hasUpdate = findDetailModel()?.updateDeviceDetailLiveData?.value?.isNewFirmware() ?: false
            RouteNavigator.openAlbum(deviceId, hasUpdate)
        }
    }
}
