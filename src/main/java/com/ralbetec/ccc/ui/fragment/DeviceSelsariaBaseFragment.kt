/*
 * Base for the fragments of a step-by-step device configuration flow, reading shared state from
 * FlowBundleCache under this fragment's cacheKey: the target Bluetooth name and a "network_config"
 * DeviceNetWorkResp holding product info and the step list. initView binds the StepHeader to the
 * subclass's step number. Both disconnect dialogs share one disconnectDialog slot, so at most one
 * exists at a time, and a dialog built while paused is shown on the next onResume. Back and
 * home-up finish the activity when no Bluetooth name is cached, and finishWithResult always sets
 * RESULT_OK with the outcome in an extra.
 */
package com.ralbetec.ccc.ui.fragment

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.selsaria.SelsariaCallback

import app.imageviewer.SimpleViewerListener

import com.ralbetec.ccc.core.model.ProductInfo
import com.ralbetec.ccc.protocol.BluetoothCondition
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.view.Header.HeaderListener
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.fragment.v2.widget.StepHeader
import com.ralbetec.ccc.ui.model.ConfigStep
import com.ralbetec.ccc.ui.model.DeviceNetWorkResp
import app.view.isTablet

abstract class DeviceSelsariaBaseFragment<T : BaseViewModel> : BaseFragment<T>(), HeaderListener,
    SelsariaCallback {

    /**
     * Assigned in initView, so getStepHeader must not be called before it.
     */
    private lateinit var stepHeader: StepHeader
    /**
     * Once true, showDeviceDisconnectDialog does nothing; it is also the flag sent when back or
     * home-up finish the activity.
     */
    private var configComplete = false
    // Set when a dialog was created while paused; it is shown on resume
    private var pendingDialogDisplay = false
    /**
     * True from onPause until onResume; while set, a new dialog is deferred instead of displayed.
     */
    private var isPaused3 = false
    /**
     * Non-null blocks a second dialog from being built; the dialog's onDismiss sets it back to
     * null.
     */
    private var disconnectDialog: DialogBuilder<CommonDialog>? = null

    override fun initView(inflateView: View, bundle: Bundle?) {
        stepHeader = findViewById<StepHeader>(R.id.step_header).apply {
            setProgress(getStepProgress())
            listener = this@DeviceSelsariaBaseFragment
        }
    }

    /**
     * One-based: getConfigStep reads deviceNetwork[getStepProgress() - 1], so step 3 reads index
     * 2.
     */
    protected abstract fun getStepProgress(): Int

    private var cachedBluetoothName: String = ""

    override fun getHeaderTitle(): Nothing? = null

    /**
     * Empty string when no name is cached; no product-prefix fallback, unlike
     * getDefaultBluetoothName.
     */
    private fun getBluetoothName(): String {
        return FlowBundleCache.getLazyInstance()
            .getStringWithDefault(cacheKey, "key_target_device_bluetooth_name", "")
    }

    // The step header has no sub button.
    override fun onSubClick() {
    }

    /**
     * Returns true only after finishing the activity because no Bluetooth name is cached, and
     * false otherwise.
     */
    override fun shouldInterceptHomeUp(): Boolean {
        return finishIfBluetoothUnset()
    }

    /**
     * Does nothing when Bluetooth is disabled, a disconnect dialog already exists, or
     * configuration is complete.
     */
    protected fun showDeviceDisconnectDialog() {
        if (BluetoothCondition.isBluetoothDisabled()) {
            return
        }
        if (disconnectDialog != null) {
            return
        }
        if (configComplete) {
            return
        }
        // devicePlatformName is null when no DeviceNetWorkResp is cached.
        val title = getString(
            R.string.selsaria_config_device_disconnect_bluetooth_title,
            getProductInfo()?.devicePlatformName
        )
        // Stored before the pause check so onResume can display it later.
        disconnectDialog = showDisconnectDialog(title)
        if (isPaused3) {
            pendingDialogDisplay = true
            return
        }
        disconnectDialog?.display()
    }

    /**
     * The dialog cannot be cancelled; the second button finishes with true as the flag, and the
     * first dismisses it and opens the power-on guide.
     */
    private fun showDisconnectDialog(msg:String):DialogBuilder<CommonDialog>{
        return DialogUtils.createDialogBuilder(requireActivity()).
        setMessage(msg)
            .setTextColor(R.color.selsaria_color_333333)
            .setCancelable(false)
            .setCallback(object :SimpleViewerListener(){
                override fun onDismiss() {
                    super.onDismiss()
                    // Clearing the slot is what allows a later disconnect dialog to be created.
                    this@DeviceSelsariaBaseFragment.disconnectDialog = null
                }
            })
            .setSecondButton(getString(R.string.selsaria_config_disconnect_bluetooth_cancel)) {
                it.dismissWith {
                    finishWithResult(true)
                }
            }
            .setFirstButton(getString(R.string.selsaria_config_app_disconnect_bluetooth_ok)) {
                it.dismiss()
                navigateToPowerOnGuide()
            }
    }

    /**
     * Only showDeviceDisconnectDialog reads this; showBluetoothDisconnectDialog ignores it.
     */
    protected fun setConfigComplete(complete: Boolean) {
        configComplete = complete
    }

    protected fun isConfigComplete(): Boolean = configComplete

    /**
     * Falls back to the product's bluetoothPrefix, then to an empty string when no product info is
     * cached.
     */
    protected fun getDefaultBluetoothName(): String {
        return FlowBundleCache.getLazyInstance().getStringWithDefault(
            cacheKey,
            "key_target_device_bluetooth_name",
            getProductInfo()?.bluetoothPrefix ?: ""
        )
    }

    /**
     * Only the existing-dialog check applies here, not Bluetooth state or configComplete; the
     * title names the tablet or phone platform according to isTablet().
     */
    protected fun showBluetoothDisconnectDialog() {
        if (disconnectDialog != null) return
        val type = if (isTablet()) {
            getString(R.string.ccc_core_platform_tab)
        } else {
            getString(R.string.ccc_core_platform_phone)
        }
        val title = getString(
            R.string.selsaria_config_app_disconnect_bluetooth_title,
            type
        )
        disconnectDialog = showDisconnectDialog(title)
        if (isPaused3) {
            pendingDialogDisplay = true
            return
        }
        disconnectDialog?.display()
    }

    fun getProductInfo(): ProductInfo? {
        val config = FlowBundleCache.getLazyInstance()
            .getParcelable(cacheKey, "network_config")
        // as? yields null instead of throwing when the cached value is absent or of another type.
        val response = config as? DeviceNetWorkResp
        return response?.deviceProduct
    }

    protected fun getConfigStep(): ConfigStep? {
        val response = FlowBundleCache.getLazyInstance()
            .getParcelable(cacheKey, "network_config")
            as? DeviceNetWorkResp
        val steps = response?.deviceNetwork
        // Null for a missing config or empty step list; otherwise getStepProgress() must lie
        // between 1 and the list size.
        return steps?.takeIf { it.isNotEmpty() }?.get(getStepProgress() - 1)
    }

    fun getStepHeader(): StepHeader = stepHeader

    override fun onAdapterState(enabled: Boolean) {
    }

    override fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int) {

    }

    /**
     * Uses hasValue on the key rather than its content; when missing it finishes with
     * configComplete and returns true so the back or home-up press counts as handled.
     */
    private fun finishIfBluetoothUnset(): Boolean {
        val hasBluetoothName = FlowBundleCache.getLazyInstance()
            .hasValue(cacheKey, "key_target_device_bluetooth_name")
        if (!hasBluetoothName) {
            finishWithResult(configComplete)
        }
        return !hasBluetoothName
    }

    /**
     * The default argument reads the cached target name at each call; bound means DeviceInfoCache
     * has an entry for that name.
     */
    protected fun isBound(
        bluetoothName: String = getBluetoothName()

    ): Boolean {
        return DeviceInfoCache.findByBluetoothName(bluetoothName) != null
    }

    override fun shouldInterceptBack(): Boolean {
        return finishIfBluetoothUnset()
    }

    /**
     * Always RESULT_OK. The outcome travels in the "result_key_selsaria_succ" extra.
     */
    protected fun finishWithResult(isComplete: Boolean):FragmentActivity{
        // setResult runs before finish() so the result reaches the calling activity; the activity
        // is returned for chaining.
        return requireActivity().apply {
            setResult(Activity.RESULT_OK, Intent().putExtra("result_key_selsaria_succ", isComplete))
            finish()
        }
    }

    /**
     * Subclasses may override where the dialog's first button leads.
     */
    protected open fun navigateToPowerOnGuide() {
        navigateTo("/navigation/power_on_guide", null)
    }

    override fun onPause() {
        super.onPause()
        isPaused3 = true
    }

    override fun onResume() {
        super.onResume()
        isPaused3 = false
        // Shows a deferred dialog once, then clears the flag so later resumes do not display it
        // again.
        if (pendingDialogDisplay) {
            disconnectDialog?.display()
            pendingDialogDisplay = false
        }
    }


}
