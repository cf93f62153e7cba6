/*
 * Gives the Mine page a single object of entry points that open other screens and apply a few
 * settings. Login and purchase first check the network and show a no-network toast when offline.
 * Login and collection branch on account state, and send users without an account to email login
 * with a "from" extra naming the entry point. Other screens open through ARouter paths,
 * RouteNavigator numeric targets or helper objects. The blue filter writes the setting and then
 * announces it by local broadcast.
 */
package com.ralbetec.jalnoren.android.story.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralbetec.android.devicecompat.settings.DisplaySettings
import com.ralbetec.android.modulebase.library.helper.SettingHelper
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.audio2.popupview.share.AudioSharePopHelper
import com.ralbetec.jalnoren.android.story.setting.utils.WelcomeSettingHelper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.listen.R
import navigation.AccountHelper
import com.alibaba.android.arouter.launcher.ARouter
import router.RouteNavigator

/**
 * 我的页面跳转助手
 */
object MineNavigator {

    fun checkDeviceSettings(context: Context){
        // When night display is supported, it is opened with a block that opens display settings.
        // Otherwise display settings open directly.
        if (DisplaySettings.supportsNightDisplay(context)) {
            DisplaySettings.openNightDisplay(context) {
                DisplaySettings.openDisplaySettings(context)
            }
        } else {
            DisplaySettings.openDisplaySettings(context)
        }
    }

    /**
     * 打开登录页面
     * @param context 上下文
     */
    fun openLogin(context: Context) {
        // Returns after the toast, so no account page opens while offline.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToastRes(context, R.string.common_no_net)
            return
        }
        // Logged-in users go to bind management with an empty Bundle. Everyone else goes to email
        // login tagged with this entry.
        if (AccountHelper.AccountState.isLoggedIn()) {
            AccountHelper.openBindManager(Bundle())
        } else {
            val bundle = Bundle().apply {
                putString("from", "我的页登录按钮")
            }
            AccountHelper.openEmailLogin(bundle)
        }
    }

    /**
     * 打开收藏页面
     */
    fun openCollectionTab(tab: Int = 0) {
        // Uses isLoginValid, unlike openLogin's isLoggedIn. The tab index, 0 by default, is passed
        // as key_default_tab.
        if (AccountHelper.AccountState.isLoginValid()) {
            val bandle = bundleOf().apply { putInt("key_default_tab",tab) }
            RouteNavigator.getInstance().navigate(24,bandle)
        } else {
            val bundle = Bundle().apply {
                putString("from", "我的页我的收藏")
            }
            AccountHelper.openEmailLogin(bundle)
        }

    }

    /**
     * 设置蓝光过滤
     */
    fun setBlueFilter(context: Context, isOpen: Boolean) {
        // Saves the setting first, then broadcasts the same value under blueFilter.
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        SettingHelper.getDefault().setBlueFilter(isOpen)
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        broadcastManager.sendBroadcast(
            Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER").apply {
                putExtra(
                    "blueFilter",
                    isOpen
                )
            }
        )
    }

    /**
     * @param context 上下文
     */
    fun openPurchase(context: Context) {
        // Same offline guard as openLogin, followed by the email registration page.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToastRes(context, R.string.common_no_net)
            return
        }
        AccountHelper.openRegisterEmail()
    }

    /**
     * 打开 VIP 入口页面
     */
    fun openVip(){
        // Both extras name the VIP entry on the Mine page.
        val bundle = Bundle().apply {
            putString("from","我的页-vip入口")
            putString("source","VIP入口")
        }
        AccountHelper.openVipPage(bundle)
    }

    /**
     * 打开下载页面
     */
    fun openDownloadRoute(){
        // Navigates by ARouter path with no extras.
        ARouter.getInstance()
            .build("/listen/download")
            .navigation()
    }

    fun openStoryPage(){
        // Delegates to AudioPlayHelper's router to open the help center.
        AudioPlayHelper.AudioRouter.openHelpCenter()
    }

    fun openRecordPage(){
        // Navigates to a numeric RouteNavigator target with no bundle.
        RouteNavigator.getInstance().navigate(16,null)
    }

    /**
     * 打开分享弹窗
     */
    fun openSharePopup(mActivity: Activity){
        AudioSharePopHelper.showDefaultSharePopView(mActivity)
    }

    /**
     * 打开播放设置页面
     */
    fun openPlaySettings(){
        ARouter.getInstance()
            .build("/listen/setting/play_and_download")
            .navigation()
    }

    fun setPlaySetting(isOpen: Boolean){
        // Only stores the flag through WelcomeSettingHelper. No screen is opened.
        WelcomeSettingHelper.setWelcomeOpen(isOpen)
    }

    fun openHistory(){
        // Navigates to another numeric target without a bundle.
        RouteNavigator.getInstance().navigate(100,null)
    }

}
