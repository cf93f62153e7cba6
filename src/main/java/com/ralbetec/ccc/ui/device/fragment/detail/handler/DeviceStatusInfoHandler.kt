/*
 * Renders the status card of a device detail page inside a BRV list: the name, the cover, the
 * firmware icon, and one status row chosen from the host's request status manager, which shows
 * requesting, connecting, failed, or online or offline with Wi-Fi, battery and now-playing
 * details. All device data lives in the host fragment, and this handler reads it through getters
 * on every bind. Changes arrive from two LiveData streams observed in onReset and from EventBus
 * subscribers; each subscriber first checks the event's device ID, may update the host or the
 * device info, and then calls forEachModel. Clicks are throttled and sent to navigation, the
 * rename dialog, the status retry flow or the audio player.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.drake.brv.BindingAdapter
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.core.export.service.IModuleControl
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.dialog.InputDialogContent
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.detail.ContentState
import com.ralbetec.ccc.ui.device.fragment.detail.DeviceDetailFragmentV2
import com.ralbetec.ccc.ui.device.fragment.detail.EmptyState
import com.ralbetec.ccc.ui.device.fragment.detail.ErrorState
import com.ralbetec.ccc.ui.device.fragment.detail.LoadingState
import com.ralbetec.ccc.ui.device.fragment.detail.OfflineState
import com.ralbetec.ccc.ui.device.fragment.detail.RetryState
import com.ralbetec.ccc.ui.device.fragment.detail.model.DeviceDetailModel
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import com.ralbetec.ccc.ui.device.widget.list.DevicePowerView
import com.ralbetec.ccc.ui.model.DeviceDetailInfoResp
import com.ralbetec.ccc.ui.util.forEachModel
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.ccc.ui.util.ktx.runIfActivityAlive
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import app.toast.ClickThrottle
import app.toast.ToastUtils
import events.RefreshAudioEvent as AudioInfoEvent
import events.DeviceCommandEvent
import events.DeviceOnlineEvent
import deviceevent.VersionUpdateEvent
import app.ui.Dimens
import app.eventbus.EventBusHelper
import image.loadImage as loadImage2
import events.DeviceChangedEvent
import deviceevent.DeviceInfoEvent as DeviceInfoUpdateEvent
import item.DeviceStatusItem
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import numbers.format0
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.utils.PlatformHelper
import app.route4.RouteNavigator
import app.view.isTablet
import kotlin.reflect.KClass

/**
 * Handles the single DeviceStatusItem row and keeps a reference to the host fragment, which is the
 * only source of device ID, device info and detail response.
 */
class DeviceStatusInfoHandler(val host: DeviceDetailFragmentV2) :
    BasePageItemHandler<DeviceStatusItem>() {
    override fun getViewType(): Int = R.layout.selsaria_view_device_detail_info

    override fun getItemClass(): KClass<DeviceStatusItem> = DeviceStatusItem::class

    override fun isUseEventBus(): Boolean = true

    /**
     * Read once on first use and reused for every later bind; only the tablet spacer width depends
     * on it.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    override fun onReset() {
        super.onReset()
        // Without a DeviceDetailModel nothing is observed, so neither detail nor media updates
        // will reach this handler.
        val viewModel = viewModel as? DeviceDetailModel ?: return
        viewModel.run {
            // Detail responses are observed with the fragment as lifecycle owner, so delivery
            // follows the fragment's lifecycle.
            updateDeviceDetailLiveData.observe(host) {
                onDeviceDetailUpdated(it, viewModel)
            }
            // Media updates use the handler itself as lifecycle owner, not the fragment, so their
            // delivery follows the handler's lifecycle.
            updateDeviceMediaLiveData.observe(this@DeviceStatusInfoHandler) {
                onDeviceMediaUpdated(it)
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            *intArrayOf(
                R.id.device_detail_info_name_edit,
                R.id.device_detail_info_config_network,
                R.id.device_detail_info_firmware_update,
                R.id.device_detail_info_download,
                R.id.cl_retry_connect,
                R.id.device_detail_info_big_cover,
                R.id.cl_play_info
            )
        ) { i ->
            if (ClickThrottle.isCalledTooQuickly()) {
                // Taps that come too quickly after the last one are dropped for every id in this
                // list, before any action runs.
                return@onClick
            }
            // Inside this lambda, this is the clicked view holder, so context and the holder-based
            // helpers refer to that row.
            when (i) {
                R.id.device_detail_info_config_network -> {
                    RouteNavigator.showDeviceInfo(deviceInfo)
                }

                R.id.device_detail_info_firmware_update -> {
                    onFirmwareUpdateClick(this)
                }

                R.id.device_detail_info_download -> {
                    onDownloadClick(this)
                }

                R.id.device_detail_info_name_edit -> {
                    if (context.isNetworkConnected()) return@onClick
                    showEditNameDialog(context)
                }

                // Restarts the status request flow; its new end status picks the status row on the
                // next bind.
                R.id.cl_retry_connect -> {
                    host.requestStatusManager.startFlow()
                }

                R.id.device_detail_info_big_cover -> {
                    RouteNavigator.openLogin(deviceId, hasNewFirmware)
                }

                R.id.cl_play_info -> {
                    openAudioPlayer(context)
                }
            }
        }
    }

    /**
     * 打开播放器
     */
    private fun openAudioPlayer(context: Context) {
        // Resolves the module-control service by route path and casts it; its interceptor gets the
        // first say over opening audio playback.
        val myModuleControl =
            ARouter.getInstance().build("/selsaria/path_module_control").navigation() as IModuleControl
        // A true result means the module handled or blocked the request, so the player is not
        // opened.
        if (myModuleControl.interceptorModule(context, deviceId, "AUDIO_PLAY")) {
            return
        }
        // The player gets a nested bundle under extra_player_bundle holding the device ID and the
        // caller type, and starts with FLAG_ACTIVITY_NEW_TASK.
        ARouter.getInstance().build("/mall/path_activity_device_player_v3")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .with(Bundle().apply {
                putBundle("extra_player_bundle", Bundle().apply {
                    putString("EXTRA_DEVICE_ID", deviceId)
                    putString("extra_control_type", "TYPE_FROM_DEVICE_DETAIL")
                })
            }).navigation()
    }

    /**
     * These getters read the host on every access, so each bind and click sees the host's current
     * values and nothing is cached here.
     */
    private val deviceName: String?
        get() {
            return host.getDeviceTitle()
        }

    private val detailResp: DeviceDetailInfoResp?
        get() {
            return host.getDetailInfoResp()
        }

    private val deviceId: String?
        get() {
            return host.getDeviceId()
        }

    private val deviceInfo: DeviceInfo?
        get() = host.getDeviceInfo()

    /**
     * False when no detail response has arrived yet, so the firmware icon then shows without the
     * red point.
     */
    private val hasNewFirmware: Boolean
        get() = detailResp?.isNewFirmware() == true

    /**
     * Reloads this device's info from DeviceInfoCache into the host and refreshes; events for
     * other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerDeviceInfoChangeEvent(event: DeviceChangedEvent) {
        if (event.deviceId != deviceInfo?.deviceID) return
        host.setDeviceInfo(DeviceInfoCache.findById(event.deviceId))
        forEachModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerDeviceOnlineEvent(event: DeviceOnlineEvent) {
        // Status is written into the host's DeviceInfo object in place: 1 when the event says
        // online, 2 otherwise; the status flow then restarts.
        val deviceInfo = deviceInfo ?: return
        if (event.deviceId != deviceInfo.deviceID) return
        deviceInfo.status = if (event.isOnline) 1 else 2
        host.requestStatusManager.startFlow()
        forEachModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerDeviceInfoChangeEvent(event: DeviceInfoUpdateEvent) {
        if (event.deviceId != deviceInfo?.deviceID) return
        // Besides reloading the cached info, this asks for a fresh detail response, which comes
        // back through updateDeviceDetailLiveData into onDeviceDetailUpdated.
        host.setDeviceInfo(DeviceInfoCache.findById(event.deviceId))
        (viewModel as? DeviceDetailModel)?.getDeviceDetail(deviceId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerFirmwareUpdateEvent(event: VersionUpdateEvent) {
        if (event.deviceId != deviceInfo?.deviceID) return
        // Only the version field is changed on the existing DeviceInfo; the firmware icon itself
        // depends on the detail response, not on this field.
        deviceInfo?.apply {
            version = event.version
        }
        forEachModel()
    }

    /**
     * Audio and command events carry no data used here; they only trigger forEachModel for the
     * matching device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioInfoUpdate(event: AudioInfoEvent) {
        if (event.deviceId != deviceInfo?.deviceID) return
        forEachModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerPlayInterruptEvent(event: DeviceCommandEvent) {
        if (event.deviceId != deviceInfo?.deviceID) return
        forEachModel()
    }

    /**
     * Layout tweaks run before the null check on device info, so they apply even when no device is
     * bound.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(item: DeviceStatusItem?) {
        if (item == null) {
            return
        }
        val topDeviceCoverSpace: View =
            findView(R.id.sp_cover_offset)
        // Vertical bias 0.73 on tablets and 0.8 otherwise moves the cover offset space within its
        // constraints.
        ConstraintProperties(
            topDeviceCoverSpace
        ).verticalBias(if (isTablet()) 0.73f else 0.8f)
        // On tablets the spacer width is 16 percent of the screen, for example 256 px on a 1600 px
        // wide screen; on other devices it is a fixed 32 dp.
        val spaceStart: View = findView(R.id.device_detail_info_space_start_top)
        ConstraintProperties(spaceStart).constrainWidth(
            if (isTablet()) (screenWidth * 0.16f).toInt() else Dimens.intDpToPixels(32)
        )
        // With no device info, only the layout tweaks above are applied and every data view keeps
        // its previous content.
        val deviceInfo = deviceInfo
        if (deviceInfo != null) {
            bindName(this)
            bindCover(this, deviceInfo)
            bindFirmwareUpdate(this)
            // The end status of the request flow picks exactly one status renderer; a value
            // outside the five checked states leaves the status views as last bound.
            val endState = host.requestStatusManager.endStatus
            if (endState == EmptyState || endState == OfflineState) {
                showConnecting(this)
            } else if (endState == ContentState) {
                showConnectFailed(this)
            } else if (endState == LoadingState) {
                showRequesting(this)
            } else if (endState == ErrorState) {
                showRequestFailed(this)
            } else if (endState == RetryState) {
                bindOnlineState(this, deviceInfo)
            }
        }
    }

    /**
     * Clears the retry button, the request status row, the progress bar and its text before
     * drawing the online or offline details, so no leftover request message stays visible.
     */
    private fun bindOnlineState(holder: BindingAdapter.BindingViewHolder, deviceInfo: DeviceInfo) {
        holder.findView<View>(R.id.cl_retry_connect).visibility =
            View.GONE
        holder.findView<View>(R.id.cl_device_request_status).visibility =
            View.GONE
        holder.findView<View>(R.id.pb_request).visibility = View.GONE
        holder.findView<TextView>(R.id.tv_req_device_status).text =
            ""
        showOnlineStatus(holder, deviceInfo)
        // The online branch binds power, Wi-Fi and play info; the offline branch hides those
        // groups and shows the offline label.
        if (deviceInfo.isOnline()) {
            showOnlineStatus(holder, deviceInfo)
        } else {
            showOfflineStatus(holder)
        }
    }

    /**
     * The four request-state renderers share one pattern: hide power, online and play info, show
     * the request status row, then set the progress bar, the retry button and the message for that
     * state.
     */
    private fun showRequesting(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_online).visibility = View.GONE
        holder.findView<View>(R.id.cl_retry_connect).visibility =
            View.GONE
        holder.findView<View>(R.id.cl_play_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_request_status).visibility =
            View.VISIBLE
        holder.findView<View>(R.id.pb_request).visibility = View.VISIBLE
        val statusView = holder.findView<TextView>(R.id.tv_req_device_status)
        val status = "正在获取设备状态"
        statusView.text = status
        statusView.requestLayout()
    }

    private fun showConnecting(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_online).visibility = View.GONE
        holder.findView<View>(R.id.cl_retry_connect).visibility =
            View.GONE
        holder.findView<View>(R.id.cl_play_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_request_status).visibility =
            View.VISIBLE
        holder.findView<View>(R.id.pb_request).visibility = View.VISIBLE
        val statusView = holder.findView<TextView>(R.id.tv_req_device_status)
        val status = "正在连接设备"
        statusView.text = status
        statusView.requestLayout()
    }

    /**
     * This is the only renderer that shows the retry button, which leads to the cl_retry_connect
     * click and a restart of the status flow.
     */
    private fun showRequestFailed(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_online).visibility = View.GONE
        holder.findView<View>(R.id.cl_play_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_retry_connect).visibility = View.VISIBLE
        holder.findView<View>(R.id.cl_device_request_status).visibility =
            View.VISIBLE
        holder.findView<View>(R.id.pb_request).visibility = View.GONE
        val statusView = holder.findView<TextView>(R.id.tv_req_device_status)
        val status = "获取设备状态失败"
        statusView.text = status
        statusView.requestLayout()
    }

    private fun showConnectFailed(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_online).visibility = View.GONE
        holder.findView<View>(R.id.cl_retry_connect).visibility =
            View.GONE
        holder.findView<View>(R.id.cl_play_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_request_status).visibility =
            View.VISIBLE
        holder.findView<View>(R.id.pb_request).visibility = View.GONE
        // The message embeds the name returned by PlatformHelper for this context.
        val platformName = PlatformHelper.getPlatformName(holder.context)
        val statusView = holder.findView<TextView>(R.id.tv_req_device_status)
        val status = "连接设备失败，请检查${platformName}网络"
        statusView.text = status
        statusView.requestLayout()
    }

    /**
     * The review marker shows only when customNameStatus is exactly 1; a null detail response
     * hides it.
     */
    private fun bindName(holder: BindingAdapter.BindingViewHolder) {
        val deviceName = holder.findView<TextView>(R.id.device_detail_info_name)
        deviceName.text = this.deviceName
        val hasCustomName = detailResp?.customNameStatus == 1
        val reviewView = holder.findView<View>(R.id.device_detail_info_name_review)
        reviewView.visibility = if (hasCustomName) View.VISIBLE else View.GONE
    }

    private fun bindCover(
        holder: BindingAdapter.BindingViewHolder, deviceInfo: DeviceInfo?
    ) {
        val cover =
            holder.findView<ImageView>(R.id.device_detail_info_big_cover)
        // Only for device type ID 54, the cover height is set to 80 percent of the container by
        // cloning the current constraints, changing them and applying them back.
        if (deviceInfo?.deviceTypeID == 54) {
            val constraintSet = ConstraintSet()
            val internalModel =
                holder.findView<ConstraintLayout>(R.id.cl_device_status_container)
            constraintSet.clone(internalModel)
            constraintSet.constrainPercentHeight(R.id.device_detail_info_big_cover, 0.8f)
            constraintSet.applyTo(internalModel)
        }
        // Without a detail response the cover image is not loaded; otherwise the online or offline
        // picture URL is chosen from the device's current online flag.
        detailResp?.apply {
            val url = if (deviceInfo?.isOnline() == true) {
                onlinePicUrl
            } else {
                offlinePicUrl
            }
            cover.loadImage2(url)
        }
    }

    private fun bindFirmwareUpdate(holder: BindingAdapter.BindingViewHolder) {
        val btn = holder.findView<TextView>(R.id.tv_firmware_update)
        val icon = ContextCompat.getDrawable(
            holder.context, if (hasNewFirmware) {
                R.drawable.selsaria_ic_device_detail_info_firmware_update_with_red_point
            } else {
                R.drawable.selsaria_ic_device_detail_info_firmware_update
            }
        )?.apply {
            // Compound drawables need explicit bounds; the drawable's minimum size is used so it
            // draws at its natural size.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        btn.setCompoundDrawables(icon, null, null, null)
    }

    private fun bindWifiRssi(
        holder: BindingAdapter.BindingViewHolder, rssiLevel: Int, wifiName: String?
    ) {
        // Both values start empty so that any level outside 0 to 3 is caught by the check below.
        var rssiResId = 0
        var rssiText: CharSequence = ""
        // Levels map from 3 for strong down to 0 for none; for example level 2 gives the normal
        // label and the normal Wi-Fi image.
        when (rssiLevel) {
            3 -> {
                rssiText = holder.context.getText(R.string.selsaria_wifi_rssi_strong)
                rssiResId = R.drawable.selsaria_img_wifi_good
            }

            2 -> {
                rssiText = holder.context.getText(R.string.selsaria_wifi_rssi_normal)
                rssiResId = R.drawable.selsaria_img_wifi_normal
            }

            1 -> {
                rssiText = holder.context.getText(R.string.selsaria_wifi_rssi_weak)
                rssiResId = R.drawable.selsaria_img_wifi_low
            }

            0 -> {
                rssiText = holder.context.getText(R.string.selsaria_wifi_rssi_none)
                rssiResId = R.drawable.selsaria_img_wifi_none
            }
        }
        // For an unknown level, such as -1 or 4, nothing is written and the Wi-Fi views keep their
        // previous image and text, including the SSID.
        if (rssiText.isBlank() || rssiResId == 0) {
            return
        }
        holder.findView<ImageView>(R.id.iv_wifi_rssi).setImageResource(rssiResId)
        holder.findView<TextView>(R.id.tv_wifi_rssi).text = rssiText
        holder.findView<TextView>(R.id.tv_wifi_name).text = wifiName
    }

    private fun bindPower(holder: BindingAdapter.BindingViewHolder, power: Int) {
        // Power is taken as a whole percentage: 45 gives a view fraction of 0.45. No clamping
        // happens here, so 150 would pass 1.5.
        holder.findView<DevicePowerView>(R.id.device_detail_info_power).percent = (power / 100.0f)
        holder.findView<TextView>(R.id.tv_device_detail_info_power).text = power.format0(0) + "%"
        // The low-power tip shows at 20 or below, so 20 shows it and 21 hides it.
        holder.findView<View>(R.id.tv_device_detail_info_low_power_tips).visibility =
            if (power <= 20) {
                View.VISIBLE
            } else View.GONE
    }

    /**
     * Hides power, Wi-Fi and play info but keeps the online row visible so it can read offline.
     */
    private fun showOfflineStatus(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.GONE
        holder.findView<View>(R.id.gp_device_wifi_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_play_info).visibility = View.GONE
        holder.findView<View>(R.id.cl_device_online).visibility = View.VISIBLE
        val onlineView = holder.findView<TextView>(R.id.tv_device_online)
        val onlineText = holder.context.getText(R.string.selsaria_common_offline)
        onlineView.text = onlineText
    }

    private fun showOnlineStatus(
        holder: BindingAdapter.BindingViewHolder, deviceInfo: DeviceInfo
    ) {
        holder.findView<View>(R.id.cl_device_power).visibility = View.VISIBLE
        holder.findView<View>(R.id.cl_device_online).visibility = View.VISIBLE
        holder.findView<View>(R.id.gp_device_wifi_info).visibility = View.VISIBLE
        val onlineView = holder.findView<TextView>(R.id.tv_device_online)
        val onlineText = holder.context.getText(R.string.selsaria_common_online)
        onlineView.text = onlineText
        // Wi-Fi level, SSID and battery come from the DeviceRepository bean for this device ID,
        // not from DeviceInfo.
        val deviceWifi = DeviceRepository.instance.getDeviceBean(deviceInfo.deviceID)
        val rssiLevel = deviceWifi.wifiRssi
        val wifiName = deviceWifi.wifiSSID
        val power = deviceWifi.power
        bindWifiRssi(holder, rssiLevel, wifiName)
        bindPower(holder, power)
        bindPlayInfo(holder)
    }

    private fun bindPlayInfo(holder: BindingAdapter.BindingViewHolder) {
        val viewModel = viewModel as? DeviceDetailModel ?: return
        val deviceId = deviceId ?: return
        // Whether the device is casting is checked first; when it is not, the play info box is
        // hidden and no audio lookup is made.
        val isAudioInfoExist = viewModel.isCasting(deviceId)
        val container = holder.findView<View>(R.id.cl_play_info)
        //无状态
        if (!isAudioInfoExist) {
            container.visibility = View.GONE
            return
        }
        // The audio info arrives through a callback, and the views are only touched while the
        // holder's activity is still alive.
        viewModel.getElreZoInfo(deviceId) {
            // A null result leaves the play info box as it was before this call.
            it ?: return@getElreZoInfo
            holder.context.runIfActivityAlive {
                container.visibility = if (isAudioInfoExist) View.VISIBLE else View.GONE
                ConstraintProperties(container).constrainMaxWidth(
                    Dimens.intDpToPixels(
                        if (isTablet()) 240 else 193
                    )
                )
                // An empty audio name falls back to the generic audio info string.
                val subText = it.audioName.takeIf { s -> TextUtils.isEmpty(s) == false }
                    ?: getString(R.string.selsaria_page_audio_info)
                holder.findView<TextView>(R.id.tv_play_info).also {
                    // The text is only set when it differs, which avoids resetting an unchanged
                    // label on every refresh.
                    if (it.text != subText) {
                        it.text = subText
                    }
                }
                // State 6 is treated as idle, and it decides whether the animation replays or
                // resets.
                val isIdle: Boolean = it.state == 6
                holder.findView<SVGAView>(R.id.svga_play)?.apply {
                    // The animation is reloaded only when a different source, or none, is playing;
                    // this avoids restarting the same looping file on each refresh.
                    val shouldReStart =
                        takeIf { view -> !isSameSourcePlaying("mall_play_device_playing.svga") }
                    // After a fresh load, the completion callback hands off to stopOrReset; when
                    // the asset was already playing, an idle state tries replayLast, and
                    // pauseAnimation runs if that chain yields null.
                    shouldReStart?.loadFromAssets(
                        "mall_play_device_playing.svga", true
                    ) { stopOrReset(this, isIdle) } ?: takeIf { view -> isIdle }?.replayLast() ?: pauseAnimation()
                }
            }

        }


    }


    //修改设备名称
    private fun showEditNameDialog(context: Context) {
        // The dialog survives back presses and is not cancelable, but a touch outside dismisses
        // it; Save and Cancel are the other exits.
        val builder = DialogUtils.createDialogBuilder(context)
        builder.enableKeepOnBackPress()
            .setContentProvider(
                InputDialogContent(
                    context,
                    builder,
                    "该名称仅自己可见哦",
                    "请输入2~8个字"
                ) {
                    // Predicate handed to InputDialogContent: true only when the input is
                    // non-empty and differs from the current custom name from the detail response.
                    it != detailResp?.customName
                            && it != ""
                })
            .setDismissOnTouchOutside(true)
            .setTitle(context.getString(R.string.selsaria_device_detail_name_edit_dialog_title))
            .setCancelable(false)
            .setVerticalBias(0.4f)
            .setFirstButton("保存") { dialog ->
                val input = dialog.getPopupContentView().findViewById<EditText>(R.id.et_input)
                // If the input view is missing, no name is saved but the dialog is still
                // dismissed.
                if (input != null) {
                    val newName = input.text.toString()
                    // Each validation failure returns before dismiss, so the dialog stays open for
                    // a correction.
                    if (newName.isEmpty()) {
                        ToastUtils.showShortToast("请先输入内容")
                        return@setFirstButton
                    }
                    // Length counts UTF-16 chars: "ab" passes, a single char or a 9-char name
                    // fails with a toast.
                    if (newName.length !in 2..8) {
                        ToastUtils.showShortToast("请输入2-8个字")
                        return@setFirstButton
                    }
                    (viewModel as? DeviceDetailModel)?.let { model ->
                        deviceId?.let { model.editDeviceName(it, newName) }
                    }
                }
                // Dismiss runs even when no DeviceDetailModel or device ID is available, so the
                // name change is then silently skipped.
                dialog.dismiss()
            }
            .setSecondButton(context.getString(R.string.ui_3c_common_cancel)) {
                it.dismiss()
            }.display()
    }

    /**
     * Every non-null response is stored in the host before any check, so later binds see it even
     * when this method returns early.
     */
    private fun onDeviceDetailUpdated(
        resp: DeviceDetailInfoResp?, viewModel: DeviceDetailModel
    ) {
        if (resp == null) return
        host.setDetailInfoResp(resp)
        // A device missing from the cache, or one with no custom name, compares as an empty
        // string.
        val customName = DeviceInfoCache.findById(deviceId)?.customName
            ?: ""
        val remoteCustomName = resp.customName
        val nameStatus = resp.customNameStatus
        //本地自定义名称与远程不一致，并且正常状态，则更新缓存
        if (remoteCustomName != customName && nameStatus == 0) {
            // When the remote name differs and its status is 0, the cache is updated and a
            // DeviceChangedEvent is posted; this class's own subscriber then reloads the host's
            // info and calls forEachModel.
            val deviceId = deviceId
            if (deviceId != null) {
                viewModel.updateCustomNameCache(deviceId, remoteCustomName)
                EventBusHelper.post(DeviceChangedEvent(deviceId))
                // Returning here skips the direct forEachModel, because the refresh comes through
                // the posted event instead.
                return
            }
        }

        // Reached when names match, the status is not 0, or the device ID is null.
        forEachModel()
    }

    /**
     * Media updates for other devices are ignored; a match only triggers forEachModel.
     */
    private fun onDeviceMediaUpdated(it: AudioPlayInfoResponse) {
        if (it.deviceID != deviceId) return
        forEachModel()
    }


    /**
     * Opens the VIP route with the current device ID, which may be null, once the network check
     * lets it through.
     */
    private fun onFirmwareUpdateClick(holder: BindingAdapter.BindingViewHolder) {
        val networkConnected = holder.context.isNetworkConnected()
        if (networkConnected) {
            return
        }
        RouteNavigator.openVip(deviceId)
    }

    /**
     * 点击下载
     */
    private fun onDownloadClick(holder: BindingAdapter.BindingViewHolder) {
        // Guards run in order and each can stop the click: device ID, network check, device
        // connection, silent module interception, ongoing update block, then host reachability.
        val deviceId = deviceId ?: return
        if (holder.context.isNetworkConnected()) return
        if (holder.context.isDeviceConnected(deviceId)) return
        if (ModuleControlManager.getInstance()
                .interceptModuleSilently(
                    holder.context,
                    deviceId,
                    ModuleType.DOWNLOAD
                )
        ) return
        if (DeviceRepository.instance.blockIfUpdating(deviceId)) return
        // Reachability is checked last, with true passed to the host, and the topic route opens
        // only after every guard has passed.
        if (!host.isDeviceReachable(true)) return
        RouteNavigator.openTopic(deviceId)
    }

    companion object {

        /**
         * When idle, the view replays its last animation; otherwise, or if that call yields null,
         * it steps to 0 percent without playing.
         */
        private fun stopOrReset(
            animView: SVGAView,
            isDeviceIdle: Boolean
        ) {
            (if (isDeviceIdle) animView else null)?.replayLast() ?: animView.stepToPercentage(0.0, false)
        }


    }

}
