/*
 * Shows the end of Wi-Fi configuration and delegates the page's buttons to one state object chosen
 * in initView. The success, bound and Bluetooth-name values are read from FlowBundleCache under
 * cacheKey. A failed config gets a fail state. A completed one is checked against the cached
 * activity config and gets either an activity result state or a plain success state, optionally
 * chained to a device-detail navigation state. The chosen state is kept in currentState so it is
 * destroyed with the fragment. View model Bluetooth events show disconnect dialogs only while
 * config is incomplete.
 */
package com.ralbetec.ccc.ui.fragment.v2

import android.bluetooth.BluetoothGatt
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.view.cachedProperty as fragmentProperty
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.config.bean.SelsariaActConfigEntity
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache
import com.ralbetec.ccc.ui.fragment.DeviceSelsariaBaseFragment
import com.ralbetec.ccc.ui.fragment.v2.state.ActConfigResultState
import com.ralbetec.ccc.ui.fragment.v2.state.DeviceSelsariaNavToDetailState
import com.ralbetec.ccc.ui.fragment.v2.state.DeviceWifiConfigResultState
import com.ralbetec.ccc.ui.fragment.v2.state.WifiConfigFailState
import com.ralbetec.ccc.ui.fragment.v2.state.WifiConfigSuccessState
import com.ralbetec.ccc.ui.viewmodel.SelsariaConfigViewModel
import app.config4.ConfigCache
import app.protocol.BusinessProtocolProvider
import org.greenrobot.eventbus.EventBus
import events.ExitBlufiEvent
import kotlin.reflect.KProperty

class DeviceWifiConfigResultFragmentV2 : DeviceSelsariaBaseFragment<SelsariaConfigViewModel>() {

    /**
     * Assigned in initView; exitPage reads it, so exitPage must not run before initView.
     */
    lateinit var mDeviceBluetoothName: String
    var bounded = false
        private set

    // Flag read from the fragment arguments, false when absent
    internal val navToDeviceDetail: Boolean by fragmentProperty { fragment: Fragment?, _: KProperty<*> ->
        val key = "nav_to_device_detail"
        // java.lang.Boolean does not implement Parcelable, so the serializable branch is the one
        // taken; a missing key or a non-Boolean value yields false.
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as? Boolean
        } else {
            fragment?.arguments?.getSerializable(key) as? Boolean
        }
        value ?: false
    }
    /**
     * Null until initView picks a state, or if startConnectedState returns early.
     */
    private var currentState: DeviceWifiConfigResultState? = null

    val selsariaViewModel: SelsariaConfigViewModel
        get() = mViewModel

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_config_result_v2
    }

    override fun getStepProgress(): Int {
        // Completed config shows progress 5, failed config 4.
        return if (isConfigComplete()) 5 else 4
    }

    override fun shouldLoadOnResume(): Boolean {
        return true
    }

    override fun loadData() {
        showContent()
    }

    override fun getViewModelStoreOwner(): FragmentActivity {
        // Scoping the view model to the activity lets fragments that use the same owner share its
        // instance.
        return requireActivity()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Registration here is paired with unregistering in onDestroyView.
        mViewModel.registerSelsariaListener(this)
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        mDeviceBluetoothName = FlowBundleCache.instance.getString(cacheKey, "device_bluetooth_name")
        // Missing cache entries default to false, so the page is treated as failed and unbound.
        setConfigComplete(FlowBundleCache.instance.getBoolean(cacheKey, "success", false))
        bounded = FlowBundleCache.instance.getBoolean(cacheKey, "bounded", false)
        super.initView(inflateView, savedInstanceState)
        if (this.isConfigComplete()) {
            mViewModel.noSendDisconnect(true)
            checkAndStartState()
        } else {
            // 配网失败
            val state = WifiConfigFailState(this)
            state.bindButton()
            currentState = state
        }
    }

    private fun checkAndStartState() {
        val config = ConfigCache.getSelsariaActConfig()
        if (null == config) {
            // With no cached activity config the plain success state is used.
            startFailedState()
            return
        }
        // A config productKey of "0" matches any product; otherwise it must equal the current
        // product's key, e.g. "abc" passes only for product "abc".
        val sameProductKey = config.productKey == "0" || config.productKey == getProductInfo()?.productKey
        // Passes when filtering of bound devices is off or when the device was not bound.
        val notAddedDevice = config.isFilterateActivedDevice.not() || !bounded
        val vipValid: Boolean = config.checkVipType(BusinessProtocolProvider.isVip())
        // 如果蓝牙设备不同, 或者绑定缓存时设备已经被添加, 或者VIP状态不满足展示条件, 中断弹窗的展示
        if (!sameProductKey || !notAddedDevice || !vipValid) {
            startFailedState()
            return
        }
        startConnectedState(config)
    }

    private fun startFailedState() {
        // The detail-navigation state is chained only when the argument flag is true.
        val nav = if (navToDeviceDetail) DeviceSelsariaNavToDetailState(this) else null
        val state = WifiConfigSuccessState(this, nav)
        state.bindButton()
        currentState = state
    }

    private fun startConnectedState(config: SelsariaActConfigEntity) {
        // Nothing is bound when the fragment has no context.
        if (context == null) {
            return
        }
        val nav = if (navToDeviceDetail) DeviceSelsariaNavToDetailState(this) else null
        val state = ActConfigResultState(this, nav, config)
        state.bindButton()
        currentState = state
    }

    fun exitPage() {
        // The exit event carrying the Bluetooth name is posted before the activity finishes.
        EventBus.getDefault().post(ExitBlufiEvent(mDeviceBluetoothName))
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The state's own teardown runs after the fragment's.
        currentState?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel?.unRegisterSelsariaListener(this)
    }

    override fun onAdapterState(isBluetoothEnabled: Boolean) {
        // An adapter that turns on while config is incomplete shows the Bluetooth disconnect
        // dialog.
        if (!isConfigComplete() && isBluetoothEnabled) { // 蓝牙开启,这个时候处于断连状态，弹窗提示
            showBluetoothDisconnectDialog()
        }
    }

    override fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int) {
        // After a successful config, GATT disconnects are ignored.
        if (!isConfigComplete()) {
            showDeviceDisconnectDialog()
        }
    }
}
