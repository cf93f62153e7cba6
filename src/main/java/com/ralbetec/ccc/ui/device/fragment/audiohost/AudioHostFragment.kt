/*
 * Shows the audio host page: a ViewPager2 with swiping off, a TabLayout styled through
 * TabController, a close button and a feedback entry for the device ID from the arguments.
 * PageChangeEnableEvent sets isPageChangeEnabled. While it is false, both clicks and back post
 * SavePlayListEvent, whose callback repeats the click or finishes the activity, so leaving waits
 * for the playlist save. SkipOnlineAudioPageEvent selects the tab at index 1.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import com.ralbetec.ccc.ui.device.fragment.audiohost.adapter.AudioHostAdapter
import com.ralbetec.ccc.ui.event.PageChangeEnableEvent
import com.ralbetec.ccc.ui.event.SavePlayListEvent
import com.ralbetec.ccc.ui.event.SkipOnlineAudioPageEvent
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.toast.ClickThrottle
import app.view.cachedProperty as argumentDelegate
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import kotlin.reflect.KProperty
import org.greenrobot.eventbus.ThreadMode
import app.route4.RouteNavigator
import app.tabs.TabController

class AudioHostFragment : BaseFragment<EmptyViewModel>(),
    View.OnClickListener {
    // 从 Fragment 参数中读取设备ID
    private val deviceID: String? by argumentDelegate(this) { fragment: Fragment?, _: KProperty<*> ->
        val key = "key_device_id"
        if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as? String
        } else {
            fragment?.arguments?.getSerializable(key) as? String
        }
    }
    private var tabLayoutHelper: TabController? = null
    /**
     * Starts true; only observerPageChangeEnableEvent changes it, and it gates both onClick and
     * back handling.
     */
    private var isPageChangeEnabled = true

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_dev_audio_host
    }

    override fun isBackCallbackEnabled(): Boolean {
        return true
    }

    override fun initView(view: View, bundle: Bundle?) {
        val vp = requireView().findViewById<ViewPager2>(R.id.vp)
        // Swiping is off, so pages change only through code.
        vp.setUserInputEnabled(false)
        vp.adapter = AudioHostAdapter(this)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.resource_tab_layout)
        // The selected tab text is 20 and unselected is 16.
        tabLayoutHelper = TabController(tabLayout).apply {
            unselectedTextSize = 16f
            selectedTextSize = 20f
            addTab("我的歌单")
        }

        requireView().findViewById<View>(R.id.sp_local_click).setOnClickListener(this)
        requireView().findViewById<ImageFilterView>(R.id.header_home_up).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun loadData() {
        super.loadData()
        showContent()
    }


    override fun onClick(v: View?) {
        // When page changes are disabled, the click is deferred: the save callback replays it on
        // the same view, and if the flag is still false by then, the replay posts another save.
        if (!isPageChangeEnabled) {
            //需要先保存播放列表
            EventBusHelper.post(SavePlayListEvent {
                v?.performClick()
            })
            return
        }
        // The throttle is checked after the save gate, so a replayed click is throttled too.
        if (ClickThrottle.isCalledTooQuickly()) return

        when (v) {
            // The clicked view is compared by equality against views found again by ID on each
            // click.
            requireView().findViewById<ImageFilterView>(R.id.header_home_up) -> {
                requireActivity().finish()
            }

            requireView().findViewById<View>(R.id.sp_local_click) -> {
                val activity = requireActivity()
                if (activity.isNetworkConnected()) return
                RouteNavigator.openFeedback(this.deviceID)
            }

            else -> return
        }
    }

    /**
     * 页面切换被禁用时，先保存播放列表再关闭页面，并拦截返回
     */
    override fun shouldInterceptBack(): Boolean {
        // Back is consumed only while disabled; the activity is then finished by the save callback
        // instead of the default back handling.
        if (!isPageChangeEnabled) {
            EventBusHelper.post(SavePlayListEvent {
                requireActivity().finish()
            })
        }
        return !isPageChangeEnabled
    }

    /**
     * 将第二个 Tab 设置为选中状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerListChangeEvent(event: SkipOnlineAudioPageEvent) {
        // Index 1 is the second tab.
        tabLayoutHelper?.selectTab(1)
    }

    /**
     * 监听 TAB 滑动事件状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerPageChangeEnableEvent(event: PageChangeEnableEvent) {
        isPageChangeEnabled = event.isEnable
    }
}
