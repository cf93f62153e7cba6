/*
 * Runs the device list screen: it fetches the device list through DeviceBindRepository, keeps
 * DeviceInfoCache in step with status callbacks from DeviceStateDepository, and subscribes or
 * unsubscribes each device's MQTT topics. A pairing run starts with SelsariaSuccessEvent, which
 * stores macName and starts DeviceSynchronizer. The run ends either when onDeviceIdFound activates
 * the device or when the timeout posted on the main-thread handler fetches the list and logs an
 * activation failure. macName, expectActiveId, activeId and isDeviceBinding are shared by these
 * callbacks and the delayed handler tasks. registerListeners must run before any events arrive,
 * and unregisterAll undoes it.
 */
package com.ralbetec.jalnoren.android.story.device

import analytics.DeviceActivationLogger
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import blufiflow.StartSelsariaEvent
import events.GetBindDeviceListEvent
import deviceevent.PowerOffEvent
import app.eventbus.EventBusHelper
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.device.event.DeviceListReadyEvent
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.core.model.ProductInfo
import com.ralbetec.ccc.mqtt.connect.IConnectClient as ConnectClient
import com.ralbetec.ccc.ui.SelsariaV2Activity
import com.ralbetec.ccc.ui.R as UIR
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.DeviceStatusManager
import com.ralbetec.ccc.ui.device.model.DeviceBindRepository
import com.ralbetec.ccc.ui.event.SelsariaSuccessEvent
import com.ralbetec.ccc.ui.event.DeviceListRefreshEvent
import com.ralbetec.ccc.ui.model.DeviceBindResp
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.ccc.ui.util.DeviceInfoUpdater
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.DeviceInfoOffline
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi
import app.mqtt.ConnectCallback
import events.DeviceExistEvent
import events.DeviceOnlineEvent
import events.DeviceShutdownEvent
import events.DeviceUnbindEvent
import events.ExitBlufiEvent
import event.LoginStatusEvent
import error.ErrorListener
import devicestate.DeviceStateDepository
import devicestate.DeviceStateListener
import devicestate.DeviceStateListenerAdapter
import org.greenrobot.eventbus.Subscribe
import logging.Logger2
import app.mqtt.manager.MqttManager
import org.greenrobot.eventbus.ThreadMode
import app.pen.PenGroup
import app.pen.PenPermissions
import app.utils.PlatformHelper
import app.toast.ToastUtils
import app.tracking.DeviceBindingTracker

/**
 * The host fragment supplies the context and the loading spinner; the ErrorListener receives only
 * MQTT connect failures.
 */
class DeviceListPresenter(
    private val hostFragment: BaseFragment<*>,
    private val mDeviceListView: ErrorListener
) : ConnectCallback, DeviceSynchronizer.SyncListener {

    // 加载弹窗
    private var loadingDialog: BaseDialog2? = null
    // 绑定标志
    private var isDeviceBinding: Boolean = false
    // 设备列表分页参数
    private var pageIndex = 0
    // 同步锁
    private val sharedLock = Any()
    // 配网超时时间
    private val timeOut: Long = 6000
    // 待激活设备名称
    private var expectActiveId = ""
    // 配网蓝牙名
    private var macName = ""

    // 收到的设备ID
    private var activeId = ""

    /**
     * Every delayed step of this class runs on this main-looper handler. Message 1000 hides the
     * fragment's loading dialog, and activateDeviceById clears every pending message and callback
     * on it.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1000) {
                Logger2.debug("hide loading dialog")
                hostFragment.dismissLoadingDialog()
            }
        }
    }

    /**
     * Created on first use; fetchDeviceList is its only user.
     */
    private val deviceModel: DeviceBindRepository by lazy {
        DeviceBindRepository()
    }

    /**
     * Mirrors device reports into DeviceInfoCache. Every callback except onReset ignores IDs that
     * are not cached, and values are saved only when they differ from what is stored, so repeated
     * identical reports cause no write.
     */
    private val deviceStatusListener: DeviceStateListener = object : DeviceStateListenerAdapter() {

        /**
         * "Wi-Fi网络信号"
         *
         * @param deviceID
         * @param data     callback data
         * @param ack      ack
         */
        override fun onWifiRssiChanged(deviceID: String, data: DeviceInfoWifiRssi?, ack: Int) {
            val deviceInfo = DeviceInfoCache.findById(deviceID)
            if (deviceInfo == null || data == null) return

            // 更新 Wifi 信号
            if (deviceInfo.rssi != data.type || deviceInfo.ssid != data.ssid) {
                deviceInfo.rssi = data.type
                // An empty SSID keeps the stored one, while the rssi value is always taken from
                // the report.
                if (!TextUtils.isEmpty(data.ssid)) {
                    deviceInfo.ssid = data.ssid
                }
                DeviceInfoCache.saveInfo(deviceInfo)
            }
        }

        /**
         * 上线
         *
         * @param deviceID ID
         * @param ack      ack
         */
        override fun onOnline(deviceID: String, ack: Int) {
            val device = DeviceInfoCache.findById(deviceID)

            if (device == null) {
                return
            }

            // The save happens only on an offline-to-online change, but the online event is posted
            // on every report, so listeners also see repeats.
            if (!device.isOnline()) {
                device.status = 1 // 在线状态从离线 -> 在线，需要进行更新数据库
                DeviceInfoCache.saveInfo(device)
            }

            EventBusHelper.post(DeviceOnlineEvent(deviceID, true))
        }

        /**
         * 下线
         *
         * @param deviceID ID
         * @param ack      ack
         */
        override fun onOffline(deviceID: String, data: DeviceInfoOffline, ack: Int) {
            val device = DeviceInfoCache.findById(deviceID)
            if (device == null) {
                return
            }

            // Mirrors onOnline: status 2 is written only when the device was online, and the
            // offline event is posted every time.
            if (device.isOnline()) {
                device.status = 2 // 在线状态从在线 -> 离线，需要进行更新数据库
                DeviceInfoCache.saveInfo(device)
            }

            EventBusHelper.post(DeviceOnlineEvent(deviceID, false))
        }

        /**
         * 设备信息
         *
         * @param deviceID ID
         * @param mac      设备信息响应
         * @param ack      ack
         */
        override fun onDeviceInfo(deviceID: String, mac: DeviceInfoResponse?, ack: Int) {
            val device = DeviceInfoCache.findById(deviceID)
            // The Boolean returned by DeviceInfoUpdater.updateDeviceInfo gates the save, so the
            // cache is written only when it returns true.
            if (device == null || mac == null) return
            // 有变化，更新到数据库
            if (DeviceInfoUpdater.updateDeviceInfo(mac, device)) {
                // 更新列表项
                DeviceInfoCache.saveInfo(device)
            }
        }

        /**
         * 关机动作
         *
         * @param deviceID
         * @param shutdown
         * @param id
         */
        override fun onShutdown(deviceID: String, shutdown: Int, id: Int) {
            val device = DeviceInfoCache.findById(deviceID)
            // Posts an event only for known devices and does not change the cache.
            if (device != null) {
                EventBusHelper.post(DeviceShutdownEvent(deviceID, shutdown))
            }
        }

        /**
         * 电池电量
         *
         * @param deviceID
         * @param power    电量
         * @param id
         */
        override fun onPowerChanged(deviceID: String, power: Int, id: Int) {
            val device = DeviceInfoCache.findById(deviceID)
            // Writes only when the level differs, so repeated equal readings cause no save.
            if (device != null && power != device.power) {
                device.power = power
                DeviceInfoCache.saveInfo(device)
            }
        }

        override fun onReset(deviceID: String, ignore: Boolean, id: Int) {
            // Unlike the other callbacks, an unknown ID still posts an unbind event, with an empty
            // model name and unbind type 2. That event is the type listenUnbindEvent subscribes
            // to.
            val device = DeviceInfoCache.findById(deviceID)
            val deleteDevice = device?.deviceModelName ?: ""
            EventBusHelper.post(DeviceUnbindEvent(deviceID, deleteDevice, 2))
        }

    }

    /**
     * Adds the shared listener only for a non-empty list. The only caller is onDeviceListLoaded,
     * which has already returned on empty input.
     */
    private fun registerDeviceStatusListener(devices: List<DeviceInfo>?) {
        if (devices == null || devices.isEmpty()) return
        DeviceStateDepository.getInstance().addListener(deviceStatusListener)
    }

    /**
     * Every login change clears isDeviceBinding. A login resets paging to page 0 and fetches with
     * no cache write and no activation. A logout drops every MQTT connection and still posts
     * DeviceListReadyEvent, so listeners of that event are notified either way.
     */
    private fun onLoginStateChange(loggedIn: Boolean) {
        Logger2.withTag("3c")
            .write("onLoginStateChange:$loggedIn")
        this.isDeviceBinding = false
        if (loggedIn) {
            this.pageIndex = 0
            fetchDeviceList(this.pageIndex, false, false)
        } else {
            MqttConnector.instance.disconnectAll()
            EventBusHelper.post(DeviceListReadyEvent())
        }
    }

    /**
     * Skips the spinner when a listed device's bluetoothName equals macName, compared
     * case-sensitively. If macName is empty or the list is empty, the common loading text is
     * shown. A detached fragment shows nothing.
     */
    private fun showLoadingDialog(devices: List<DeviceInfo>) {
        if (hostFragment.context == null) return
        if (!TextUtils.isEmpty(macName) && !devices.isEmpty()) {
            try {
                for (deviceInfo in devices) {
                    if (macName == deviceInfo.bluetoothName) {
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        hostFragment.showLoadingDialog(
            hostFragment.requireContext().getString(UIR.string.ui_3c_common_loading), null
        )
    }

    /**
     * Returns without a dialog when the pairing device is already cached or when activeId equals a
     * non-empty macName. The dialog is built once and reused afterwards. Close clears macName.
     * Retry shows the spinner for the list captured when the dialog was first built, then
     * refetches after 1 s with needActive true.
     */
    private fun showDeviceLoadErrorDialog() {
        val deviceList = DeviceInfoCache.listAll()
        if (!TextUtils.isEmpty(macName)) {
            val activeDeviceInfo = findDeviceByBluetoothName(deviceList, macName)
            if (activeDeviceInfo != null) return
        }

        if (activeId == macName && activeId.isNotEmpty()) {
            return
        }

        if (loadingDialog == null) {
            val context = hostFragment.context ?: return
            loadingDialog = DialogUtils.createDialogBuilder(context)
                .setIcon(R.drawable.selsaria_img_header_get_device_info_error)
                .setTitle("加载失败")
                .setMessage("未获取到设备信息，请检查${PlatformHelper.getPlatformName(context)}网络后重试")
                .setFirstButton(
                    context.getString(R.string.ui_3c_close)
                ) { dialog1: CommonDialog ->
                    macName = ""
                    dialog1.dismiss()
                }.setSecondButton(
                    context.getResources().getString(R.string.ui_3c_retry)
                ) { dialog1: CommonDialog ->
                    dialog1.dismiss()
                    showLoadingDialog(deviceList)
                    handler.postDelayed({
                        this.fetchDeviceList(
                            pageIndex,
                            false, true
                        )
                    }, 1000)
                    // Message 1000 hides the spinner after 30 s even if the retry fetch never
                    // answers.
                    handler.sendEmptyMessageDelayed(1000, 30000)
                }.display()
        } else {
            loadingDialog!!.display()
        }
    }

    /**
     * A null or empty list returns before the status refresh, so no status listener is registered
     * until at least one device exists.
     */
    private fun onDeviceListLoaded(deviceList: List<DeviceInfo>?, auth: Boolean) {
        if (deviceList == null || deviceList.isEmpty()) {
            return
        }
        DeviceStatusManager.getInstance()
            .refreshNow()
        // Subscribes the topics of the connected devices (onConnected, a loaded list); the other
        // callers only refresh the status.
        if (auth) {
            subscribeDeviceTopics(deviceList)
        }
        // 注册设备状态监听器
        registerDeviceStatusListener(deviceList)
    }

    /**
     * Reverses subscribeDeviceTopics for one device and returns if the client has no connection
     * for that ID. The cache entry is already removed by listenUnbindEvent, so the group comes
     * from PenConfigStore. Type ID 54 gives the "speaker" topic type and any other ID gives "pen".
     */
    private fun unsubscribeDeviceTopics(id: String, typeId: Int) {
        val mqttManager = MqttManager.getInstance()
        val client: ConnectClient = mqttManager.getClient()
        if (!client.isConnected(id)) {
            return
        }
        val group: String = PenConfigStore.getGroup(id)
        val type = if (typeId == 54) "speaker" else "pen"
        val array: Array<String> = PenPermissions.buildPermissionPaths(id, PenGroup.of(group), type)
        Logger2.withTag("mqtt")
            .write("unsubscribe topic:" + array.contentToString())
        client.unsubscribe(id, array)
    }

    /**
     * 激活失败上报
     */
    private fun reportActivationFailure() {
        // Falls back to the application context when the fragment is detached, so the network
        // check still gets a context.
        var app: Context? = hostFragment.context
        if (app == null) {
            app = AppContextHolder.getAppContext()
        }
        // 激活失败情况下上报失败日志
        if (!TextUtils.isEmpty(macName)) {
            // Logs nothing when macName is empty. Otherwise the logged reason depends on whether
            // the phone has network at this moment.
            if (!NetworkUtils.isConnected(app)) {
                // 无网时
                DeviceActivationLogger.logFailure(
                    macName,
                    "应用无网络"
                )
            } else {
                DeviceActivationLogger.logFailure(
                    macName,
                    "应用未查询到设备激活信息"
                )
            }
        }
    }

    /**
     * 获取指定 mac 地址设备
     */
    private fun findDeviceByBluetoothName(
        deviceList: List<DeviceInfo>,
        bluetoothName: String
    ): DeviceInfo? {
        // Matches case-insensitively and returns null for an empty list or an empty name. When
        // several devices share a name, the first one wins.
        if (deviceList.isEmpty() || TextUtils.isEmpty(bluetoothName)) {
            return null
        }
        for (deviceInfo in deviceList) {
            if (bluetoothName.equals(deviceInfo.bluetoothName, ignoreCase = true)) {
                return deviceInfo
            }
        }
        return null
    }

    /**
     * Acts only while a pairing name is pending. If no returned device matches macName
     * case-insensitively, it may schedule the error dialog after 400 ms. It also logs one failure
     * when expectActiveId equals macName, clearing expectActiveId so a later response does not log
     * again.
     */
    private fun handleBindResponse(response: DeviceBindResp) {
        if (TextUtils.isEmpty(macName)) {
            return
        }

        // 检查是否匹配到已配网设备
        var matched = false

        response.deviceList
            .let {
                for (deviceInfo in it) {
                    if (!TextUtils.isEmpty(deviceInfo.bluetoothName) && macName.equals(
                            deviceInfo.bluetoothName,
                            ignoreCase = true
                        )
                    ) {
                        matched = true
                        break
                    }
                }
            }

        if (!matched) { // 进行数据提示
            if (response.showReloadDialog) {
                handler.postDelayed({
                    this.showDeviceLoadErrorDialog()
                }, 400)
            }

            // 确定激活失败
            if (!TextUtils.isEmpty(expectActiveId) && macName == expectActiveId) {
                DeviceActivationLogger.logFailure(
                    macName,
                    "应用未查询到设备激活信息"
                )
                expectActiveId = ""
            }
        }

        // macName is kept only when the reload dialog was requested, so that dialog and its retry
        // can still compare against it.
        if (!response.showReloadDialog) {
            macName = ""
        }

        // The toast appears only for unmatched responses that ask for it, independent of the
        // reload dialog.
        if (response.showToast && !matched) {
            ToastUtils.showShortToast("获取失败，重新配网试试吧")
        }
    }

    /**
     * Reached through onDeviceIdFound. It first hides the spinner and cancels every pending
     * handler task, even for an empty ID. That includes the pairing timeout from
     * listenSelsariaSuc, whose fetch and failure report then never run.
     */
    private fun activateDeviceById(deviceId: String) {
        // dismiss selsaria dialog
        if (hostFragment.isLoadingShowing) {
            hostFragment.dismissLoadingDialog()
        }
        this.handler.removeCallbacksAndMessages(null)
        if (TextUtils.isEmpty(deviceId)) {
            Logger2.withTag("selsaria")
                .write("Active device id is null")
            return
        }
        // The ID must already be in DeviceInfoCache; unknown IDs stop here, and isDeviceBinding
        // blocks a second activation while one is running.
        val deviceInfo: ProductInfo? = this.getDeviceById(deviceId)
        if (deviceInfo == null) return
        if (this.isDeviceBinding) return
        isDeviceBinding = true
        // 设置原蓝牙MAC地址
        if (TextUtils.isEmpty(macName)) {
            // Falls back to the name held by SelsariaV2Activity when no pairing name is pending.
            this.macName = SelsariaV2Activity.currentSelsariaBleMacName
        }
        val list: List<DeviceInfo> = DeviceInfoCache.listAll()
        // The device was just found in the cache, so the list is non-empty and this event reports
        // true.
        EventBusHelper.post(DeviceExistEvent(list.isNotEmpty()))
        val model: String = deviceInfo.model
        val productCode: String = deviceInfo.productKey
        DeviceBindingTracker.trackDeviceInfoSucceeded(model, productCode)
        // Resubscribes topics for the whole cached list, not just the new device, with auth true.
        this.onDeviceListLoaded(DeviceInfoCache.listAll(), true)
        EventBusHelper.post(DeviceListReadyEvent())
        isDeviceBinding = false
    }

    /**
     * 设备列表响应
     */
    @SuppressLint("MissingPermission")
    private fun onDeviceListResponse(response: DeviceBindResp) {
        // Handles a successful fetch. The spinner is hidden first, and a logged-out MQTT manager
        // is handled exactly like a logout.
        hostFragment.dismissLoadingDialog()

        if (!MqttManager.getInstance().isLoggedIn) {
            this.onLoginStateChange(false)
            return
        }
        val isNetOk = NetworkUtils.isConnected(hostFragment.context)

        // 判断是否激活
        val deviceList = DeviceInfoCache.listAll()
        EventBusHelper.post(DeviceExistEvent(deviceList.isNotEmpty()))

        // 根据返回列表进行状态判断
        var app: Context? = hostFragment.context
        if (app == null) {
            app = AppContextHolder.getAppContext()
        }

        // 未查询到数据
        if (response.deviceList == null || response.deviceList.isEmpty()) {
            // 无网络
            if (isDeviceBinding) {
                // Failure handling applies only while isDeviceBinding is true, which the pairing
                // timeout sets before it fetches. A plain refresh that returns an empty list does
                // nothing. Without network, only a toast is shown and the flag stays set.
                if (!isNetOk) {
                    ToastUtils.showShortToastRes(R.string.selsaria_device_list_network_unavailable)
                    return
                }

                // 确定激活失败
                if (!TextUtils.isEmpty(expectActiveId) && macName == expectActiveId) {
                    DeviceActivationLogger.logFailure(
                        macName,
                        "应用未查询到设备激活信息"
                    )
                    expectActiveId = ""
                }

                // 是否进行错误显示
                if (response.showReloadDialog) {
                    handler.postDelayed({
                        this.showDeviceLoadErrorDialog()
                    }, 400)
                    // Returns with isDeviceBinding still true. The flag is then cleared only by a
                    // later response, a login change, the end of an activation or a new pairing
                    // event.
                    return
                }
                ToastUtils.showShortToast(
                    app.getString(R.string.selsaria_device_list_load_failed)
                )
                isDeviceBinding = false
            }
        } else {
            // 根据返回的所有数据确定是否查询解绑还是绑定了的
            DeviceActivationLogger.logDevices(macName, response.deviceList)
            // Non-empty lists are logged against macName and matched by handleBindResponse, after
            // which binding counts as finished.
            handleBindResponse(response)
            isDeviceBinding = false
        }
    }

    /**
     * Undoes registerListeners and also removes the status listener added by
     * registerDeviceStatusListener.
     */
    fun unregisterAll() {
        DeviceSynchronizer.getInstance().removeCallback(this)
        DeviceStateDepository.getInstance().removeListener(deviceStatusListener)
        EventBusHelper.unregister(this)
        MqttManager.getInstance().getClient().removeConnectCallback(this)
    }

    /**
     * Does nothing until the MQTT service is bound. Devices without a live connection are skipped.
     * Each connected device subscribes the permission paths built from its mqttGroupID, with type
     * ID 54 mapped to "speaker" and all others to "pen".
     */
    fun subscribeDeviceTopics(deviceList: List<DeviceInfo>) {
        val mqttManager = MqttManager.getInstance()
        val client: ConnectClient = mqttManager.getClient()
        if (!client.isServiceBound()) return
        for (deviceInfo in deviceList) {
            val id = deviceInfo.deviceID
            if (!client.isConnected(id)) continue
            val type = if (deviceInfo.deviceTypeID == 54) "speaker" else "pen"
            val array = PenPermissions.buildPermissionPaths(
                id,
                PenGroup.of(deviceInfo.mqttGroupID),
                type
            )
            Logger2.withTag("mqtt").write("Subscribe topics:" + array.contentToString())
            client.subscribe(id, array, 0)
        }
    }

    /**
     * ----- DeviceSynchronizer.SyncListener  start -----
     */
    override fun onStart() {
    }

    /**
     * Null or empty IDs are ignored. onStart and onTimeout do nothing, so only the handler timeout
     * in listenSelsariaSuc deals with a sync that never reports.
     */
    override fun onDeviceIdFound(deviceId: String?) {
        deviceId?.let {
            if (it.isNotEmpty()) {
                activateDeviceById(it)
            }
        }
    }

    override fun onTimeout() {
    }

    /**
     * ----- DeviceSynchronizer.SyncListener  end -----
     */
    // Blufi成功后启动初始化数据加载流程 -->
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenSelsariaSuc(selsariaSuccessEvent: SelsariaSuccessEvent) {
        val bluetoothName = selsariaSuccessEvent.deviceBluetoothName
        Logger2.withTag("selsaria")
            .write(DeviceListPresenter::class.java.simpleName + " Selsaria success: " + bluetoothName)
        // An empty name ignores the event. A name already in the cache means the device is active,
        // so no sync starts.
        if (TextUtils.isEmpty(bluetoothName)) return

        // 判断是否已经激活
        val deviceList = DeviceInfoCache.listAll()

        val deviceInfo = findDeviceByBluetoothName(deviceList, bluetoothName)
        if (deviceInfo != null) {
            Logger2.withTag("selsaria")
                .write("Device[%s] has active", bluetoothName)
            return
        }

        DeviceSynchronizer.getInstance().syncDeviceInfo(bluetoothName)

        // Set after syncDeviceInfo. If an ID is delivered before this line, activateDeviceById
        // falls back to SelsariaV2Activity.currentSelsariaBleMacName.
        this.macName = bluetoothName
        // Re-reads the cache after 500 ms, so a device that appeared in the meantime suppresses
        // the spinner.
        handler.postDelayed({
            val list = DeviceInfoCache.listAll()
            this.showLoadingDialog(list)
        }, 500)

        // 重置绑定状态，可以进行绑定操作
        this.isDeviceBinding = false

        // Pairing timeout after timeOut, 6000 ms, cancelled if activateDeviceById runs first.
        // Setting isDeviceBinding before the fetch makes onDeviceListResponse treat an empty
        // result as a failed activation. reportActivationFailure is called right after
        // fetchDeviceList returns.
        handler.postDelayed({
            // 超时关闭弹窗
            if (hostFragment.isLoadingShowing) {
                hostFragment.dismissLoadingDialog()
            }

            // 超时进行绑定操作
            isDeviceBinding = true

            fetchDeviceList(this.pageIndex, true, false)

            // 上报激活失败
            reportActivationFailure()
        }, this.timeOut)
    }
    // <-- End Blufi成功激活设备

    // 退出配网，刷新离线列表 -->
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenExitSelsariaEvent(event: ExitBlufiEvent) {
        Logger2.withTag("selsaria")
            .write("Exit selsaria when success")

        // 判断是否已经激活
        val deviceList = DeviceInfoCache.listAll()

        // Only a cached device under the exited name triggers a status refresh 1 s later; an
        // unknown name does nothing.
        for (deviceInfo in deviceList) {
            if (!TextUtils.isEmpty(deviceInfo.bluetoothName) && event.bluetoothName.equals(
                    deviceInfo.bluetoothName,
                    ignoreCase = true
                )
            ) {
                handler.postDelayed(
                    {
                        DeviceStatusManager.getInstance().refresh(false)
                    },
                    1000
                )
                return
            }
        }
    }
    // <-- End 退出配网，刷新离线列表

    // 收到设备ID, 关闭原loading弹窗 -->
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenGetBindDeviceListEvent(event: GetBindDeviceListEvent) {
        // Stores the ID even when it is empty, which clears a previous activeId. Only a non-empty
        // ID closes the fragment spinner and the error dialog.
        activeId = event.deviceId
        if (TextUtils.isEmpty(activeId)) return
        if (hostFragment.isLoadingShowing) {
            hostFragment.dismissLoadingDialog()
        }
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }
    // <-- End 收到设备ID, 关闭原loading弹窗

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenStartSelsariaEvent(event: StartSelsariaEvent) {
        // Clears the pairing state at the start of each pairing, so showDeviceLoadErrorDialog and
        // handleBindResponse do not compare against the previous run's values.
        this.macName = ""
        this.activeId = ""
        Logger2.withTag("pdw").write("开始配网")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenUnbindEvent(event: DeviceUnbindEvent) {
        Logger2.info("unbind device:" + event.deviceId)
        if (TextUtils.isEmpty(event.deviceId)) return
        // An unknown ID returns here with no events posted.
        val device = DeviceInfoCache.findById(event.deviceId) ?: return
        val deviceModel = device.customName
        // Removal comes before the unsubscribe, so the DeviceExistEvent below already reflects the
        // shorter list. The wrapped unbind event carries customName, where onReset passes
        // deviceModelName.
        DeviceInfoCache.removeById(event.deviceId)
        this.unsubscribeDeviceTopics(event.deviceId, device.deviceTypeID)
        val list = DeviceInfoCache.listAll()
        EventBusHelper.post(DeviceExistEvent(list.isNotEmpty()))
        EventBusHelper.post(
            DeviceListReadyEvent(
                DeviceUnbindEvent(
                    event.deviceId,
                    deviceModel,
                    event.unbindType
                )
            )
        )
    }

    /**
     * -----ConnectCallback Implements -----
     */
    override fun onConnected(connectId: String) {
        Logger2.withTag("mqtt").write("Connect to mqtt")
        // Runs on each MQTT connection and subscribes topics for all cached devices. sharedLock is
        // used only here, so overlapping connect callbacks run onDeviceListLoaded one at a time.
        synchronized(sharedLock) {
            // 订阅设备
            val devices = DeviceInfoCache.listAll()
            this.onDeviceListLoaded(devices, true)
        }
    }

    override fun onConnectFailed(connectId: String, error: Throwable?) {
        // A null error is replaced by a generic exception, so the listener gets a non-null value.
        mDeviceListView.onError(error ?: Exception("Unknown exception"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerOffEvent(event: PowerOffEvent) {
        // Flips only two cases: status 1 with a power-off becomes 2, and status 2 with a power-on
        // becomes 1. Any other combination, including a status other than 1 or 2, leaves the cache
        // untouched.
        val deviceInfo = DeviceInfoCache.findById(event.deviceId) ?: return
        if (deviceInfo.status == 1 && event.isPowerOff) { // 已收到设备在线信号，此时直接返回离线
            deviceInfo.status = 2
            DeviceInfoCache.saveInfo(deviceInfo)
        } else if (!event.isPowerOff && deviceInfo.status == 2) { // 已收到设备离线信号，此时直接返回在线
            deviceInfo.status = 1
            DeviceInfoCache.saveInfo(deviceInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceListRefreshEvent(event: DeviceListRefreshEvent?) {
        // Refetches the current page with no cache write and no activation.
        fetchDeviceList(this.pageIndex, false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenLoginState(loginStatusEvent: LoginStatusEvent) {
        this.onLoginStateChange(loginStatusEvent.isLogin)
    }

    /**
     * Pairs with unregisterAll. The status listener is not added here but later, once a non-empty
     * list loads.
     */
    fun registerListeners() {
        EventBusHelper.register(this)
        MqttManager.getInstance().getClient().addConnectCallback(this)
        DeviceSynchronizer.getInstance().addCallback(this)
    }

    /**
     * 向服务器请求最新设备列表
     */
    private fun fetchDeviceList(pageIndex: Int, setLocalCache: Boolean, needActive: Boolean) {
        // Whatever the status, the callback passes response.deviceList to onDeviceListLoaded with
        // auth true and then posts DeviceListReadyEvent. Only a successful status runs
        // onDeviceListResponse first, so failed requests skip the pairing checks.
        this.deviceModel.requestDevices(
            pageIndex,
            setLocalCache,
            needActive
        ) { status: Boolean, response: DeviceBindResp ->
            if (status) {
                onDeviceListResponse(response)
            }
            onDeviceListLoaded(response.deviceList, true)
            EventBusHelper.post(DeviceListReadyEvent())
        }
    }

    /**
     * The result is assigned to a ProductInfo in activateDeviceById, which reads its model and
     * productKey.
     */
    private fun getDeviceById(deviceID: String): DeviceInfo? {
        return DeviceInfoCache.findById(deviceID)
    }

    companion object
}
