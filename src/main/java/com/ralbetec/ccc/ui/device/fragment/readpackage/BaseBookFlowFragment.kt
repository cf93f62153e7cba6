/*
 * Provides the shared page behaviour for the read-package screens. It reads a device id from the
 * host activity's intent and closes the activity when a device id is required but missing. It
 * opens the detail page by hiding itself and adding a routed fragment on the back stack. Back and
 * home-up presses both go through handleBackStack, which pops inside that stack and records a page
 * label. The isNeedMqttEngine argument decides whether a device id is required at all.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.view.HeaderHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.jalnoren.core.util.Logger
import analytics.DeviceActivationLogger
import app.view.cachedProperty
import kotlin.reflect.KProperty

abstract class BaseBookFlowFragment<T : BaseViewModel> : PageFragment<T>(), Header.HeaderListener {

    // Read from the fragment arguments, falling back to true when absent
    protected val isNeedMqttEngine: Boolean by cachedProperty { fragment: Fragment?, property: KProperty<*> ->
        val name: String? = "isNeedMqttEngine"
        val defValue: Boolean = true
        val key = name ?: property.name
        // The boxed Boolean class is not Parcelable, so this test is false and the value is looked
        // up with getSerializable; a stored value of another type also ends up null and takes the
        // default.
        val value: Boolean? = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as? Boolean
        } else {
            fragment?.arguments?.getSerializable(key) as? Boolean
        }
        value ?: defValue
    }

    /**
     * Stays null until loadDeviceIdFromIntent runs during initView.
     */
    private var deviceId: String? = null

    /**
     * Consumes the press unless exactly one entry is on the stack: with two entries it pops one
     * and returns true, and with one it returns false so the default handling runs.
     */
    private fun handleBackStack(): Boolean {
        val fragmentManager = requireActivity().supportFragmentManager
        return if (fragmentManager.backStackEntryCount != 1) {
            navigateUp()
            true
        } else {
            false
        }
    }

    /**
     * The bundle is merged into the host activity's intent extras, not set as fragment arguments.
     * Returns null without routing once the fragment manager is destroyed.
     */
    private fun createDetailFragment(bundle: Bundle): Fragment? {
        requireActivity().intent.putExtras(bundle)
        val fm = requireActivity().supportFragmentManager
        if (fm.isDestroyed) {
            return null
        }
        val fragment =
            ARouter.getInstance().build("/navigation/read_package_detail").navigation() as Fragment
        Logger.tag("devxxx").debug("fragment: $fragment")
        return fragment
    }

    override fun showContent() {
        super.showContent()
        dismissLoadingDelayed()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Runs before the header is set up and may finish the activity when no valid device id is
        // found.
        loadDeviceIdFromIntent()
        header.setListener(this)
        header.setTintColor(R.color.selsaria_color_283c50)
    }

    override fun loadData() {
        super.loadData()
        if (isNeedMqttEngine && getDeviceId() == null) {
            requireActivity().finish()
        }
    }

    /**
     * Opens the detail page on top of this one: this fragment is hidden rather than removed, so
     * popping the entry shows it again.
     */
    override fun navigateBack(bundle: Bundle) {
        val fragment = createDetailFragment(bundle) ?: return
        requireActivity().supportFragmentManager.beginTransaction()
            .hide(this)
            .add(R.id.nav_container, fragment)
            .addToBackStack("/navigation/read_package_detail")
            .commitAllowingStateLoss()
    }

    protected open fun loadDeviceIdFromIntent() {
        deviceId = requireActivity().intent.getStringExtra("key_device_id")
        if (!isDeviceValid(getDeviceId())) {
            requireActivity().finish()
        }
    }

    /**
     * Calling this has a side effect: when a device id is required and none is loaded, it finishes
     * the activity but still returns null, so callers must handle null.
     */
    protected fun getDeviceId(): String? {
        if (isNeedMqttEngine) {
            if (deviceId == null) {
                this.requireActivity().finish()
            }
        }
        return deviceId
    }

    override fun navigateUp() {
        // Pops first, then records a page label chosen by isNeedMqttEngine.
        requireActivity().supportFragmentManager.popBackStack()
        val logVaule = if (isNeedMqttEngine) {
            "我的点读包详情页"
        } else {
            "点读包资源页"
        }
        DeviceActivationLogger.trackPage(logVaule)
    }

    override fun isBackCallbackEnabled(): Boolean {
        return true
    }

    private fun isDeviceValid(deviceID: String?): Boolean {
        if (!isNeedMqttEngine) {
            return true
        }
        return deviceID != null
    }

    override fun onSubClick() {
        HeaderHelper.attach(this)
    }

    override fun shouldInterceptHomeUp(): Boolean {
        return handleBackStack()
    }

    override fun shouldInterceptBack(): Boolean {
        return handleBackStack()
    }
}
