/*
 * Implements the business protocol interface by routing each request to the app's own helpers:
 * account state, update dialogs, routing, toasts, sharing, analytics and audio URLs. The like,
 * album and audio services are looked up through ARouter paths on every call and cast to their
 * interfaces, so each path must resolve to that type. init only stores the context, which is later
 * handed to the update handler, while most other members use the application context holder or the
 * top activity. Methods that need a screen act on whichever activity is topmost at call time.
 */
package com.ralbetec.jalnoren.android.main.cccprotocol

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.template.IProvider

import app.album.AlbumDetailProvider
import app.protocol.BusinessProtocol as BusinessProtocolApi
import app.route2.route
import app.update.UpdateHandlerWithUrl

import com.alibaba.android.arouter.launcher.ARouter

import dialog2.DialogManager

import like.LikeService

import player.AlbumPlayer

import navigation.AccountHelper

import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.base.utils.MarketUtils
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider
import com.ralbetec.jalnoren.android.main.v2.HomeActivity
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics as AnalyticsReporter
import com.ralbetec.jalnoren.android.story.audio2.popupview.share.AudioSharePopHelper as ShareImageHelper
import com.ralbetec.jalnoren.android.story.nfc.AudioElreZoHelper as CccPlayerHelper
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.analysis.buildCommonParams
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.dialog.UpdateDialogHelper
import com.ralbetec.android.util.ProcessUtils
import app.toast.ToastUtils
import com.ralbetec.ccc.businessprotocol.model.ShareInitInfoWrapper
import com.ralbetec.ccc.businessprotocol.model.ShareUserInfoWrapper
import com.ralbetec.ccc.businessprotocol.model.SimpleAudioPlayInfo

class BusinessProtocol : BusinessProtocolApi, IProvider {
    /**
     * Set only by init, so it stays null until the router initializes this provider, and it is
     * what the update handler receives.
     */
    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    // 喜欢服务
    override fun getLikeService() = ARouter.getInstance().build("/business/like_service").navigation()!! as LikeService

    // 专辑服务
    override fun getAlbumService() = ARouter.getInstance().build("/business/album_service").navigation()!! as AlbumDetailProvider

    /**
     * As with the two getters above, the not-null assertion throws if the path resolves to
     * nothing, and the cast throws if it resolves to another type.
     */
    override fun getAudioService() = ARouter.getInstance().build("/business/audio_service").navigation()!! as AlbumPlayer


    override fun isVip(): Boolean {
        return AccountHelper.AccountState.isVipUser()
    }

    /**
     * The bundle is not read; login is opened through the account helper alone.
     */
    override fun onLogin(param: Bundle) {
        AccountHelper.openLoginForResult()
    }

    fun openOnlineServiceWeb(bundle: Bundle) {
        AppRouter.navigateToCustomerService(bundle)
    }

    /**
     * Shows the in-app update dialog only when the dialog manager allows an update or gray dialog
     * and the top activity is a FragmentActivity. Otherwise it opens the app market from the top
     * activity, or does nothing if there is none.
     */
    override fun openSoftUpdate() {
        val topActivity = ActivityUtils.getTopActivity()
        if ((DialogManager.getInstance().canShowUpdateDialog() || DialogManager.getInstance().canShowGrayDialog()) && topActivity is FragmentActivity) {
            DialogManager.getInstance().showUpdateDialog(topActivity) {
                // The dialog manager runs this block later, so the activity is checked again
                // before the update helper uses it.
                if (ActivityUtils.isActivityAlive(topActivity)) {
                    UpdateDialogHelper.showUpdate(topActivity, UpdateHandlerWithUrl(this.context))
                }
            }
        } else {
            topActivity?.run {
                MarketUtils.openAppMarket(this)
            }
        }
    }

    override fun openProtocol(path: String) {
        // Passes true as route's second argument for every protocol path.
        route(path, true)
    }

    override fun toast(msg: String, isLong: Boolean) {
        ToastUtils.showToast(AppContextHolder.getContext(), msg)
    }

    /**
     * Passes empty strings to the avatar and nickname resolvers and reads the phone directly from
     * the user bean.
     */
    override fun getShareUserInfo(): ShareUserInfoWrapper? {
        val state = AccountHelper.AccountState
        return ShareUserInfoWrapper(
            state.resolveAvatarUrl(""),
            state.resolveNickName(""),
            state.getUserBean().phone
        )
    }

    override fun getAnalyticsParams(): HashMap<String, String> {
        return buildCommonParams()
    }

    override fun shareBitmap(bitmap: Bitmap) {
        // The referrer is assigned before the activity check, so it changes even when nothing is
        // shared.
        AnalyticsReporter.referrer = "添加客服弹窗"
        // Shares only while a top activity exists and is not destroyed; the helper receives the
        // bitmap but not the activity.
        val top = ActivityUtils.getTopActivity()?.takeIf { !it.isDestroyed }
        if (top != null) {
            ShareImageHelper.shareBitmap(bitmap)
        }
    }

    fun getShareInitInfo(): ShareInitInfoWrapper {
        return ShareInitInfoWrapper("YOUR_APP_KEY",
            "YOUR_WECHAT_APP_ID",
            "YOUR_WECHAT_APP_SECRET",
            "YOUR_SHARE_APP_ID",
            "YOUR_SHARE_APP_KEY"
        )
    }

    fun getAgeTag() = AgeTagManager.getAgeValue()

    fun skipAppAlbumPage(albumId: Long) {
        val bundle = Bundle()
        bundle.putLong("album_id", albumId)
        // Uses AppRouter's online-only navigation, with the id under the key album_id.
        com.ralbetec.jalnoren.base.AppRouter.navigateIfOnline("/listen/album/detail", bundle)
    }

    fun wakeAppShareDialog(path: String, popup: BasePopupView) {

    }

    // 获取启动app的入口activity，这里返回主页的
    fun getMainActivityClassName(): String = HomeActivity::class.java.name

    /**
     * Any exception while reading the process name yields an empty string instead of propagating.
     */
    fun getCurrentProcess(): String = try {
        ProcessUtils.getProcessName(AppContextHolder.getContext())
    } catch (e: Exception) {
        ""
    }

    override fun pause() {
        CccPlayerHelper.resumePlayer()
    }

    /**
     * Resolves the URL provider through ARouter on each call and requests by audioID only, with
     * true and play as arguments; albumID and retryCount are not used. A null navigation result
     * becomes an error Observable, and a provider of another type fails the cast.
     */
    override fun getPlayUrl(albumID: Long, audioID: Long, retryCount: Int): io.reactivex.Observable<SimpleAudioPlayInfo> {
        return ARouter.getInstance().build("/audio/source/url")
            .navigation()?.let {
                (it as IAudioUrlProvider).requestAudioUrl(audioID, true, "play")
                    .map {
                        // Each result is paired with the requested audioID, not an id taken from
                        // the response.
                        SimpleAudioPlayInfo(it.getPlayUrl(), audioID)
                    }
            } ?: io.reactivex.Observable.error(Exception("Protocol[getPlayUrl] has not impl"))
    }
}
