/*
 * Scans for Bluetooth LE devices, lists them as they arrive, connects to the one the user taps
 * and, once security negotiation succeeds, navigates back with that device's name. initView and
 * onViewModelReady set up the views, filters and listener. loadData then starts the scan, whose
 * callback posts each packet to the main thread for showScanResult. A tap runs through
 * onDeviceClick into connectDevice, which starts the connection and a timeout; onReady,
 * onSecurity, onDisconnected and onError then settle the outcome. The fields connecting,
 * connectingMac, gattAddress and deviceName carry state between these callbacks, and
 * resetScanState returns them to idle.
 */
package com.ralbetec.ccc.ui.fragment.v2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.protocol.BluetoothCondition
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.adapter.BluetoothDeviceListAdapter
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.bean.ProductItem
import com.ralbetec.ccc.ui.fragment.DeviceSelsariaBaseFragment
import com.ralbetec.ccc.ui.util.PerfLogger
import com.ralbetec.ccc.ui.util.SpannableUtils.withClickSpan
import com.ralbetec.ccc.ui.util.SpannableUtils.withImageSpan
import com.ralbetec.ccc.ui.util.SpannableUtils.withColorSpan
import com.ralbetec.ccc.ui.util.SpannableUtils.withStyleSpan
import com.ralbetec.ccc.ui.viewmodel.SelsariaConfigViewModel
import animation.SimpleAnimationListener
import app.selsaria.SelsariaResponseHandler
import scan.ScanDeviceInfo
import selsaria.espressif.plan.PlanCode
import app.view.Countdown
import app.ui.dp
import io.reactivex.disposables.Disposable
import logging.Logger2
import app.toast.ToastUtils
import app.tracking.DeviceBindingTracker

/**
 * V2 蓝牙扫描 Fragment
 */
class DeviceBleScanFragmentV2 : DeviceSelsariaBaseFragment<SelsariaConfigViewModel>() {

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_device_scan_v2

    /**
     * Step index passed to the step header's progress in showLoading.
     */
    override fun getStepProgress(): Int = 3

    /**
     * Scoped to the activity, so the view model instance is shared with anything else using that
     * activity as its store owner.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun isBackCallbackEnabled(): Boolean = true

    private lateinit var bluetoothRv: RecyclerView

    private lateinit var adapter: BluetoothDeviceListAdapter

    private lateinit var svgaLoadingView: SVGAView

    private lateinit var bottomTipView: TextView

    /**
     * Set when security succeeds while the fragment is paused; onResume then performs the
     * navigation that onSecurity skipped.
     */
    private var pendingNavigation = false
    /**
     * Address of the last disconnected GATT device, set in onDisconnected and cleared in onReady;
     * onSecurity compares it with connectingMac.
     */
    private var gattAddress = ""
    /**
     * Name of the device being connected, sent by navigateNext and cleared on disconnect.
     */
    private var deviceName = ""
    /**
     * True from connectDevice until onReady, a disconnect, an error, the timeout or an unmatched
     * plan; while true, taps and rescans are ignored.
     */
    private var connecting = false
    /**
     * 15 × 1000 = 15 000 ms, used in connectDevice as the delay before timeoutRunnable fails a
     * connection attempt.
     */
    private val scanTimeout = 15 * 1000L
    /**
     * Passed to Countdown.countdown in startScanTimer; each value it emits is shown bold after the
     * header's loading message.
     */
    private val interval = 30L
    /**
     * MAC of the device being connected, set just before viewModel.connect and emptied by
     * onDisconnected and resetScanState.
     */
    private var connectingMac: String? = ""
    /**
     * Main-looper handler that schedules timeoutRunnable and moves scan packets onto the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 扫描倒计时相关
    private var scanSubscription: Disposable? = null
    /**
     * Set in loadData and zeroed after the first device is shown, so the search-succeeded event is
     * sent at most once per scan.
     */
    private var scanStartTime: Long = 0L

    override fun initView(inflateView: View, bundle: Bundle?) {
        super.initView(inflateView, bundle)
        // 绑定 RecyclerView
        bluetoothRv = inflateView.findViewById(R.id.selsaria_rv_bluetooth_list)
        // With the blue filter on, the list gets 26 dp side insets and a 6 dp top inset.
        if (blueFilterEnabled) {
            bluetoothRv.setPadding(26.dp, 6.dp, 26.dp, 0)
        }
        (bluetoothRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        svgaLoadingView = inflateView.findViewById(R.id.selsaria_iv_loading_view)
        bottomTipView = findViewById(R.id.selsaria_tv_timeout_tip)

        bluetoothRv.setHasFixedSize(true)
        adapter = BluetoothDeviceListAdapter(requireActivity())
        adapter.bindToRecyclerView(bluetoothRv)
        // 不设置 emptyView，使用 showNotFound() 手动管理布局
        adapter.setHeaderFooterEmpty(false, true)
        adapter.setOnItemClickListener(::onDeviceClick)
        // The loading animation and header countdown start before any scan result arrives.
        showLoading()
    }

    override fun onViewModelReady() {
        // The service ID filter is set only when product info exists; the name filter and
        // condition are set either way, then this fragment is registered for connection callbacks.
        getProductInfo()?.let {
            viewModel.initFilter(it.blutoothServiceID)
        }
        viewModel.setBluetoothFilter(getDefaultBluetoothName())
        viewModel.setBluetoothCondition(bluetoothCondition)
        viewModel.registerSelsariaListener(this)
    }

    override fun navigateToPowerOnGuide() {
        // Scanning stops before the base class leaves for the power-on guide.
        viewModel.stopScan()
        super.navigateToPowerOnGuide()
    }

    override fun onError(code: Int) {
        // Only -4000 gets a toast; every error clears the selection and connection state through
        // resetScanState.
        if (code == -4000) {
            showToast(getString(R.string.selsaria_write_gatt_timeout))
        }
        resetScanState()
    }

    override fun onAdapterState(bluetoothOff: Boolean) {
        // Reacts only when the adapter is off. The header switches to the not-found text unless
        // the list is visible and holds devices.
        if (bluetoothOff && viewModel != null) {
            // 取消倒计时
            scanSubscription?.dispose()
            if (bluetoothRv.visibility != View.VISIBLE) {
                showNotFound(false)
            } else {
                if (adapter.isDeviceListEmpty()) {
                    showNotFound(false)
                }
            }

            viewModel.stopScan()
            viewModel.tryToCloseGatt()
            // A connection in progress is reset here; otherwise only the disconnect toast is
            // shown.
            if (connecting) {
                // 连接中断开，显示失败 toast
                ToastUtils.show("连接失败，请先打开手机蓝牙")
                resetScanState()
            } else {
                // 非连接中断开，显示断开 toast
                ToastUtils.show("手机蓝牙已断开")
                // With devices already listed, the header returns to the success text with its
                // retry icon, replacing the not-found text set above.
                if (!adapter.isDeviceListEmpty()) {
                    // 恢复已发现设备列表的状态栏文字
                    getStepHeader().setMessage(buildRetryMessage(getString(R.string.selsaria_ble_scan_success), getStepHeader().getStepMessage()))
                    adapter.showCompleteState()
                }
            }
            // 清除连接超时定时器
            mainHandler.removeCallbacks(timeoutRunnable)
        }
    }

    override fun onReady() {
        gattAddress = ""
        connecting = false
        // Clearing gattAddress here keeps an address from an earlier disconnect out of
        // onSecurity's check; the timeout is cancelled because the link is up.
        viewModel.negotiateSecurity()
        // 连接成功，移除超时检查
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    override fun onSecurity(success: Boolean) {
        // On failure the link is dropped and no navigation happens.
        if (!success) {
            viewModel.disconnect()
            if (!BluetoothCondition.isBluetoothDisabled()) ToastUtils.show("")
            return
        }
        // Closes the "connectBle" timing started in connectDevice.
        PerfLogger.logTimeEnd(
            "selsaria",
            "connectBle",
            String.format("连接蓝牙设备[%s]成功", deviceName)
        )

        getProductInfo()?.let {
            DeviceBindingTracker.trackBluetoothConnected(it.model, it.productKey)
        }

        // 連接成功就停止掃描了
        viewModel.stopScan()
        Logger2.tag("selsaria").log("是否已断开连接:$gattAddress")
        // If the last disconnected address equals the MAC being connected, ignoring case,
        // navigation is skipped.
        if (!TextUtils.isEmpty(gattAddress) && gattAddress.equals(connectingMac, true)) {
            // 断开连接
            return
        }
        // Navigation is deferred while paused; onResume picks it up through pendingNavigation.
        if (isPaused) {
            pendingNavigation = true
            return
        }
        navigateNext()
    }

    private fun navigateNext() {
        val args = Bundle().apply {
            putString("device_bluetooth_name", deviceName)
        }
        navigateBack(args)
    }

    override fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Callbacks arriving after the fragment is detached touch nothing.
        if (activity == null) {
            return
        }

        connecting = false
        deviceName = ""
        // An empty address returns here, after connecting and deviceName are cleared but before
        // connectingMac is.
        gattAddress = gatt.device.address
        if (TextUtils.isEmpty(gattAddress)) {
            return
        }
        Logger2.tag("selsaria").log("$gattAddress::onGattDisconnected(state=%d, newState=%d)", status, newState)
        connectingMac = ""
        // 133 为 GATT 通用错误
        if (status == 133) {
            // Only status 133 clears the list selection and shows the failure toast.
            adapter.setSelectedMac("")
            showConnectFail()
        }
    }

    /**
     * Lazy, so the condition is built with this fragment on first use, in onViewModelReady or when
     * the retry icon is tapped.
     */
    private val bluetoothCondition by lazy { BluetoothCondition(this) }

    /**
     * Scan callback handed to viewModel.scan in loadData.
     */
    private val scanCallback = object : SelsariaResponseHandler() {
        override fun onStart() {
            if (activity == null) {
                return
            }
            super.onStart()
            // A non-empty list gets the success header and complete state; an empty one gets the
            // not-found layout and bottom tip.
            val adapterItemCount = adapter.data.isNotEmpty()
            if (adapterItemCount) {
                getStepHeader().setMessage(
                    buildRetryMessage(
                        getString(R.string.selsaria_ble_scan_success),
                        getStepHeader().getStepMessage()
                    )
                )
                adapter.showCompleteState()
            } else {
                showEmptyScanTip()
                adapter.showEmptyState()
            }
        }

        override fun onResult(code: Int) {
            if (activity == null) {
                return
            }
            // A scan result re-runs onStart, so header and list state reflect the devices found by
            // then.
            onStart()
        }

        override fun onPacket(resultWrapper: ScanDeviceInfo) {
            if (activity == null) {
                return
            }
            // Posted to mainHandler because showScanResult changes views.
            mainHandler.post {
                showScanResult(resultWrapper)
            }
        }
    }

    /**
     * Runs 15 000 ms after a connection attempt unless onReady, Bluetooth turning off or
     * onDestroyView removes it; state is reset first, and the failure toast shows only while a
     * context exists.
     */
    @SuppressLint("MissingPermission")
    private val timeoutRunnable = Runnable {
        resetScanState()
        if (context == null) {
            return@Runnable
        }
        showConnectFail()
    }

    override fun loadData() {
        // scanStartTime is reset before every scan, including rescans from onPermissionResult.
        showContent()
        scanStartTime = System.currentTimeMillis()
        viewModel.scan(scanCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown and timeout are cancelled so neither touches the destroyed views.
        viewModel!!.unRegisterSelsariaListener(this)
        scanSubscription?.dispose()
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (pendingNavigation) {
            navigateNext()
        }
    }

    private fun onDeviceClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        Logger2.tag("selsaria").log("device on click")
        // Taps during a connection are ignored; with Bluetooth off only a toast is shown.
        if (connecting) {
            Logger2.tag("selsaria").log("Being connecting device, hold on pls")
            return
        }
        if (BluetoothCondition.isBluetoothDisabled()) {
            ToastUtils.show("请先打开手机蓝牙")
            return
        }
        // List items are ProductItem wrappers whose detail holds the scan info.
        val pointWrapper = adapter.getItem(position) as ProductItem
        val scanDeviceInfo = pointWrapper.detail
        connectDevice(scanDeviceInfo)
    }

    private fun connectDevice(scanDeviceInfo: ScanDeviceInfo) {
        if (connecting) {
            return
        }

        // 记录选中的设备
        adapter.setSelectedMac(scanDeviceInfo.mac)

        // 性能日志：开始连接蓝牙设备
        PerfLogger.logTimeStart(
            "selsaria",
            "connectBle",
            String.format("开始连接蓝牙设备[%s]", scanDeviceInfo.name)
        )

        // Set before the plan lookup so another tap is blocked; rolled back below if no plan
        // matches.
        connecting = true
        // 识别对应的配对设备
        val config =
            PlanCode.findPlan(getProductInfo()!!.protocolCodes)
        // With a plan, the MAC is stored, connect starts, and any earlier timeout is replaced by a
        // fresh one; without one, selection and flag are rolled back and the not-found tip is
        // shown.
        if (config != null) {
            val productModel = getProductInfo()?.model
            val productKey = getProductInfo()?.productKey
            DeviceBindingTracker.trackStartBluetoothConnect(
                productModel,
                productKey,
                isBound(scanDeviceInfo.name),
            )
            Logger2.tag("selsaria").log("当前配对设备类型是 %s", config.name)
            connectingMac = scanDeviceInfo.mac
            viewModel.connect(scanDeviceInfo.device, config)
            deviceName = scanDeviceInfo.name
            mainHandler.removeCallbacks(timeoutRunnable)
            mainHandler.postDelayed(timeoutRunnable, scanTimeout)
        } else {
            Logger2.tag("selsaria").log("当前配对设备类型不支持")
            adapter.setSelectedMac("")
            connecting = false
            showEmptyScanTip()
        }
    }

    private fun startScanTimer() {
        // Any earlier countdown is disposed so only one subscription writes the header.
        scanSubscription?.dispose()
        scanSubscription = Countdown.countdown(interval).subscribe { seconds ->
            getStepHeader().setMessage(
                SpannableStringBuilder(
                    context?.getString(
                        R.string.selsaria_ble_scan_loading_msg,
                        getProductInfo()?.devicePlatformName
                    ) ?: ""
                ).append(
                    " ${seconds}".withColorSpan(R.color.selsaria_color_333333).withStyleSpan(Typeface.BOLD)
                )
            )
        }
    }

    private fun showScanResult(scanDeviceInfo: ScanDeviceInfo) {
        // Results arriving after detach or without product info are dropped.
        if (context == null) return
        if (getProductInfo() == null) return
        // The crossfade runs only while the list is hidden and empty, that is, for the first
        // device of a scan: the animation fades out, then the list fades in, becoming visible when
        // its animation starts.
        if (bluetoothRv.isVisible.not()) {
            if (adapter.isDeviceListEmpty()) {
                // 第一次扫描到设备，切换列表
                bottomTipView.visibility = View.GONE
                val listFadeIn =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.ble_scan_list_fade_in)
                listFadeIn.setAnimationListener(object : SimpleAnimationListener() {
                    override fun onAnimationEnd(animation: Animation?) {
                        adapter.showLoadingState()
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        bluetoothRv.visibility = View.VISIBLE
                    }
                })
                val svgaFadeOut =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.ble_scan_svga_fade_out)
                svgaFadeOut.setAnimationListener(object : SimpleAnimationListener() {
                    override fun onAnimationEnd(animation: Animation?) {
                        svgaLoadingView.visibility = View.GONE
                        bluetoothRv.startAnimation(listFadeIn)
                        adapter.showLoadingState()
                    }
                })
                svgaLoadingView.startAnimation(svgaFadeOut)

                // 只在第一次发现设备时记录搜索成功事件
                if (scanStartTime > 0) {
                    DeviceBindingTracker.trackBluetoothSearchSucceeded(
                        getProductInfo()!!.model,
                        getProductInfo()!!.productKey,
                        scanStartTime,
                        System.currentTimeMillis()
                    )
                }
                scanStartTime = 0
            }
        }
        // Each accepted packet reaches the adapter with the product info, whether or not the
        // crossfade ran.
        adapter.addDevice(scanDeviceInfo, getProductInfo())
    }

    private fun resetScanState() {
        // Returns the connection fields to idle and closes any GATT; list contents and scanning
        // are left alone.
        adapter.setSelectedMac("")
        connectingMac = ""
        connecting = false
        viewModel.tryToCloseGatt()
    }

    private fun onPermissionResult(result: Boolean) {
        // Called when the retry icon's check completes; a granted result clears the list, restarts
        // animation and countdown, and scans again unless a connection is in progress.
        if (result) {
            if (connecting) {
                Logger2.tag("selsaria").log("Being connecting device, hold on pls")
                return
            }
            adapter.clearDevices()
            // 当重新执行搜索操作时，显示搜索动画
            showLoading()
            loadData()
        }
    }

    private fun showEmptyScanTip() {
        showNotFound(true)

        // The bottom tip text is filled in only when no devices were found; its second argument
        // depends on blueFilterEnabled.
        if (adapter.isDeviceListEmpty()) {
            val wxName: String = if (blueFilterEnabled) {
                getString(R.string.ccc_core_platform_tab)
            } else {
                getString(R.string.ccc_core_platform_phone)
            }
            bottomTipView.visibility = View.VISIBLE
            bottomTipView.text = getString(
                R.string.selsaria_bt_config_tip_connect_failed2,
                getProductInfo()?.devicePlatformName ?: "", wxName
            )
        }
    }

    private fun showNotFound(showTip: Boolean) {
        // Hides both the list and the animation; the tip shows only when asked, and the header
        // gets the not-found text with the retry icon.
        bluetoothRv.visibility = View.GONE
        svgaLoadingView.visibility = View.GONE
        if (showTip) {
            bottomTipView.visibility = View.VISIBLE
        }
        getStepHeader().setMessage(
            buildRetryMessage(
                getStepHeader().context.getString(R.string.selsaria_ble_scan_not_found, getProductInfo()?.devicePlatformName),
                getStepHeader().getStepMessage()
            )
        )
    }

    private fun showLoading() {
        // Shows only the loading animation, resets header progress and title, and restarts the
        // countdown.
        bluetoothRv.visibility = View.GONE
        bottomTipView.visibility = View.GONE
        svgaLoadingView.visibility = View.VISIBLE
        svgaLoadingView.play("selsaria_common_loading.svga")

        getStepHeader().setProgress(getStepProgress())
        getStepHeader().setTitle(getStepHeader().context.getString(R.string.selsaria_ble_scan_title, getProductInfo()?.devicePlatformName))
        // 开始倒计时
        startScanTimer()
    }

    private fun showConnectFail() {
        // Same platform-string choice as showEmptyScanTip, used in a long toast.
        val wxName: String = if (blueFilterEnabled) {
            getString(R.string.ccc_core_platform_tab)
        } else {
            getString(R.string.ccc_core_platform_phone)
        }
        ToastUtils.showLong(
            getString(
                R.string.selsaria_ble_scan_connect_fail,
                getProductInfo()?.devicePlatformName ?: "",
                wxName
            )
        )
    }

    /**
     * Appends a space carrying a coloured click span and the reload image to content; tapping it
     * restarts the Bluetooth condition check with onPermissionResult as callback. A detached
     * fragment gets an empty builder.
     */
    private fun buildRetryMessage(
        content: String,
        textView: TextView
    ) = if (context == null) SpannableStringBuilder("") else SpannableStringBuilder(content)
        .append(
            " ".withClickSpan(textView, ContextCompat.getColor(requireContext(), R.color.selsaria_color_3EBAFF)) {
                bluetoothCondition.start(::onPermissionResult)
            }.withImageSpan(R.drawable.selsaria_img_reload)
        )

}
