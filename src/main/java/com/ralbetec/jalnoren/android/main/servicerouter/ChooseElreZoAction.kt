/*
 * Picks a playback device and opens the album player for the chooseDeviceToPlayWithOpenPlayerPage
 * action. Each check in turn can stop the request with no_impl: login, then a non-empty device
 * cache, then an album in the Bundle. Playback itself starts later, inside callbacks.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import android.os.Bundle
import navigation.AccountHelper
import action.ActionResponse
import action.BaseAction
import app.mqtt.manager.ResultCallback
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.story.nfc.AudioElreZoHelper
import com.ralbetec.jalnoren.story.ccc.AlbumPlayerLauncher
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.player.common.ElreZoHelper
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import app.jalrivel.DeviceChooser
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith

/**
 * 选择播放终端，可传入跳转页面相关参数
 */
class ChooseElreZoAction : BaseAction("chooseDeviceToPlayWithOpenPlayerPage") {

    override fun execute(params: Any?): ActionResponse {
        val data = params as? Bundle ?: return ActionResponse(code = "no_impl")
        // The top activity is read once and used for the no-device dialog, the connection check
        // and playback.
        val currentTopActivity = ActivityUtils.getTopActivity()
        val isAccountLogin = AccountHelper.AccountState.isLoggedIn()
        if (!isAccountLogin) {
            // Login opens with an empty Bundle and this request ends, so the caller must send the
            // action again after logging in.
            AccountHelper.openLoginForResult(Bundle())
            return ActionResponse(code = "no_impl")
        }
        // With no cached devices, a dialog opens through the ARouter route. If the route does not
        // resolve to a DeviceChooser, the cast gives null and no dialog is shown, but no_impl is
        // still returned.
        if (DeviceInfoCache.listAll().isEmpty()) {
            (ARouter.getInstance()
                .build("/mall/path_service_device_choose")
                .navigation() as? DeviceChooser)
                ?.openNoDeviceDialog(currentTopActivity, BindTipType.APP_PLAY)
            return ActionResponse(code = "no_impl")
        }
        // The album is only checked after login and device checks, so a missing album never
        // triggers those prompts.
        val albumBean = data.getParcelable<AlbumBean>("key_album_bean")
            ?: return ActionResponse(code = "no_impl")
        // Defaults: index 0, empty source strings, and stopAppPlay true.
        val defaultIndex = data.getInt("key_default_index", 0)
        val source = data.getString("key_source") ?: ""
        val sourceFrom = data.getString("key_sourceFrom") ?: ""
        val stopAppPlay = data.getBoolean("key_stop_app_play", true)

        // playAlbum runs only from inside these two lambdas, so whether and when it runs depends
        // on ElreZoHelper and isActivityAvailableWith.
        ElreZoHelper.checkDeviceConnected(currentTopActivity) {
            currentTopActivity.isActivityAvailableWith {
                AlbumPlayerLauncher.playAlbum(
                    activity = currentTopActivity,
                    albumBean = albumBean,
                    startPos = defaultIndex,
                    source = source,
                    sourceFrom = sourceFrom,
                    object : ResultCallback<Boolean> {
                        override fun onResult(success: Boolean, data: Boolean?) {
                            // The success flag is not read here; only stopAppPlay decides whether
                            // resumePlayer is called.
                            if (stopAppPlay) {
                                // 跳转到播放器详情页并且播放业务终端，认为是播放功能，关闭app端播放音乐
                                AudioElreZoHelper.resumePlayer()
                            }
                        }
                    }
                )
            }
        }
        // This return does not wait for playback, and its result comes from BaseAction.
        return super.execute(params)
    }
}
