package com.ralbetec.ccc.ui.fragment.v2

import android.bluetooth.BluetoothGatt
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.ui.SelsariaV2Activity
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.adapter.v2.WifiListAdapter
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.bean.DeviceName
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.event.SelsariaSuccessEvent
import com.ralbetec.ccc.ui.fragment.DeviceSelsariaBaseFragment
import com.ralbetec.ccc.ui.fragment.v2.widget.wifi.WifiConfigInfoPopup
import com.ralbetec.ccc.ui.fragment.v2.widget.wifi.WifiConfigPopupHelper
import com.ralbetec.ccc.ui.util.BackgroundTaskRunner
import com.ralbetec.ccc.ui.util.CountdownTimerHelper
import com.ralbetec.ccc.ui.util.PerfLogger
import com.ralbetec.ccc.ui.util.PersistentStorage
import com.ralbetec.ccc.ui.util.SpannableUtils
import com.ralbetec.ccc.ui.util.WifiSsidProvider
import com.ralbetec.ccc.ui.viewmodel.SelsariaConfigViewModel
import app.ui.intDpToPixels
import events.ExitBlufiEvent as ExitSelsariaEvent
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import app.mqtt.manager.MqttManager
import app.toast.ClickThrottle
import app.toast.KeyboardUtils
import app.toast.ToastUtils
import org.json.JSONException
import org.json.JSONObject
import blemodel.ScanResultItem
import app.cache.store.AppCache
import app.tracking.DeviceBindingTracker

/**
 * Wi-Fi network selection and credential submission screen.
 *
 * Scans Wi-Fi networks, lets the user choose one, sends the credentials over BLE,
 * waits for the device status and then hands off to the result screen.
 */
class DeviceWifiConfigFragmentV2 : DeviceSelsariaBaseFragment<SelsariaConfigViewModel>() {
    private var selectedWifi: DeviceName? = null
    private var wifiPassword: String? = null

    /** Whether the BLE connection is still usable; false when the link drops mid-wizard. */
    private var bluetoothConnected = true

    /** The scanned network list has been populated for the current attempt. */
    private var wifiListReady = false

    /** A device status has been received for the current configuration. */
    private var configInProgress = false

    /** Device status callbacks are handled only while this is set. */
    private var awaitingConfigResult = false

    /** Result of the last Wi-Fi configuration. */
    private var configSucceeded = false

    /** The result page is opened on the next resume. */
    private var exitPageAfterResultScreen = false

    private var batchConnectListTime = 0L
    private var configWifiTime = 0L
    private var currentBluetoothName: String? = null
    private var wifiConfigPopView: WifiConfigInfoPopup? = null

    private lateinit var adapter: WifiListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var configWifiImg: SVGAView

    private val wifiListTimeout = 15 * 1000L
    private val deviceStatusTimeout = 60 * 1000L

    /** 15s window for the initial scan; expiry is treated as a scan failure. */
    private val countdownTimer = CountdownTimerHelper(wifiListTimeout, 1000L).apply {
        setOnFinishListener {
            isActivityAvailableWith {
                // Treat this as a page-level failure and stop waiting for more scan results.
                if (!wifiListReady) {
                    showErrorState()
                    // Deliver an empty scan result.
                    mainHandler.post { emptyScanResult() }
                }
            }
        }
        setOnTickListener { tick: Long ->
            isActivityAvailableWith {
                // Render the live scan countdown in the visible status banner.
                getStepHeader().setMessage(
                    SpannableStringBuilder(getString(R.string.selsaria_config_wifi_message_waitting))
                        .append(
                            SpannableUtils.run { " " + (tick + 1) + "".withColorSpan(R.color.selsaria_color_333333).withStyleSpan(Typeface.BOLD) }
                        )
                )
            }
        }
    }

    /** 60s window after credentials are sent; expiry triggers a device-status poll. */
    private val timeOutDeviceStatusCounter = CountdownTimerHelper(deviceStatusTimeout, 1000L).apply {
        setOnFinishListener {
            isActivityAvailableWith {
                // No status arrived before timeout, so force one status poll to close the loop.
                awaitingConfigResult = true
                viewModel.queryDeviceStatus()
                DeviceBindingTracker.trackAddDeviceConnectFailed(
                    "",
                    getProductInfo()?.model,
                    getProductInfo()?.productKey
                )
            }
        }
        setOnTickListener { tick: Long ->
            isActivityAvailableWith {
                getStepHeader().setMessage(
                    SpannableStringBuilder(getString(R.string.selsaria_config_wifi_waiting_tips))
                        .append(
                            SpannableUtils.run { " " + Math.min(60, (tick + 1).toInt()) + "".withColorSpan(R.color.selsaria_color_333333).withStyleSpan(Typeface.BOLD) }
                        )
                )
            }
        }
    }

    /** Posted 500 ms after a device status to leave for the result page. */
    private val runnableForResultGo = Runnable {
        checkGo2Result()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Receive SelsaRia callbacks.
        viewModel.registerSelsariaListener(this)
    }

    /**
     * Records the configuration start time and the Bluetooth name of the device being configured.
     */
    override fun onConfigured() {
        configWifiTime = System.currentTimeMillis()
        SelsariaV2Activity.currentSelsariaBleMacName = currentBluetoothName
        getProductInfo()?.let { pi ->
            DeviceBindingTracker.trackNetworkConfigSucceeded(pi.model, pi.productKey)
        }
    }

    /**
     * Renders the latest scan result and transitions the top status banner accordingly.
     *
     * The page is considered complete as soon as one or more networks are available in the
     * current attempt.
     */
    override fun onScanResults(scanResults: MutableList<ScanResultItem>?) {
        if (!bluetoothConnected) {
            return
        }
        PerfLogger.logTimeEnd(LOG_CATEGORY, "getWifiList", "")
        adapter.setScanResults(scanResults)
        if (scanResults.isNullOrEmpty()) {
            showErrorState()
        } else {
            showConfigCompleteState()
            // Mark the current attempt as ready and track success once per request.
            wifiListReady = true
            getProductInfo()?.let { pi ->
                val batch = batchConnectListTime
                if (scanResults?.isNotEmpty() == true && batch > 0L) {
                    DeviceBindingTracker.trackNetworkSearchSucceeded(
                        pi.model,
                        pi.productKey,
                        batch,
                        System.currentTimeMillis()
                    )
                }
            }
            batchConnectListTime = 0L
        }
    }

    private fun checkGo2Result() {
        isActivityAvailableWith {
            val success = configSucceeded
            if (success) {
                if (!FlowBundleCache.getLazyInstance().hasValue(
                        cacheKey,
                        "key_target_device_bluetooth_name"
                    )
                ) {
                    EventBus.getDefault().post(SelsariaSuccessEvent(currentBluetoothName))
                }
            }

            if (isPaused) {
                // While paused, finish with the result on success or open the result page on resume.
                if (success) {
                    EventBus.getDefault().post(ExitSelsariaEvent(currentBluetoothName!!))
                    viewModel.noSendDisconnect(true)
                    if (activity != null) {
                        finishWithResult(true)
                    }
                } else {
                    exitPageAfterResultScreen = true
                }
            } else {
                navigateToResultPage()
            }
        }
    }

    /**
     * Handles the device status after the credentials were sent and opens the result page
     * after a short delay.
     */
    override fun onDeviceStatus(
        deviceOnline: Boolean,
        currentMode: Int
    ) {
        if (!awaitingConfigResult) {
            return
        }
        configInProgress = true
        PerfLogger.logTimeEnd(LOG_CATEGORY, "wifiConfig", "$deviceOnline")
        configSucceeded = deviceOnline

        setConfigComplete(deviceOnline)
        timeOutDeviceStatusCounter.stop()
        mainHandler.postDelayed(runnableForResultGo, 500L)

        if (deviceOnline) {
            PersistentStorage.putString(
                "wifi_ssid_" + selectedWifi?.getSummary(),
                wifiPassword
            )
            getProductInfo()?.let { pi ->
                val configAt = configWifiTime
                if (configAt > 0L) {
                    DeviceBindingTracker.trackMqttConnected(
                        pi.model,
                        pi.productKey,
                        configAt,
                        System.currentTimeMillis()
                    )
                }
                currentBluetoothName?.let { btName: String ->
                    DeviceBindingTracker.eventMap.put(
                        btName,
                        pi.model to pi.productKey
                    )
                }
            }
            BackgroundTaskRunner.execute { this.saveLastConnectedWifi() }
        }
        configWifiTime = 0L
    }

    override fun onError(code: Int) {
        when (code) {
            -4000 -> ToastUtils.showShortToastRes(R.string.selsaria_write_gatt_timeout)
            -1000 -> ToastUtils.show("")
            else -> {}
        }
    }

    protected override fun getStepProgress(): Int {
        return 4
    }

    protected fun isShareViewModel(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (exitPageAfterResultScreen) {
            exitPageAfterResultScreen = false
            navigateToResultPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop both countdowns so no callbacks fire after destruction.
        countdownTimer.stop()
        timeOutDeviceStatusCounter.stop()
    }

    override fun onDestroyView() {
        // Hide the keyboard and stop receiving SelsaRia callbacks.
        super.onDestroyView()
        KeyboardUtils.hideKeyboard(requireActivity())
        viewModel?.unRegisterSelsariaListener(this)
    }

    /**
     * Called when the Bluetooth adapter state changes; a true value is treated as a disconnect.
     */
    override fun onAdapterState(adapterState: Boolean) {
        if (adapterState) {
            Logger2.tag(LOG_TAG).log("蓝牙 断开连接")
            wifiConfigPopView?.dismiss()
            showBluetoothDisconnectDialog()
        }
    }

    /**
     * SelsaRia device disconnection handler
     */
    override fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int) {
        Logger2.tag(LOG_TAG).log("")
        wifiConfigPopView?.dismiss()
        bluetoothConnected = false
        showDeviceDisconnectDialog()
    }

    /**
     * SelsaRia device callback handler for Wi-Fi connection data
     */
    override fun onCustomData(status: Boolean, data: String?) {
        if (data != null) {
            try {
                val jsonObject = JSONObject(data)
                val reason = jsonObject.optInt("reason", -1)
                if (configInProgress && !configSucceeded) {
                    var resultEvent = ""
                    if (reason != 99) {
                        resultEvent = reason.toString()
                    }
                    DeviceBindingTracker.trackAddDeviceConnectFailed(
                        resultEvent,
                        getProductInfo()?.model,
                        getProductInfo()?.productKey
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the selected Wi-Fi credentials and starts waiting for the device status.
     */
    override fun onDataPosted(success: Boolean, data: ByteArray?) {
        selectedWifi?.let { network ->
            viewModel.configWifi(network.getSummary(), wifiPassword, network.getAlias())
        }
        awaitingConfigResult = true
        timeOutDeviceStatusCounter.start()
    }

    /**
     * 展示 Wi-Fi 列表加载完成状态
     */
    private fun showConfigCompleteState() {
        // The list has arrived, so the timeout path should no longer open the failure branch.
        countdownTimer.stop()

        // Switch the adapter to its loaded state.
        adapter.showLoadComplete()
        val stepHeader = getStepHeader()
        val text = addReloadText(
            getStepHeader().getStepMessage(),
            getString(R.string.selsaria_config_wifi_message_complete)
        )
        getStepHeader().setMessage(text)

        Logger2.tag(LOG_TAG).log(WifiSsidProvider.run { requireActivity().getWifiSsid() } + "")
    }

    /**
     * 添加刷新文本的展示操作
     */
    private fun addReloadText(
        target: TextView,
        text: String
    ): SpannableStringBuilder {
        return SpannableStringBuilder(text)
            .append(
                SpannableUtils.run {
                    " ".withClickSpan(
                        target,
                        ContextCompat.getColor(requireActivity(), R.color.selsaria_color_3EBAFF)
                    ) { view: View -> onReloadClick(view) }.withImageSpan(R.drawable.selsaria_img_reload)
                }
            )
    }

    /**
     * 点击刷新后的点击响应方法
     */
    private fun onReloadClick(v: View) {
        loadData()
    }

    private fun emptyScanResult() {
        onScanResults(ArrayList())
    }

    /**
     * Dismisses the password popup and opens the result page with the configuration result.
     */
    private fun navigateToResultPage() {
        wifiConfigPopView?.dismiss()
        val bundle = Bundle()
        bundle.putBoolean("success", configSucceeded)
        navigateBack(bundle)
        Logger2.tag(LOG_TAG).log("Go to config result page:$configSucceeded")
    }

    protected override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_wifi_config_v2
    }

    protected override fun getViewModelStoreOwner(): FragmentActivity {
        return requireActivity()
    }

    /**
     * Initializes view references and the Wi-Fi list adapter.
     */
    protected override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        val flowBundleCache = FlowBundleCache.getLazyInstance()
        currentBluetoothName =
            flowBundleCache.getString(cacheKey, "device_bluetooth_name")
        getStepHeader().setTitle(
            getString(
                R.string.selsaria_config_wifi_title,
                getProductInfo()?.devicePlatformName
            )
        )
        val configWifiImg = findViewById<SVGAView>(R.id.iv_config_wifi)
        // preload 配网等待动画
        configWifiImg.preload("selsaria_connect_wifi_loading.svga")
        this.configWifiImg = configWifiImg

        // Fixed-size list with spacing between rows.
        recyclerView = findViewById<RecyclerView>(R.id.rv_wifi_list_wifi_list)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(createItemDecoration(recyclerView))
        if (blueFilterEnabled) {
            recyclerView.setPadding(
                26.intDpToPixels(),
                0,
                26.intDpToPixels(),
                0
            )
        }
        val adapter = WifiListAdapter(requireActivity())
        adapter.bindToRecyclerView(recyclerView)
        adapter.setHeaderFooterEmpty(false, true)
        adapter.setOnItemClickListener { adapterx: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            this.onWifiItemClick(
                adapter,
                view,
                position
            )
        }
        this.adapter = adapter
        // Accept the device status only after credentials have been sent.
        awaitingConfigResult = false
    }

    /**
     * Handles selection of a scanned Wi-Fi network and opens the password entry sheet.
     */
    private fun onWifiItemClick(adapter: WifiListAdapter, view: View, position: Int) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        if (wifiConfigPopView != null && (if (wifiConfigPopView!!.isConnect()) wifiConfigPopView else null) != null) {
            return
        }
        adapter.setSelectedPosition(position)
        val wifi = this.adapter.data[position] as DeviceName
        wifiConfigPopView = WifiConfigPopupHelper
            .showPopup(requireActivity(), wifi) { wifiInfo: DeviceName, password: String? ->
                if (bluetoothConnected) {
                    if (configInProgress) {
                        return@showPopup
                    }
                    Logger2.tag("devlog").log("WifiSSID: " + wifiInfo.getSummary())
                    this.selectedWifi = wifiInfo
                    this.wifiPassword = password
                    // Ignore device status until the credentials have been sent.
                    awaitingConfigResult = false
                    viewModel.sendBindUserInfo(MqttManager.getInstance().userId.toString())
                    PerfLogger.logTimeStart(LOG_CATEGORY, "wifiConfig", "")
                    showWaitingState()
                }
            }
    }

    /**
     * 重置 Wi-Fi 列表状态
     */
    private fun resetWifiList() {
        adapter.setSelectedPosition(-1)
        adapter.setNewData(null)
        adapter.showLoading()
        // Start the scan timeout.
        countdownTimer.start()

        // Hide the retry view when a new scan is started.
        findViewById<View>(R.id.load_fail).visibility = View.GONE
    }

    /**
     * Shows the waiting state while the device joins the selected Wi-Fi.
     */
    private fun showWaitingState() {
        recyclerView.visibility = View.GONE
        configWifiImg.visibility = View.VISIBLE
        configWifiImg.replayLast()
        getStepHeader().setTitle(
            getString(
                R.string.selsaria_config_wifi_waiting_title,
                getProductInfo()?.devicePlatformName
            )
        )
        getStepHeader().setMessage(
            SpannableStringBuilder(getString(R.string.selsaria_config_wifi_waiting_tips))
                .append(
                    SpannableUtils.run { "".withColorSpan(R.color.selsaria_color_333333).withStyleSpan(Typeface.BOLD) }
                )
        )
    }

    private fun showErrorState() {
        adapter.showLoadFailed()
        val stepHeader = getStepHeader()
        val text = addReloadText(
            getStepHeader().getStepMessage(),
            getString(R.string.selsaria_config_wifi_message_err)
        )
        getStepHeader().setMessage(text)
        findViewById<View>(R.id.load_fail).visibility = View.VISIBLE
    }

    /**
     * 保存已连接的 Wi-Fi Sid
     */
    private fun saveLastConnectedWifi() {
        val wifi =
            selectedWifi
        AppCache.putString("key_last_connect_wifi_ssid", wifi?.getSummary())
    }

    override fun loadData() {
        showContent()
        wifiListReady = false
        resetWifiList()

        // Mark the request window for the success event emitted after onScanResults().
        batchConnectListTime = System.currentTimeMillis()
        viewModel.queryWifiList()
        PerfLogger.logTimeStart(LOG_CATEGORY, "getWifiList", "")
        FlowBundleCache.getLazyInstance().putValue(
            cacheKey,
            "bounded",
            (DeviceInfoCache.findByBluetoothName(currentBluetoothName) != null)
        )
    }

    /**
     * Adds 8dp top spacing to every Wi-Fi row except the first.
     */
    private fun createItemDecoration(owner: RecyclerView): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(
                    0, if (owner.getChildAdapterPosition(view) == 0) 0.intDpToPixels() else 8.intDpToPixels(), 0, 0
                )
            }
        }
    }

    companion object {
        private const val LOG_CATEGORY = "selsaria"
        private const val LOG_TAG = "selsaria"
    }
}
