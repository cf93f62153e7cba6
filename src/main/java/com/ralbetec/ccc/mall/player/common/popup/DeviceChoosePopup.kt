/*
 * Popup that lists the given devices and lets the user pick one. The adapter starts with the
 * default device ID marked. The adapter is registered on the event bus in onCreate and
 * unregistered on the cancel, outside-tap and selection paths. An item tap passes a click
 * throttle, an update block, a network check and online/offline rules, then marks the row and
 * calls selectBlock about 100 ms later. The close button or an outside tap dismisses the popup and
 * calls cancelBlock. View lookups go through a per-instance cache.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.EventBusHelper
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.ui.intDpToPixels
import app.view.disableChangeAnimations
import app.view.isTablet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.adapter.DeviceChooseAdapter
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.lxj.xpopup.enums.PopupAnimation

@SuppressLint("ViewConstructor")
class DeviceChoosePopup(
    context: Context,
    private val devices: List<DeviceInfo>,
    private val isOpenOtherDevice: Boolean,
    defaultDeviceId: String,
    private val popupTitle: String? = null,
    private var fromPlayFlag: Boolean = false,
    private val isCanSelectOffline: Boolean = false
) : FixFullScreenPopupView(context) {
    private val adapter = DeviceChooseAdapter(defaultDeviceId, isOpenOtherDevice)
    /**
     * This callback gets the chosen device after the short delay. It does not dismiss the popup
     * itself.
     */
    var selectBlock: ((DeviceInfo) -> Unit)? = null // 选中条回调
    var cancelBlock: (() -> Unit)? = null

    override fun configPopup() {
        super.configPopup()
        // The popup is destroyed on dismiss, so each showing needs a new instance.
        popupInfo.isDestroyOnDismiss = true
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
    }

    override fun onCreate() {
        super.onCreate()

        // The adapter receives bus events only while the popup is open. Every exit path that ends
        // the popup's use unregisters it.
        EventBusHelper.register(adapter)

        val tvPopupLabel = findCachedView<CommonTextView>(R.id.tv_popup_label)
        // A null or blank custom title falls back to one of two string resources, chosen by
        // isOpenOtherDevice.
        if (popupTitle.isNullOrBlank()) {
            tvPopupLabel?.text = tvPopupLabel?.context?.getString(
                if (isOpenOtherDevice) R.string.mall_player_device_choose_other_title
                else R.string.mall_player_device_choose_title
            )
        } else {
            tvPopupLabel?.text = popupTitle
        }
        // Setting a null listener still makes the panel clickable, so taps on it are consumed and
        // never reach the outside layer's dismiss.
        findCachedView<ConstraintLayout>(R.id.cl_popup).setOnClickListener(null)
        findCachedView<TextView>(R.id.btn_popup_close).setOnClickListener(::onCancelClick)

        findCachedView<RecyclerView>(R.id.rv_device_choose).disableChangeAnimations()
        // On tablets the list is capped at 258 dp tall.
        if (isTablet()) {
            ConstraintProperties(findCachedView<RecyclerView>(R.id.rv_device_choose)).apply {
                constrainMaxHeight(258.intDpToPixels())
            }
        }
        // The adapter is bound to the RecyclerView before data is set, so setNewData draws into
        // that list.
        adapter.bindToRecyclerView(findCachedView(R.id.rv_device_choose))
        adapter.setNewData(devices)

        adapter.setOnItemClickListener(::onItemClick)
        findCachedView<ConstraintLayout>(R.id.cl_outside).setOnClickListener(::onOutsideClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        EventBusHelper.unregister(adapter)
        cancelBlock?.invoke()
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickThrottle.isCalledTooQuickly()) return
        // position indexes devices directly because the adapter was filled with this same list.
        val deviceInfo = devices[position]
        // A device that the repository reports as updating cannot be chosen.
        if (DeviceRepository.instance.blockIfUpdating(deviceInfo.deviceID)) {
            return
        }
        val context = context
        if (context.isNetworkConnected()) {
            return
        }
        // 选中设备离线时，仅在允许选择离线设备时继续
        if (!deviceInfo.isOnline()) {
            // When offline devices are not allowed, a toast names the device and no selection is
            // made. A blank platform name falls back to "设备".
            if (!isCanSelectOffline) {
                val name = deviceInfo.devicePlatformName.let {
                    if (it.isBlank()) "设备" else it
                }
                ToastUtils.showShortToast(context.getString(R.string.mall_device_switch_no_online_tips, name))
                return
            }
            adapter.setSelectedDeviceId(deviceInfo.deviceID)
            adapter.refreshSelection(position)
            // The callback runs 100 ms after the row highlight is refreshed.
            postDelayed({ selectOfflineDevice(deviceInfo) }, 100)
        } else {
            // During playback, a device no longer known to the cast manager gets a toast and
            // closes the popup without a selection.
            if (fromPlayFlag && !CastDeviceManager.instance.containsDevice(deviceInfo.deviceID)) {
                ToastUtils.showShortToast("设备已退出播放")
                dismiss()
                return
            }
            adapter.setSelectedDeviceId(deviceInfo.deviceID)
            adapter.refreshSelection(position)
            postDelayed({ selectOnlineDevice(deviceInfo) }, 100)
        }
    }

    /**
     * The offline and online handlers do the same work: unregister the adapter, then report the
     * device.
     */
    private fun selectOfflineDevice(deviceInfo: DeviceInfo) {
        EventBusHelper.unregister(adapter)
        selectBlock?.invoke(deviceInfo)
    }

    private fun selectOnlineDevice(deviceInfo: DeviceInfo) {
        EventBusHelper.unregister(adapter)
        selectBlock?.invoke(deviceInfo)
    }

    private fun onOutsideClick(view: View) {
        dismiss()
        EventBusHelper.unregister(adapter)
        cancelBlock?.invoke()
    }

    override fun getImplLayoutId(): Int = R.layout.mall_popup_device_choose

    /**
     * null results are cached too, so a missing ID stays null. The cast to T is unchecked.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    fun <T : View?> findCachedView(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }
}
