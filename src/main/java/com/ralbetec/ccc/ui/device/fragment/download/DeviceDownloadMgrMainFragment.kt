/*
 * Shows one device's download tasks in two tabs, one for tasks in progress and one for finished
 * tasks, and closes its activity when the device id is empty or the device is unbound. initView
 * reads the id from the arguments, builds both child pages, and links a TabController to a
 * ViewPager2 so that picking a tab moves the pager. The page fragments are held in a field, so the
 * adapter returns the same instances each time the view is rebuilt. An unbind event for this
 * device either finishes the activity at once or, when the fragment is not paused and the type is
 * 2, first shows a dialog.
 */
package com.ralbetec.ccc.ui.device.fragment.download

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.tabs.TabController
import app.view.cachedProperty
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import org.greenrobot.eventbus.Subscribe
import events.DeviceUnbindEvent
import kotlinx.android.synthetic.main.blufi_fragment_dev_download_mgr_main.*
import org.greenrobot.eventbus.ThreadMode
import kotlin.reflect.KProperty

class DeviceDownloadMgrMainFragment : BaseFragment<EmptyViewModel>() {
    // Read from the fragment arguments, empty when missing
    private val deviceID: String by cachedProperty(this) { fragment: Fragment?, _: KProperty<*> ->
        val value: String? = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>("key_device_id") as? String
        } else {
            // String is not Parcelable, so this branch is the one used; a stored value of another
            // type also gives null and so an empty id.
            fragment?.arguments?.getSerializable("key_device_id") as? String
        }
        value ?: ""
    }

    private val fragments: ArrayList<DeviceBaseDownloadFragment<DeviceDownloadMgrViewModel>> = ArrayList(2)
    private var tabHelper: TabController? = null
    private var currentTab: Int = 0

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_dev_download_mgr_main
    }

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        header_home_up.setOnClickListener {
            requireActivity().finish()
        }
        // With an empty id there is nothing to show, so the activity is closed before any tabs or
        // pages are set up.
        if (TextUtils.isEmpty(deviceID)) {
            requireActivity().finish()
            return
        }
        // The list is filled only once, so a rebuilt view reuses the same two page instances
        // instead of adding duplicates.
        if (fragments.isEmpty()) {
            fragments.add(DeviceDownloadingFragment(deviceID))
            fragments.add(DeviceDownloadedFragment(deviceID))
        }
        val tabs = t_tab_layout
        val tabHelper = TabController(tabs)
        tabHelper.unselectedTextSize = 16f
        tabHelper.selectedTextSize = 18f
        tabHelper.addTab(getString(R.string.selsaria_download_tab_downloading))
        tabHelper.addTab(getString(R.string.selsaria_download_tab_downloaded))
        tabHelper.selectTab(currentTab)
        tabHelper.setOnSelectedListener {
            vp_viewpager.setCurrentItem(it)
        }
        this.tabHelper = tabHelper

        vp_viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        vp_viewpager.setCurrentItem(0)
        // Swiping is off, so pages change only through the tab listener; a limit of 2 keeps both
        // pages alive while off screen.
        vp_viewpager.isUserInputEnabled = false
        vp_viewpager.offscreenPageLimit = 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindEvent(event: DeviceUnbindEvent) {
        if (event.deviceId != deviceID) {
            return
        }

        if (!isPaused && event.unbindType == 2) {
            activity?.let {
                DialogUtils.showUnbindDialog(it,
                    event.deviceId,
                    onConfirm = { dialog ->
                        dialog?.dismiss()
                        activity?.finish()
                    }
                )
            }
            return
        }
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
        showContent()
    }
}
