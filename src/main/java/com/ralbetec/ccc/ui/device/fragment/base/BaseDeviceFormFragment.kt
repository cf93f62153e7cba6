/*
 * Gives device form screens a shared list setup. initView creates the DeviceFormAdapter, binds it
 * to rv_form_list and forwards throttled child-view clicks to onDeviceItemClick, which each
 * subclass implements.
 */
package com.ralbetec.ccc.ui.device.fragment.base

import android.os.Bundle
import android.view.View
import app.toast.ClickThrottle
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.adapter.info.DeviceFormAdapter
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import kotlinx.android.synthetic.main.blufi_fragment_base_device_form.*

abstract class BaseDeviceFormFragment<T : BaseViewModel> : BaseFragment<T>() {

    // Assigned in initView, so subclasses must not read it before initView has run.
    protected lateinit var adapter: DeviceFormAdapter

    override fun initView(inflateView: View, bundle: Bundle?) {
        adapter = DeviceFormAdapter()
        adapter.bindToRecyclerView(rv_form_list)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (ClickThrottle.isCalledTooQuickly()) return@setOnItemChildClickListener
            val deviceInfoItem = adapter.getItem(position)
            onDeviceItemClick(deviceInfoItem, view)
        }
    }

    // The item arrives nullable from adapter.getItem, so implementations must handle null.
    protected abstract fun onDeviceItemClick(item: DeviceInfoItem?, view: View?)

    override fun getStatusLayoutId() = R.layout.selsaria_fragment_base_device_form
}
