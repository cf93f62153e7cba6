/*
 * Builds and drives a remote-control list for one device whose id comes from the fragment
 * arguments: a header, power off, volume, indicator light, night mode, fumigate, child lock and,
 * when supported, auto shutdown. initView first copies the device's fumigate, night mode and child
 * lock flags from the repository bean, then buildItems turns them into DeviceInfoItem rows tagged
 * by a type code and by an action string in their extras. A click is routed by that action and the
 * clicked view id to a handler that checks control rights, sends a command and marks the row
 * loading. EventBus subscriber methods later receive the device's new state, online status,
 * power-off or unbind, update the fields and rows, clear loading flags, and may re-fetch device
 * info or close the activity.
 */
package com.ralbetec.ccc.ui.device.fragment.control

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.device.control.NightTimeHelper
import app.device.control.isAutoShutdownActive
import app.device.control.isNightModeOn
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.control.autoshutdown.AutoShutdownCommander
import com.ralbetec.ccc.ui.device.control.autoshutdown.AutoShutdownWheelPopup
import com.ralbetec.ccc.ui.device.control.autoshutdown.showAutoShutdownPopup
import com.ralbetec.ccc.ui.device.control.nightmodel.NightTimerWheelPopup
import com.ralbetec.ccc.ui.device.control.nightmodel.showNightTimerPopup
import com.ralbetec.ccc.ui.device.ext.ModeTipDialogs
import com.ralbetec.ccc.ui.device.ext.canControlDevice
import com.ralbetec.ccc.ui.device.ext.canControlDeviceWithType
import com.ralbetec.ccc.ui.device.ext.isDeviceReady
import com.ralbetec.ccc.ui.device.fragment.base.BaseDeviceFormFragment
import com.ralbetec.ccc.ui.device.fragment.control.model.DeviceControlModel
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import deviceevent.PowerOffEvent
import events.DeviceOnlineEvent
import events.DeviceUnbindEvent
import app.module.control.DeviceCapabilityChecker
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import org.greenrobot.eventbus.ThreadMode
import mqttevent.MqttConnectEvent
import app.view.cachedProperty

class DeviceControlFragment : BaseDeviceFormFragment<DeviceControlModel>() {

    /**
     * The id is read from the arguments under key_device_id, and this fragment uses it to filter
     * every event and in every repository or cache lookup.
     */
    private val deviceID: String by cachedProperty(this, ArgumentStringDelegate("key_device_id", ""))
    /**
     * Read from the arguments under key_has_new_firmware, and false when the key is absent.
     */
    private val hasNewFirmware: Boolean by cachedProperty(
        this,
        ArgumentBooleanDelegate("key_has_new_firmware", false)
    )
    /**
     * Looked up in DeviceInfoCache by deviceID, and a null result makes initView finish the
     * activity.
     */
    private var deviceInfo: DeviceInfo? by cachedProperty(this) { _, _ ->
        DeviceInfoCache.findById(deviceID)
    }

    /**
     * The popup returned by the most recent showNightTimerPopup call.
     */
    private var nightTimerPopup: NightTimerWheelPopup? = null
    /**
     * The popup returned by the most recent showAutoShutdownPopup call.
     */
    private var autoShutdownPopup: AutoShutdownWheelPopup? = null
    /**
     * Last known fumigate flag: a click sends "on" when it is 0 and "off" when it is 1. It is
     * seeded in initView and replaced only by DeviceControlBean events, never by the click itself.
     */
    private var jalrivelMisOperate = 0
    /**
     * Last known night mode flag: 0 opens the start-time picker and 1 turns night mode off. It is
     * updated only by DeviceControlBean events.
     */
    private var nightMode = 0
    /**
     * Last known child lock flag: 0 makes a click lock and any other value unlocks. It is updated
     * only by DeviceControlBean events.
     */
    private var childLock = 0

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        // These flags must be copied before buildItems runs, because buildItems writes them into
        // the row values.
        val device = DeviceControlModel2.instance.getDeviceBean(deviceID)
        jalrivelMisOperate = device.isJalrivelMisOperate
        nightMode = device.isNightMode
        childLock = device.isChildLock

        // The let block only runs when arguments exist, and it yields Unit, so the elvis finish
        // below runs only for null arguments. The return inside the inline block leaves initView
        // itself.
        arguments?.let {
            if (deviceInfo == null) {
                requireActivity().finish()
                return
            }

            // The view model gets the id before the base setup runs and before the list is built.
            mViewModel.deviceID = deviceID
            super.initView(inflateView, savedInstanceState)
            buildItems()
        }
            ?: requireActivity().finish()
    }

    @SuppressLint("MissingPermission")
    override fun onDeviceItemClick(item: DeviceInfoItem?, v: View?) {
        if (item == null) return
        val action = item.extras?.getString("action", "")
        when (action) {
            "4" -> {
                // Power off goes ahead only when checkDeviceReady returns false and the repository
                // is not blocking for an update. A device without power-off support takes the
                // silent module intercept path instead of receiving a command.
                if (requireActivity().checkDeviceReady(deviceID)) return
                if (isDeviceBusy()) return
                if (DeviceCapabilityChecker.supportsPowerOff(deviceID)) {
                    mViewModel.powerOff()
                } else {
                    ModuleControlManager.getInstance().interceptModuleSilently(
                        context, deviceID, ModuleType.POWER_MANAGEMENT
                    )
                }
            }

            "5" -> when (v?.id) {
                // Volume changes one step per tap, and adjustVolume enforces the limits.
                R.id.iv_btn_vol_add -> adjustVolume(true)
                R.id.iv_btn_vol_sub -> adjustVolume(false)
                else -> {}
            }

            "6" -> when (v?.id) {
                // Brightness codes passed on: low is 1, full is 2, off is 0, and handleLightClick
                // compares them with the device's current brightness.
                R.id.iv_btn_light_low -> handleLightClick(1)

                R.id.iv_btn_light_full -> handleLightClick(2)

                R.id.iv_btn_light_off -> handleLightClick(0)

                else -> {}
            }

            "7" -> when (v?.id) {
                // Within the fumigate, night mode and child lock rows, form_btn_layout toggles the
                // mode and the tips button only shows an explanation dialog.
                R.id.form_btn_layout -> handleFumigateClick(item)

                R.id.undisturbing_tips_btn -> ModeTipDialogs.showDisturbTip(
                    requireActivity(), deviceID
                )

                else -> {}
            }

            "8" -> when (v?.id) {
                R.id.form_btn_layout -> handleNightModeClick(item)

                R.id.undisturbing_tips_btn -> ModeTipDialogs.showQuietTip(
                    requireActivity(), deviceID
                )

                else -> {}
            }

            "9" -> when (v?.id) {
                R.id.form_btn_layout -> handleChildLockClick(item)

                R.id.child_lock_tips_btn -> ModeTipDialogs.showChildLockTip(
                    requireActivity(), deviceID
                )

                else -> {}
            }

            "10" -> when (v?.id) {
                R.id.form_btn_layout -> handleAutoShutdownClick(item)
                else -> {}
            }

            else -> {}
        }
    }

    /**
     * Nothing is fetched here, because the rows are already built in initView from repository and
     * cache data.
     */
    override fun loadData() {
        showContent()
    }

    private fun buildItems() {
        DeviceControlModel2.instance.getDeviceBean(deviceID)

        // Row type codes are 1 header, 5 divider, 6 power off, 7 volume, 8 light, 9 fumigate, 10
        // night mode, 11 child lock and 12 auto shutdown. The event handlers and
        // updateOnlineStatus switch on these same numbers, so a code change must be made in all
        // three places.
        val data = ArrayList<DeviceInfoItem>()

        val headerItem = DeviceInfoItem().apply {
            type = 1
            value = deviceInfo?.onlinePicUrl
        }
        data.add(headerItem)

        // 分割线
        val dividerItem = DeviceInfoItem().apply {
            type = 5
        }
        data.add(dividerItem)

        // 关机
        val shutdownItem = DeviceInfoItem().apply {
            type = 6
            title = getString(R.string.selsaria_control_power_off)
            value = getString(R.string.selsaria_control_power_off)
            extras = Bundle().apply {
                // A row starts enabled only when the cached device status is 1. A null deviceInfo
                // yields false.
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                // This string must match the branch in onDeviceItemClick, and updateOnlineStatus
                // also checks it for type 6.
                putString("action", "4")
            }
        }
        data.add(shutdownItem)

        // 音量
        val volItem = DeviceInfoItem().apply {
            type = 7
            title = "音量"
            extras = Bundle().apply {
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                putString("action", "5")
            }
        }
        data.add(volItem)

        // 指示灯
        ModuleControlManager.getInstance()
            .getModuleLevel(deviceID, ModuleType.LIGHT_MANAGEMENT)

        val lightItem = DeviceInfoItem().apply {
            type = 8
            title = "指示灯"
            extras = Bundle().apply {
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                putString("action", "6")
            }
        }
        data.add(lightItem)

        // 填充item2
        val dividerItem1 = DeviceInfoItem().apply {
            type = 5
        }
        data.add(dividerItem1)

        // 夜间模式
        val nightModeItem = DeviceInfoItem().apply {
            type = 10
            title = getString(R.string.selsaria_control_night_mode)
            // The flag is stored as text, for example nightMode 1 becomes "1". Events later
            // replace it the same way.
            value = nightMode.toString()
            extras = Bundle().apply {
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                putString("action", "8")
            }
        }
        data.add(nightModeItem)

        // 熏蒸模式
        val fumigateItem = DeviceInfoItem().apply {
            type = 9
            title = getString(R.string.selsaria_control_jalrivel) + "模式"
            value = jalrivelMisOperate.toString()
            extras = Bundle().apply {
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                putString("action", "7")
            }
        }
        data.add(fumigateItem)

        // 童锁
        val childLockItem = DeviceInfoItem().apply {
            type = 11
            title = getString(R.string.selsaria_control_child_lock)
            value = childLock.toString()
            extras = Bundle().apply {
                putBoolean("status", deviceInfo?.status == 1)
                putString("deviceid", deviceID)
                putString("action", "9")
            }
        }
        data.add(childLockItem)

        // 定时关机
        if (DeviceCapabilityChecker.supportsAutoShutdown(deviceID)) {
            val autoShutdownItem = DeviceInfoItem().apply {
                type = 12
                title = getString(R.string.selsaria_control_auto_shutdown)
                extras = Bundle().apply {
                    putBoolean("status", deviceInfo?.status == 1)
                    putString("deviceid", deviceID)
                    putString("action", "10")
                }
            }
            data.add(autoShutdownItem)
        }

        // Replaces the whole list, so any earlier loading flags on rows are dropped.
        adapter.setNewData(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceControlBeanEvent(deviceControlBean: DeviceControlBean) {
        if (deviceControlBean.deviceID != deviceID) return

        for (item in adapter.data) {
            when (item.type) {
                7, 8 -> {
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                    Logger2.d("刷新音量和灯光item")
                    mViewModel.cleanTimeOutRunnable(deviceControlBean)
                }

                6 -> {
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }

                9 -> {
                    jalrivelMisOperate = deviceControlBean.isJalrivelMisOperate
                    item.value = deviceControlBean.isJalrivelMisOperate.toString()
                    item.extras?.putBoolean("loading", false)
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }

                10 -> {
                    nightMode = deviceControlBean.isNightMode
                    item.value = deviceControlBean.isNightMode.toString()
                    item.extras?.putBoolean("loading", false)
                    // When the reported state has night mode off, the stored night time for this
                    // device is cleared.
                    if (!deviceControlBean.isNightModeOn) {
                        NightTimeHelper.clearNightTime(deviceID)
                    }
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }

                11 -> {
                    childLock = deviceControlBean.isChildLock
                    item.value = deviceControlBean.isChildLock.toString()
                    item.extras?.putBoolean("loading", false)
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }

                12 -> {
                    item.extras?.putBoolean("loading", false)
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerMqttConnectState(event: MqttConnectEvent) {
        if (event.state == BranoRio.CONNECTED) {
            val isContains = MqttConnector.instance.isDeviceConnected(deviceID)
            if (!isContains) return
            DeviceInfoCache.findById(deviceID) ?: return
            if (DeviceInfoCache.isOnline(deviceID)) {
                mViewModel.getDeviceInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatus(event: DeviceOnlineEvent) {
        if (event.deviceId != deviceID) return
        updateOnlineStatus(event.isOnline)

        if (event.isOnline) {
            mViewModel.getDeviceInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerOffEvent(event: PowerOffEvent) {
        if (event.deviceId != deviceID) return
        // A power-off of true marks the controls offline, and false marks them online.
        updateOnlineStatus(event.isPowerOff.not())
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches device info on every resume when the device is cached and online.
        refreshDeviceInfoIfNeeded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindEvent(event: DeviceUnbindEvent) {
        if (event.deviceId != deviceID) return
        if (!isPaused && event.unbindType == 2) {
            activity?.let {
                DialogUtils.showUnbindDialog(
                    it,
                    event.deviceId,
                    onConfirm = { dialog: CommonDialog? ->
                        dialog?.dismiss()
                        activity?.finish()
                    }
                )
            }
        } else {
            activity?.finish()
        }
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)

        // The toast depends on NetworkUtils' current check rather than the isConnected argument.
        if (!NetworkUtils.isConnected(requireActivity())) {
            showToastResource(R.string.ui_3c_phone_no_network)
        }
    }

    //region 夜间模式
    private fun handleNightModeClick(item: DeviceInfoItem) {
        // The loading flag blocks repeat taps until a DeviceControlBean event clears it. With
        // nightMode 0 the picker opens, and its first lambda re-checks rights and loading when the
        // user confirms. With nightMode 1 night mode is turned off directly, and any other value
        // does nothing.
        if (!canControlDeviceWithType(requireActivity(), deviceID, ModuleType.NIGHT_MODE)) return
        val isLoading = item.extras?.getBoolean("loading") == true
        if (isLoading) {
            Logger2.d("加载中...")
            return
        }
        when (nightMode) {
            0 -> {
                nightTimerPopup = requireActivity().showNightTimerPopup(
                    deviceID,
                    {
                        canControlDeviceWithType(requireActivity(), deviceID,
                            ModuleType.NIGHT_MODE
                        )
                            && item.extras?.getBoolean("loading") != true
                    },
                    { startHour, startMin ->
                        mViewModel.setNightMode(true, startHour, startMin)
                        // The row keeps showing the old state while loading, because nightMode
                        // changes only when the device's event arrives.
                        item.value = nightMode.toString()
                        item.extras?.putBoolean("loading", true)
                        adapter.notifyItemChanged(adapter.data.indexOf(item))
                    }
                )
            }

            1 -> {
                mViewModel.setNightMode(false)
                item.value = nightMode.toString()
                item.extras?.putBoolean("loading", true)
                adapter.notifyItemChanged(adapter.data.indexOf(item))
            }
        }
    }
    //endregion

    //region 熏蒸
    private fun handleFumigateClick(item: DeviceInfoItem) {
        // The command is chosen from the last known flag. The row value is reset to that old flag
        // and marked loading until the DeviceControlBean event brings the new one.
        if (!canControlDeviceWithType(requireActivity(), deviceID, ModuleType.FUMIGATE)) return
        val isLoading = item.extras?.getBoolean("loading") == true
        if (isLoading) {
            Logger2.d("加载中...")
            return
        }
        when (jalrivelMisOperate) {
            0 -> mViewModel.setFumigateAmo(true)
            1 -> mViewModel.setFumigateAmo(false)
        }
        item.value = jalrivelMisOperate.toString()
        item.extras?.putBoolean("loading", true)
        adapter.notifyItemChanged(adapter.data.indexOf(item))
    }
    //endregion

    //region 童锁
    private fun handleChildLockClick(item: DeviceInfoItem) {
        if (!canControlDeviceWithType(requireActivity(), deviceID, ModuleType.CHILD_LOCK)) return
        val isLoading = item.extras?.getBoolean("loading") == true
        if (isLoading) {
            Logger2.d("加载中...")
            return
        }
        // A flag of 0 sends a lock command, and any other value, for example 1, sends an unlock
        // command.
        if (childLock == 0) {
            mViewModel.setChildLock(true)
        } else {
            mViewModel.setChildLock(false)
        }
        item.value = childLock.toString()
        item.extras?.putBoolean("loading", true)
        adapter.notifyItemChanged(adapter.data.indexOf(item))
    }
    //endregion

    //region 指示灯
    private fun handleLightClick(brightness: Int) {
        // No command is sent in these cases: when the tapped level equals the current brightness
        // (for example full, 2, tapped while at 2); when brightness is -1, which gives the no-data
        // toast; and when IdleTimer is not idle, which gives the interval toast.
        if (!canControlDeviceWithType(requireActivity(), deviceID, ModuleType.LIGHT_MANAGEMENT)) {
            return
        }
        val device = DeviceControlModel2.instance.getDeviceBean(deviceID)
        if (device.brightness == brightness) return
        if (device.brightness == -1) {
            showToastResource(R.string.selsaria_control_vol_nodata)
            return
        }
        if (!IdleTimer.getInstance().isIdle) {
            showToastResource(R.string.selsaria_control_interval_tips)
            return
        }
        mViewModel.setLight(brightness)
    }
    //endregion

    //region 音量
    private fun adjustVolume(increase: Boolean) {
        if (!isDeviceReady(requireActivity(), deviceID)) {
            return
        }
        val device = DeviceControlModel2.instance.getDeviceBean(deviceID)
        // A volume of -1 or 0 is treated as no data, so neither button works until a real level is
        // known.
        if (device.volume == -1 || device.volume == 0) {
            showToastResource(R.string.selsaria_control_vol_nodata)
            return
        }
        val currentVolume = device.volume
        // One step per tap: volume 3 up sends 4, and 3 down sends 2. Volume equal to maxVolume
        // blocks the up button, and a volume of 1 or below blocks the down button, each with its
        // own toast.
        val newVolume = if (increase) {
            if (currentVolume == device.maxVolume) {
                showToastResource(R.string.selsaria_control_vol_max_tips)
                return
            }
            currentVolume + 1
        } else {
            if (currentVolume <= 1) {
                showToastResource(R.string.selsaria_control_vol_min_tips)
                return
            }
            currentVolume - 1
        }
        mViewModel.setVolume(newVolume)
    }
    //endregion

    //region 定时关机
    private fun handleAutoShutdownClick(item: DeviceInfoItem) {
        // If auto shutdown is already active, one tap sends -1 at once and marks the row loading.
        // Otherwise the delay picker opens, and its first lambda re-checks control rights and
        // loading when the user confirms.
        if (!canControlDevice(requireActivity(), deviceID)) return
        val isLoading = item.extras?.getBoolean("loading") == true
        if (isLoading) {
            Logger2.d("加载中...")
            return
        }
        val device = DeviceControlModel2.instance.getDeviceBean(deviceID)
        // A missing deviceInfo counts as offline for the active check.
        val isOnline = deviceInfo?.isOnline() ?: false

        if (device.isAutoShutdownActive(isOnline)) {
            // requestAutoShutdown is set on the view model before each send, both here and in the
            // picker callback.
            mViewModel.requestAutoShutdown = true
            AutoShutdownCommander.instance.sendAutoShutdown(deviceID, -1)
            item.extras?.putBoolean("loading", true)
            adapter.notifyItemChanged(adapter.data.indexOf(item))
            return
        }

        autoShutdownPopup = requireActivity().showAutoShutdownPopup(
            deviceID,
            { canControlDevice(requireActivity(), deviceID) && item.extras?.getBoolean("loading") != true },
            { delayMinutes ->
                mViewModel.requestAutoShutdown = true
                AutoShutdownCommander.instance.sendAutoShutdown(deviceID, delayMinutes)
                item.extras?.putBoolean("loading", true)
                adapter.notifyItemChanged(adapter.data.indexOf(item))
            }
        )
    }
    //endregion

    //region 辅助
    private fun updateOnlineStatus(isOnline: Boolean) {
        // Updates the status extra on every controllable row: power off with action 4, and types 7
        // to 12. The child lock row's value is forced to "0" whenever status changes, online or
        // offline, while the childLock field keeps its last event value.
        mViewModel.refreshOnlineStatus(isOnline)
        adapter.data.forEach {
            val type = it.type
            val action = it.extras?.getString("action", "")
            if ((type == 6 && action == "4") ||
                type == 7 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12
            ) {
                it.extras?.putBoolean("status", isOnline)
                if (type == 11) it.value = "0"
                adapter.notifyItemChanged(adapter.data.indexOf(it))
                Logger2.d("刷新控制页面")
            }
        }
    }

    private fun isDeviceBusy(): Boolean {
        // A true result from blockIfUpdating makes the power-off click return without sending
        // anything.
        return DeviceControlModel2.instance.blockIfUpdating(deviceID)
    }

    private fun refreshDeviceInfoIfNeeded() {
        // Devices missing from the cache, or offline, are not re-fetched.
        DeviceInfoCache.findById(deviceID) ?: return
        if (DeviceInfoCache.isOnline(deviceID)) {
            mViewModel.getDeviceInfo()
        }
    }
    //endregion

    override fun getHeaderTitle(): String {
        return "远程控制"
    }

}
