/*
 * Drives a device firmware-update screen: it shows the cached current version, asks the view model
 * for update info, and lets the user start or cancel an update and toggle automatic upgrades.
 * loadData requests update info, applyUpdateInfo stores it in updateInfo, and refreshViews picks
 * between the "update available" and "already latest" layouts. Button clicks lead to
 * checkAndStartUpdate or the cancel dialog, and results come back through updateFirmwareLiveData
 * to handleFirmwareUpdateResult, which maps result codes to a label and a button state. EventBus
 * events and MQTT connect callbacks re-query the device or reset the UI. All label and button
 * changes go through the post helpers, and the shared device bean's updateState restores an update
 * that is already in progress.
 */
package com.ralbetec.ccc.ui.device.fragment.update

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.button.CommonSwitchButton
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.update.model.DeviceUpdateModel
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.model.DeviceUpdateInfoResp
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.ccc.ui.util.ktx.isMqttInstanceById
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.mqtt.ConnectCallback
import app.view.cachedProperty as argumentDelegate
import events.DeviceOnlineEvent
import events.DeviceUnbindEvent
import deviceevent.VersionUpdateEvent
import app.eventbus.EventBusHelper
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import image.ImageLoader
import kotlinx.android.synthetic.main.blufi_fragment_device_update.*
import logging.Logger2
import app.mqtt.manager.MqttManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import deviceevent.DeviceUpdateStateEvent
import kotlin.reflect.KProperty

/**
 * Implements ConnectCallback so that an MQTT reconnect during an update re-queries the device; the
 * callback is added in onViewModelReady and removed in onDestroy.
 */
class DeviceUpdateFragment : BaseFragment<DeviceUpdateModel>(), ConnectCallback {

    /**
     * Read from the "key_device_id" argument; it is empty when the argument is missing or is not a
     * String, and then every cache lookup below finds nothing.
     */
    private val deviceID: String by argumentDelegate(this) { fragment: Fragment?, _: KProperty<*> ->
        fragment?.arguments?.getSerializable("key_device_id") as? String ?: ""
    }
    /**
     * Kept so that a firmware result or an online/offline event can dismiss the
     * cancel-confirmation dialog.
     */
    private var updateDialog: BaseDialog? = null
    /**
     * Null until applyUpdateInfo receives a response, and null again when the response is null;
     * the click handler returns early while it is null, which is what checkAndStartUpdate's
     * non-null assertion relies on.
     */
    private var updateInfo: DeviceUpdateInfoResp? = null
    /**
     * Label text saved just before a cancel request, so that a "CleanTimeOut" timeout or a
     * DeviceUpdateStateEvent can put it back.
     */
    private var lastVersionLabel = ""

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_device_update

    override fun getHeaderTitle(): String = "设备升级"

    @SuppressLint("MissingPermission")
    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        // The button text doubles as state: the cancel text means an update is running. If the
        // button is enabled, a confirmation dialog opens. If it is disabled (cancel already sent),
        // the click only shows a toast, and only when the label contains the cancel text.
        iv_update_btn.submitClickBlock = submitClick@{
            updateInfo ?: return@submitClick
            if (iv_update_btn.text == getString(R.string.selsaria_device_info_label_update_im_cancel)){
                if (iv_update_btn.isEnabled()){
                    showCancelUpdateDialog()
                }else{
                    if (tv_latest_version_label.text.contains(getString(R.string.selsaria_device_info_label_update_im_cancel))) {
                        ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_cancel_update1)
                    }
                }
                return@submitClick
            }
            // A true result from checkDeviceReady stops the click before any update request is
            // built.
            if (requireActivity().checkDeviceReady(deviceID)) {
                return@submitClick
            }
            checkAndStartUpdate()
        }
        // loadData reads the device ID from the view model, not from this fragment.
        viewModel.deviceID = deviceID
        // When the device is missing from the cache, the activity finishes and initView returns
        // before restoring state or wiring the switch.
        findDeviceInfo()
            ?.let { info ->
                ImageLoader.loadImage(iv_device_cover, info.onlinePicUrl)
                tv_version.text =
                    getString(R.string.selsaria_device_update_current_version, info.version)
            }
            ?: run {
                activity?.finish()
                return
            }
        // 固件升级中状态恢复
        when (DeviceControlModel2.instance.getDeviceBean(deviceID).updateState) {
            // updateState 1 restores the download label with a visible, enabled cancel button.
            1 -> {
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_start_download,
                        deviceName()
                    )
                )
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    true,
                    true
                )
            }

            // updateState 2 restores the install label with the cancel button hidden, because the
            // second argument is showButton. Any other value keeps the layout defaults until
            // update info arrives.
            2 -> {
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_install,
                        deviceName()
                    )
                )
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    false,
                    true
                )
            }
        }
        switchButton().setOnClickListener(::onAutoUpgradeSwitchClick)
    }

    /**
     * Observers are tied to this fragment as lifecycle owner. The connect callback is registered
     * here and matched by removeConnectCallback in onDestroy.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.updateFirmwareLiveData.observe(this, ::handleFirmwareUpdateResult)
        viewModel.updateInfoLiveData.observe(this, ::applyUpdateInfo)
        viewModel.firmwareAutoUpgradeLivedata.observe(this, ::handleAutoUpgradeResult)
        MqttManager.getInstance().client.addConnectCallback(this)
    }

    /**
     * Nothing is requested if the device is not cached; otherwise the request uses the cached
     * model and device ID.
     */
    override fun loadData() {
        viewModel?.let { model ->
            DeviceInfoCache.findById(model.deviceID)
                ?.also { info ->
                    model.getFirmwareUpdateInfo(info.model, info.deviceID)
                }
        }
    }

    /**
     * Preconditions are checked in order: the device is cached, the device is online, and
     * updateInfo is non-null (guaranteed by the click handler). Only then is the update requested.
     */
    private fun checkAndStartUpdate() {
        val info = DeviceInfoCache.findById(deviceID) ?: return
        if (!info.isOnline()){
            ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_network_unavailable)
            return
        }
        val resp = updateInfo!!
        // Either case counts as up to date. For example, hasNewFirmware = true with device version
        // "1.2" and response version "1.2" still shows "already new" and hides the button.
        if (!resp.hasNewFirmware || info.version == resp.version) {
            ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_alread_new)
            postLatestVersionLabel(getString(R.string.selsaria_device_info_update_alread_new))
            tv_version.text =
                getString(R.string.selsaria_device_update_current_version, info.version)
            postSubmitButtonState(
                getString(R.string.selsaria_device_info_label_update_im),
                false,
                true
            )
            return
        }
        postLatestVersionLabel(getString(R.string.selsaria_device_info_update_check, deviceName()))
        // The cancel text is shown but disabled (showButton true, enabled false) until a result
        // code re-enables or hides it.
        postSubmitButtonState(
            getString(R.string.selsaria_device_info_label_update_im_cancel),
            true,
            false
        )
        // An empty string is sent when the response has no version. The second argument passes
        // whether the shared model already marks this device as updating.
        viewModel.updateFirmware(
            resp.version.orEmpty(),
            DeviceControlModel2.instance.isFirmwareUpdating(deviceID)
        )
    }

    private fun onAutoUpgradeSwitchClick(view: View) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }

        if (requireActivity().isNetworkConnected()) {
            return
        }

        // Requests the opposite of the current flag. The switch stays in its loading state until
        // handleAutoUpgradeResult runs.
        val info = updateInfo ?: return
        switchButton().showLoading()
        viewModel.setFirmwareAutoUpgrade(!info.isFirmwareAutoUpgrade())
    }

    /**
     * A failure or a null value shows an error toast and lets the switch reset its own state. A
     * non-null value updates the flag in updateInfo and the switch.
     */
    private fun handleAutoUpgradeResult(result: Result<Boolean>) {
        val info = updateInfo ?: return
        isActivityAvailableWith {
            if (result.isFailure) {
                showToast("操作失败，请检查网络")
                switchButton().updateSwitchState()
                return@isActivityAvailableWith
            }
            result.getOrNull()?.let { enabled ->
                showToast(if (enabled) "固件自动升级已开启" else "固件自动升级已关闭")
                info.setFirmwareAutoUpgrade(enabled)
                updateAutoUpgradeSwitch(enabled)
                return@isActivityAvailableWith
            }
            showToast("操作失败，请检查网络")
            switchButton().updateSwitchState()
        }
    }

    /**
     * Each result first dismisses the cancel dialog. Codes not listed below change nothing else.
     * After the dialog, every branch sets the label and then the button state.
     */
    private fun handleFirmwareUpdateResult(result: BaseResponse<FirmwareUpdateResponse>) {
        if (activity == null) {
            return
        }
        Logger2.d(result.resultCode)
        updateDialog?.dismiss()
        // Button outcomes by code: 1000 and 1002 mean "up to date" with the button hidden; 1001
        // means installing, with the button hidden; 1003, 1004 and 1006 offer the update again
        // with an enabled button; 1005 means downloading.
        when (result.resultCode) {
            "DEVICE_UPDATE_1000" -> {
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_alread_new))
                result.data?.let { data ->
                    tv_version.text =
                        getString(R.string.selsaria_device_update_current_version, data.version)
                }
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    false,
                    true
                )
            }

            "DEVICE_UPDATE_1001" -> {
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_install,
                        deviceName()
                    )
                )
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    false,
                    true
                )
            }

            "DEVICE_UPDATE_1002"->{
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_alread_new))
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_success)
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    false,
                    true
                )
                // The version falls back from the result data to updateInfo to an empty string,
                // and saveVersion then redraws the views from the cache.
                saveVersion(result.data?.version ?: updateInfo?.version ?: "")
            }

            "DEVICE_UPDATE_1003"->{
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_failed)
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    true,
                    true
                )
            }

            "DEVICE_UPDATE_1004"->{
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_unable)
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    true,
                    true
                )
            }

            "DEVICE_UPDATE_1005"->{
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_start_download, deviceName()))
                // The cancel button stays visible only while the shared model still marks this
                // device as updating; otherwise it is hidden.
                if (DeviceControlModel2.instance.isFirmwareUpdating(deviceID)){
                    postSubmitButtonState(
                        getString(R.string.selsaria_device_info_label_update_im_cancel),
                        true,
                        true
                    )
                }else{
                    postSubmitButtonState(
                        getString(R.string.selsaria_device_info_label_update_im_cancel),
                        false,
                        true
                    )
                }
            }

            "DEVICE_UPDATE_1006"->{
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_cancel)
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    true,
                    true
                )
            }

            "TIMEOUT_ERROR" -> {
                // Any timeout clears the shared update state, so a later showUpdateAvailable falls
                // through to its else branch.
                DeviceControlModel2.instance.getDeviceBean(deviceID).updateState = 0
                if (result.resultMsg == "CleanTimeOut") {
                    // MQTT返回清理信号超时情况下返回原先状态
                    postLatestVersionLabel(lastVersionLabel)
                    // If the saved label was the "has firmware" text, the button is left as the
                    // disabled cancel state set by the dialog; otherwise an enabled cancel button
                    // comes back.
                    if (lastVersionLabel != getString(R.string.selsaria_device_info_update_has_firmware)){
                        postSubmitButtonState(
                            getString(R.string.selsaria_device_info_label_update_im_cancel),
                            true,
                            true
                        )
                    }
                } else {
                    postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
                    postSubmitButtonState(
                        getString(R.string.selsaria_device_info_label_update_im),
                        true,
                        true
                    )
                }
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_mqtt_timeout)
            }
        }
    }

    /**
     * A null response is stored too; refreshViews then shows the failed state and the switch shows
     * closed.
     */
    private fun applyUpdateInfo(resp: DeviceUpdateInfoResp?) {
        if (activity == null) {
            return
        }
        updateInfo = resp
        // 刷新当前设备版本
        findDeviceInfo()?.also { info ->
            if (resp != null && !resp.hasNewFirmware && !TextUtils.isEmpty(info.version) && !TextUtils.isEmpty(updateInfo?.latestVersion)) {
                val version = info.version
                if (version != updateInfo?.latestVersion){
                    // 刷新页面时，刷新完毕后需要决定是否要刷新保存的version
                    info.version = updateInfo!!.latestVersion ?: ""
                    DeviceInfoCache.findById(info.deviceID)?.also {
                        it.version = info.version
                        DeviceInfoCache.saveInfo(it)
                    }
                    EventBusHelper.post(VersionUpdateEvent(info.deviceID, info.version))
                }
            }
        }
        refreshViews()
        updateAutoUpgradeSwitch(resp?.isFirmwareAutoUpgrade() ?: false)
    }

    /**
     * Offers the update only when the server has new firmware and its version differs from the
     * cached version. Otherwise it shows "latest"; when there is no response at all, it shows the
     * failed state with the cached version.
     */
    private fun refreshViews() {
        updateInfo?.also { resp ->
            DeviceInfoCache.findById(deviceID)?.also { info ->
                if (resp.hasNewFirmware && resp.version != info.version) {
                    showUpdateAvailable(resp)
                } else {
                    showLatestVersion(resp)
                }
            }
            showContent()
        } ?: run {
            showFailed()
            showLatestVersion()
        }
    }

    /**
     * After a successful update the cached version matches resp.version, so refreshViews takes the
     * showLatestVersion branch even if hasNewFirmware is still true.
     */
    private fun saveVersion(newVersion: String) {
        findDeviceInfo()?.version = newVersion
        DeviceInfoCache.findById(deviceID)?.also { info ->
            info.version = newVersion
            DeviceInfoCache.saveInfo(info)
        }
        refreshViews()
    }

    /**
     * Neither a back press nor an outside touch closes the dialog. The second button only
     * dismisses it; the first button sends the cancel.
     */
    private fun showCancelUpdateDialog() {
        updateDialog = DialogUtils.createDialogBuilder(context)
            .setTitle(
                getString(R.string.selsaria_device_info_update_dialog_title)
            )
            .setCancelable(false)
            .setDismissOnTouchOutside(
                false
            )
            .setMessage(
                getString(R.string.selsaria_device_info_update_dialog_content)
            )
            .setSecondButton(
                getString(R.string.selsaria_device_info_update_dialog_button)
            ) { dialog ->
                dialog.dismiss()
            }
            .setFirstButton(
                getString(R.string.selsaria_device_info_label_update_im_cancel)
            ) { dialog ->
                dialog.dismiss()
                // A true result from checkDeviceReady leaves the update running without a cancel
                // request.
                if (requireActivity().checkDeviceReady(deviceID)) {
                    return@setFirstButton
                }
                // Saved before the request so that a timeout or a state event can restore the
                // exact previous label.
                lastVersionLabel = tv_latest_version_label.text.toString()
                viewModel.cancelupdateFirmware()
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_cancel_update,
                        deviceName()
                    )
                )
                // A visible but disabled cancel button sends later clicks to the toast-only branch
                // of the click handler.
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    true,
                    false
                )
            }
            .display()
    }

    private fun updateAutoUpgradeSwitch(enabled: Boolean) {
        if (enabled) {
            switchButton().showOpen()
        } else {
            switchButton().showClosed()
        }
    }

    /**
     * Label and button follow the shared updateState in the same way as initView; any other state
     * offers a fresh update. The version details are filled in after that.
     */
    private fun showUpdateAvailable(resp: DeviceUpdateInfoResp) {
        when (DeviceControlModel2.instance.getDeviceBean(deviceID).updateState) {
            1 -> {
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_start_download,
                        deviceName()
                    )
                )
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    true,
                    true
                )
            }

            2 -> {
                postLatestVersionLabel(
                    getString(
                        R.string.selsaria_device_info_update_install,
                        deviceName()
                    )
                )
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im_cancel),
                    false,
                    true
                )
            }

            else -> {
                postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
                postSubmitButtonState(
                    getString(R.string.selsaria_device_info_label_update_im),
                    true,
                    true
                )
            }
        }
        ll_update_info_container.isVisible = true
        tv_latest_version.text =
            getString(R.string.selsaria_device_update_newest_version, resp.version ?: "")
        tv_latest_version_desc.text = resp.versionDesc
        findDeviceInfo()?.let { info ->
            tv_version.text =
                getString(R.string.selsaria_device_update_current_version, info.version)
        }
    }

    /**
     * The version falls back to the cached device version when resp is null or its version is
     * empty, and that one value fills both the "newest" and "current" lines. The button is hidden.
     */
    private fun showLatestVersion(resp: DeviceUpdateInfoResp? = null) {
        postLatestVersionLabel(getString(R.string.selsaria_device_info_update_alread_new))
        ll_update_info_container.isVisible = true
        var version = resp?.version
        if (TextUtils.isEmpty(version)) {
            version = findDeviceInfo()?.version
        }
        tv_latest_version.text =
            getString(R.string.selsaria_device_update_newest_version, version)
        tv_latest_version_desc.text = resp?.versionDesc ?: ""
        postSubmitButtonState(
            getString(R.string.selsaria_device_info_label_update_im),
            false,
            true
        )
        tv_version.text = getString(R.string.selsaria_device_update_current_version, version)
    }

    /**
     * Only states 1, 2 and 4 react. If a cancel is pending (the label contains the cancel text and
     * the button is disabled), the label saved before the cancel is restored; otherwise only a
     * failure toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeDeviceOfflineUpdateStateEvent(event: DeviceUpdateStateEvent) {
        if (event.updateState == 1 || event.updateState == 2 || event.updateState == 4) {
            if (tv_latest_version_label.text.contains(
                    getString(
                        R.string.selsaria_device_info_label_update_im_cancel
                    )
                ) && !iv_update_btn.isEnabled){
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_failed2)
                postLatestVersionLabel(lastVersionLabel)
            }else{
                ToastUtils.showShortToastRes(R.string.selsaria_device_info_update_failed1)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onNetworkChanged(connected: Boolean) {
        super.onNetworkChanged(connected)
        // Checks the real connection state instead of the passed flag before showing the
        // no-network toast.
        if (!NetworkUtils.isConnected(requireActivity())){
            ToastUtils.showShortToastRes(R.string.ui_3c_phone_no_network)
        }
    }

    /**
     * Acts only when this device is mid-update and connectID belongs to this device's MQTT
     * instance.
     */
    override fun onConnected(connectID: String) {
        if (!DeviceControlModel2.instance.isFirmwareUpdating(deviceID)){
            return
        }
        if (!deviceID.isMqttInstanceById(connectID)) {
            return
        }
        findDeviceInfo()?.also { info ->
            // 首先检查当前状态是否就是在线的
            if (info.isOnline()) {
                // 在线状态，直接检查版本信息
                viewModel.getDeviceInfo(info)
            } else {
                // 离线状态，获取设备详细信息
                viewModel.getDeviceDetail(info.deviceID)
            }
        }
    }

    override fun onConnectFailed(connectID: String, cause: Throwable?) {
    }

    /**
     * Going online during an update re-queries the device. Any other event closes the dialog and
     * offers the update again, unless the label already says the firmware is up to date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceOfflineEvent(event: DeviceOnlineEvent) {
        if (activity == null) {
            return
        }
        if (event.isOnline && DeviceControlModel2.instance.isFirmwareUpdating(deviceID)) {
            findDeviceInfo()?.also { info ->
                viewModel.getDeviceInfo(info)
            }
        } else {
            updateDialog?.dismiss()
            if (tv_latest_version_label.text.contains(
                    getString(R.string.selsaria_device_info_update_alread_new))) {
                return
            }
            postLatestVersionLabel(getString(R.string.selsaria_device_info_update_has_firmware))
            postSubmitButtonState(
                getString(R.string.selsaria_device_info_label_update_im),
                true,
                true
            )
        }
    }

    /**
     * Ignores other devices. Unbind type 2 while the fragment is resumed asks the user before
     * finishing the activity; any other case finishes it at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindEvent(event: DeviceUnbindEvent) {
        if (event.deviceId != deviceID) {
            return
        }
        if (!isPaused && event.unbindType == 2) {
            activity?.let { activity ->
                DialogUtils.showUnbindDialog(
                    activity,
                    event.deviceId,
                    onConfirm = DialogBuilder.DialogCallback<CommonDialog>(::onUnbindConfirmed)
                )
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Refreshes device info on every resume, but only when the cached device is online.
     */
    override fun onResume() {
        super.onResume()
        findDeviceInfo()?.also { info ->
            if (info.isOnline()) {
                viewModel.getDeviceInfo(info)
            }
        }
    }

    override fun onDestroy() {
        MqttManager.getInstance().client.removeConnectCallback(this)
        super.onDestroy()
    }
    
    private fun onUnbindConfirmed(dialog: CommonDialog?) {
        dialog?.dismiss()
        activity?.finish()
    }

    /**
     * Defers the change to the label view's message queue, so calls made from anywhere apply on
     * the UI thread. The safe call skips it when the synthetic view lookup returns null.
     */
    private fun postLatestVersionLabel(text: String) {
        tv_latest_version_label?.post {
            applyLatestVersionLabel(text)
        }
    }

    /**
     * The parameter order differs from applySubmitButtonState: showButton comes second here and is
     * passed third there, and enabled defaults to true.
     */
    private fun postSubmitButtonState(text: String?, showButton: Boolean, enabled: Boolean = true) {
        iv_update_btn?.post {
            applySubmitButtonState(text, enabled, showButton)
        }
    }

    /**
     * Returns when the fragment is detached. Empty text clears the label and leaves its color and
     * icon as they are.
     */
    private fun applyLatestVersionLabel(text: String) {
        activity ?: return
        context ?: return
        if (TextUtils.isEmpty(text)) {
            tv_latest_version_label.text = ""
            return
        }
        // The two idle texts ("already new" and "has firmware") get one fixed color and hide the
        // animated icon. Any other text counts as progress: a second color and a visible
        // animation.
        if (getString(R.string.selsaria_device_info_update_alread_new) == text || getString(
                R.string.selsaria_device_info_update_has_firmware
            ) == text
        ) {
            tv_latest_version_label.setTextColor(
                Color.parseColor(
                    "#ff647891"
                )
            )
            tv_latest_version_update_icon
                .visibility = View.GONE
        } else {
            tv_latest_version_label.setTextColor(
                Color.parseColor(
                    "#ff38BCFF"
                )
            )
            tv_latest_version_update_icon
                .apply {
                    loops = -1
                    // 已加载过动画时只需继续播放，否则先从assets加载
                    val target = takeUnless { it.isSameSourcePlaying("selsaria_update_icon.svga") }
                    if (target != null) {
                        // Loads the asset only when that source is not already playing, then
                        // starts playback from the load callback.
                        target.loadFromAssets("selsaria_update_icon.svga", false) { playIfIdle() }
                    } else {
                        playIfIdle()
                    }
                }
                .also { svgaView ->
                    svgaView.visibility = View.VISIBLE
                }
        }
        // The text is set last, after color and icon, in both branches.
        tv_latest_version_label.text = text
    }

    /**
     * Restarts the last animation only when it is idle, so repeated progress labels do not reset a
     * running loop.
     */
    private fun SVGAView.playIfIdle() {
        if (!isAnimating) {
            replayLast()
        }
    }

    /**
     * A null or empty text falls back to the "already new" string. The text color is reset to
     * white before the per-state colors are applied.
     */
    private fun applySubmitButtonState(
        text: String?,
        enabled: Boolean,
        showButton: Boolean
    ) {
        if (iv_update_btn == null) {
            return
        }
        if (TextUtils.isEmpty(text)) {
            iv_update_btn.setText(getString(R.string.selsaria_device_info_update_alread_new))
        } else {
            iv_update_btn.setText(text!!)
        }
        iv_update_btn.setEnabled(enabled)
        iv_update_btn.setSubmitTextColor(R.color.selsaria_color_white)
        if (enabled) {
            iv_update_btn.setSubmitBgColor(
                R.color.selsaria_color_58c7ff
            )
            // An enabled cancel button overrides the default background with a lighter background
            // and a different text color.
            if (text == getString(R.string.selsaria_device_info_label_update_im_cancel)){
                iv_update_btn.setSubmitBgColor(
                    R.color.selsaria_color_E9F7FF
                )
                iv_update_btn.setSubmitTextColor(R.color.selsaria_color_3BBDFF)
            }
        } else {
            iv_update_btn.setSubmitBgColor(
                R.color.selsaria_color_D9E3EF
            )
        }
        if (showButton) {
            iv_update_btn.visibility = View.VISIBLE
        } else {
            iv_update_btn.visibility = View.GONE
        }
    }

    private fun findDeviceInfo(): DeviceInfo? = DeviceInfoCache.findById(deviceID)

    /**
     * Falls back to a fixed name when the device is not cached or has no platform name.
     */
    private fun deviceName(): String = findDeviceInfo()?.devicePlatformName ?: "设备"


    /**
     * Throws if the layout has no switch with this ID, so it is only called after the view exists.
     */
    private fun switchButton(): CommonSwitchButton = findViewOf<CommonSwitchButton>(R.id.switch_auto_update)!!
}
