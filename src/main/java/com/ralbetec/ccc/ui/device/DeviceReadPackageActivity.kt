/*
 * Picks one of three routed fragments from intent flags and places it in R.id.nav_container,
 * forwarding all intent extras to it. On destroy it resets the shared BookPackageViewModel
 * position and list.
 */
package com.ralbetec.ccc.ui.device

import androidx.fragment.app.Fragment
import app.view.cachedProperty
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import logging.Logger2

class DeviceReadPackageActivity : BaseActivity(){

    /**
     * Defaults to false when the extra is absent or is not a Boolean.
     */
    private val toDetail: Boolean
        by cachedProperty { activity, _ -> activity?.intent?.getSerializableExtra("key_to_detail") as? Boolean ?: false }


    /**
     * Defaults to true, so a caller that leaves out the flag gets the MQTT list route.
     */
    private val isNeedMqtt: Boolean
        by cachedProperty { activity, _ -> activity?.intent?.getSerializableExtra("isNeedMqttEngine") as? Boolean ?: true }


    override fun getLayoutId(): Int = R.layout.selsaria_activity_dev_read_pkg

    private fun createFragment(path: String): Fragment? {
        // Returns null after the fragment manager is destroyed, so initView then adds nothing.
        if (supportFragmentManager.isDestroyed) return null
        // The result is cast without a check, so every path passed in must resolve to a Fragment.
        val fragment = ARouter.getInstance().build(path).with(intent.extras).navigation() as Fragment
        Logger2.tag("devxxx").log("fragment: $fragment")
        return fragment
    }

    override fun initView() {
        super.initView()
        // toDetail takes priority over isNeedMqtt; with no extras at all, false and true select
        // "/navigation/read_package_list".
        val path = if (toDetail) {
            "/navigation/read_package_detail"
        } else {
            if (isNeedMqtt) {
                "/navigation/read_package_list"
            } else {
                "/navigation/read_package_list_online"
            }
        }
        val fragment: Fragment? = createFragment(path)
        // The path serves as both the fragment tag and the back stack name, and the state-loss
        // commit still runs if state is already saved.
        fragment?.let { newFragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_container, newFragment, path)
                .addToBackStack(path)
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // BookPackageViewModel is accessed statically, so resetting it here lets the next screen
        // start at position 0 with an empty list.
        BookPackageViewModel.setPosition(0)
        BookPackageViewModel.getPackageList().clear()
    }
}
