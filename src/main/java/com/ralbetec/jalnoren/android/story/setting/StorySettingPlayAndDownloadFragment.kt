/*
 * Shows the play and download settings as a list of SettingFormAdapter rows and turns taps on
 * those rows into changes to SettingHelper and QualitySettings. initView builds the fixed row list
 * once and wires the click listener. Each row that acts carries an "action" string in its extras
 * Bundle, and both loadData and handleSettingClick dispatch on that string. After a change, and on
 * every onResume, loadData reads the stored values back and rewrites each row's selected text.
 * settingHelper is assigned in initView and later dereferenced with !!, so initView must run
 * before loadData or any click.
 */
package com.ralbetec.jalnoren.android.story.setting

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.android.modulebase.library.helper.SettingHelper
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.story.listen.R

import app.toast.ClickThrottle

import app.download2.QualitySettings

import com.alibaba.android.arouter.launcher.ARouter

import playback.PlaybackMode

import dialog.DialogCallbacks

/**
 * 设置-播放与下载
 */
class StorySettingPlayAndDownloadFragment : BaseFragment<IPresenter<BaseView>, BaseView>() {

    private var hasLoaded = false
    /**
     * Default SettingHelper instance, assigned in initView and null until then.
     */
    private var settingHelper: SettingHelper? = null
    /**
     * Created in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mSettingInfoAdapter: SettingFormAdapter

    fun setHasLoadedState(hasLoaded: Boolean, keyboardHeight: Int) {
        this.hasLoaded = hasLoaded
    }

    fun setHasLoaded(hasLoaded: Boolean) {
        this.hasLoaded = hasLoaded
    }

    override fun getLayoutId(): Int {
        return R.layout.story_new_setting_fragment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        settingHelper = SettingHelper.getDefault()

        mSettingInfoAdapter = SettingFormAdapter()
        mSettingInfoAdapter.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.rv_form_list))
        mSettingInfoAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickThrottle.isCalledTooQuickly()) {
                return@setOnItemChildClickListener
            }
            // The nullable cast lets a null item reach handleSettingClick, where the safe calls
            // match no branch.
            val item = mSettingInfoAdapter.getItem(position) as SettingInfoItem?
            handleSettingClick(item, view)
        }
        buildSettingItems()
    }

    /**
     * Only rows whose action matches a listed string are updated. Rows without extras give null to
     * the when and are skipped. Boolean values become "true" or "false" through string templates,
     * the same text buildSettingItems writes with toString().
     */
    override fun loadData() {
        //获取最新数据更新到页面
        val isQualityCheckEnabled = QualitySettings.isQualityCheckEnabled()
        val canUse4GOrWifiStartPlay = settingHelper!!.isCan4GOnPlayWholeApp()
        val canUse4GOrWifiStartDownload = settingHelper!!.isCan4GOnDownloadWholeApp()
        // Labels are indexed by the stored strategy: strategy 1 picks the second label, and a
        // strategy outside the array's range throws IndexOutOfBoundsException.
        val allQuality = resources.getStringArray(R.array.quality_list).toList()
        val canCache = settingHelper!!.isCanCache()
        for (item in mSettingInfoAdapter.data) {
            when (item.extras?.getString("action", "")) {
                "0" -> {
                    item.selected = "$isQualityCheckEnabled"
                }
                "1" -> {
                    item.selected = "$canUse4GOrWifiStartPlay"
                }
                "2" -> {
                    item.selected = allQuality[QualitySettings.getQualityStrategy()]
                }
                "3" -> {
                    item.selected = "$canCache"
                }
                "4" -> {
                    item.selected = "$canUse4GOrWifiStartDownload"
                }
            }
        }
        // Redraws every row, since any of them may have changed.
        mSettingInfoAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up changes made on the screens opened by actions 2 and 6 once the
        // user comes back.
        loadData()
    }

    /**
     * Actions 0, 1, 3 and 4 write settings and call loadData themselves. Actions 2 and 6 only
     * navigate and rely on onResume to refresh the list.
     */
    private fun handleSettingClick(item: SettingInfoItem?, view: View) {
        when (item?.extras?.getString("action", "")) {
            "0" -> {
                // Stores the negation of the current quality-check state through
                // setJumpAudioStartTips, then refreshes.
                QualitySettings.setJumpAudioStartTips(!QualitySettings.isQualityCheckEnabled())
                loadData()
            }

            "1" -> {//流量播放选项
                val canUse4GOrWifiStartPlay = settingHelper!!.isCan4GOnPlayWholeApp()
                // Turning mobile-data playback on waits for the dialog to be confirmed, and
                // nothing changes on dismiss or cancel. Turning it off takes effect at once.
                if (!canUse4GOrWifiStartPlay) {
                    DialogCallbacks.show(mActivity, true, "输入答案开启设置", "", object : DialogCallbacks.DialogCallback {
                        override fun onConfirm(showReferral: Boolean) {
                            // The whole-app and single flags are written together so they stay in
                            // step.
                            settingHelper!!.setCan4GOnPlayWholeApp(true)
                            settingHelper!!.setCan4GOnPlaySingle(true)
                            loadData()
                            ToastUtils.show(mActivity, "已允许使用流量播放")
                        }

                        override fun onDismiss() {}

                        override fun cancel() {}
                    })
                } else {
                    // In this branch the flag is true, so the negation writes false to both flags.
                    settingHelper!!.setCan4GOnPlayWholeApp(!canUse4GOrWifiStartPlay)
                    settingHelper!!.setCan4GOnPlaySingle(!canUse4GOrWifiStartPlay)
                    loadData()
                }
            }

            "2" -> {//播放音质
                // Opens the quality route with PlaybackMode.PLAY under the quality_type key. This
                // row's label is re-read by loadData when the user returns.
                ARouter.getInstance()
                    .build("/listen/quality_strategy")
                    .withSerializable("quality_type", PlaybackMode.PLAY)
                    .navigation()
            }

            "3" -> {//听过自动缓存
                val canCache = settingHelper!!.isCanCache()
                // A plain toggle with no confirmation: true becomes false and the reverse.
                settingHelper!!.setCanCache(!canCache)
                loadData()
            }

            "4" -> {//流量下载选项
                val canUse4GOrWifiStartDownload = settingHelper!!.isCan4GOnDownloadWholeApp()
                // Same flow as action 1, with enabling confirmed by the dialog and disabling
                // immediate, applied to the download flags.
                if (!canUse4GOrWifiStartDownload) {
                    DialogCallbacks.show(mActivity, true, "输入答案开启设置", "", object : DialogCallbacks.DialogCallback {
                        override fun onConfirm(showReferral: Boolean) {
                            settingHelper!!.setCan4GOnDownloadWholeApp(true)
                            settingHelper!!.setCan4GOnDownloadSingle(true)
                            loadData()
                            ToastUtils.show(mActivity, "已允许使用流量下载")
                        }

                        override fun onDismiss() {}

                        override fun cancel() {}
                    })
                } else {
                    settingHelper!!.setCan4GOnDownloadWholeApp(!canUse4GOrWifiStartDownload)
                    settingHelper!!.setCan4GOnDownloadSingle(!canUse4GOrWifiStartDownload)
                    loadData()
                }
            }

            "6" -> {//清理缓存
                ARouter.getInstance()
                    .build("/listen/download_cache_setting")
                    .navigation()
            }
        }
    }

    /**
     * Builds seven rows in display order. Rows with viewType 2 carry only a name and no extras, so
     * clicks and loadData ignore them.
     */
    private fun buildSettingItems() {
        val itemList = java.util.ArrayList<SettingInfoItem>()

        val item0 = SettingInfoItem().apply {
            viewType = 2
            name = getString(R.string.new_setting_play)
        }
        itemList.add(item0)

        val item1 = SettingInfoItem().apply {
            viewType = 5
            name = getString(R.string.new_setting_use_service_flow_play)
            extras = Bundle().apply {
                putString("action", "1")
            }
            // Starts as "true" or "false", and loadData rewrites it in the same format on each
            // refresh.
            selected = settingHelper!!.isCan4GOnPlayWholeApp().toString()
            spanSize = 1
        }
        itemList.add(item1)

        val item2 = SettingInfoItem().apply {
            viewType = 3
            name = getString(R.string.new_setting_play_quality)
            extras = Bundle().apply {
                putString("action", "2")
            }
            val allQuality = resources.getStringArray(R.array.quality_list).toList()
            val qualityLevel = QualitySettings.getQualityStrategy()
            selected = allQuality[qualityLevel]
            spanSize = 2
        }
        itemList.add(item2)

        val item3 = SettingInfoItem().apply {
            viewType = 2
            name = getString(R.string.new_setting_download)
        }
        itemList.add(item3)

        val item4 = SettingInfoItem().apply {
            viewType = 5
            name = getString(R.string.new_setting_listen_and_save)
            extras = Bundle().apply {
                putString("action", "3")
            }
            selected = settingHelper!!.isCanCache().toString()
            spanSize = 1
        }
        itemList.add(item4)

        // selected is left unset here and is first filled when loadData runs from onResume.
        val item5 = SettingInfoItem().apply {
            viewType = 5
            name = getString(R.string.new_setting_use_service_flow_download)
            extras = Bundle().apply {
                putString("action", "4")
            }
        }
        itemList.add(item5)

        val item6 = SettingInfoItem().apply {
            viewType = 3
            name = getString(R.string.new_setting_clean_cache)
            extras = Bundle().apply {
                putString("action", "6")
            }
            spanSize = 2
        }
        itemList.add(item6)

        // Replaces the adapter's data, and loadData later walks this same list.
        mSettingInfoAdapter.setNewData(itemList)
    }

    /**
     * Returns no presenter, so the fragment reads and writes settings directly.
     */
    override fun createPresenter(): IPresenter<BaseView>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
