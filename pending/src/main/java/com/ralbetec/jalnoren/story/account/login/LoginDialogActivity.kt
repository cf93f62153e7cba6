/*
 * Login dialog activity that offers WeChat login through UMShareAPI, phone login, and links to the
 * user agreement and privacy policy, tagging each action with the "from" extra for tracking.
 * initWidget shows the WeChat button only when WeChat is installed, and may play an audio guide
 * with a Lottie hint. A WeChat tap stores the platform and pulses the icon; when the pulse ends,
 * authorization starts. authListener then requests the profile through authInfoListener, which
 * hands the profile to the presenter. A LoginEvent with isFinish closes the dialog, and showError
 * opens phone binding.
 */
package com.ralbetec.jalnoren.story.account.login

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.i.AnimationHelper
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import app.keys.StatusBarUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.AccountStats
import com.ralbetec.jalnoren.story.account.R
import events.LoginEvent
import com.ralbetec.jalnoren.story.account.login.mvp.LoginContract
import com.ralbetec.jalnoren.story.account.login.mvp.LoginPresenter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录弹窗Activity
 */
class LoginDialogActivity : BaseActivity(), LoginContract.LoginView {


    /**
     * Read from the "triggerAnchor" extra. The value "Payment" suppresses the audio guide, and the
     * anchor is passed on to the presenter login and to phone binding.
     */
    private var triggerAnchor: String = ""
    @Suppress("PrivatePropertyName")
    private val shareApiLazy = lazy { UMShareAPI.get(this) }
    /**
     * Assigned only in onClickWeChat before the pulse starts, and read when the pulse ends;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var platform: SHARE_MEDIA
    /**
     * Built in setupAnimation from initWidget, so it exists before any click handler uses it.
     */
    lateinit var animation: ScaleAnimation
    private val shareApi: UMShareAPI
        get () { return shareApiLazy.value }
    /**
     * Source tag attached to every tracking event; it stays "" when the extra is absent.
     */
    private var from: String = ""


    /**
     * authInfoListener later casts mPresenter to LoginContract.Presenter to start the third-party
     * login.
     */
    override fun initPresenter(): IPresenter<*>? {
        return createPresenter()
    }

    protected fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    /**
     * The light status bar flag is set only on API 23 and above, and the assignment replaces any
     * other visibility flags. Exceptions are printed rather than thrown, so the dialog still
     * opens.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = window
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtils.setStatusBar(this, StatusBarUtils.getStatusBar(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadData() {
        AccountStats.TrackerHelper.trackEvent("进入登录弹窗", from)
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_login_dialog
    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    /**
     * Order matters here: the animation is built before any click can use it, and the extras are
     * read before the WeChat check because triggerAnchor decides whether audio plays.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        setupAnimation()
        intent?.extras?.also {
            // Defaults of "" mean missing keys never leave null here.
            triggerAnchor = it.getString("triggerAnchor", "")
            from = it.getString("from", "")// 来源打点
        }
        if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            findViewById<ImageView>(R.id.login_iv_wechat).visibility = View.VISIBLE
            // For example, triggerAnchor "Payment" means no audio and no guide, while "" or any
            // other value plays login_dialog.mp3 and shows the guide when playback starts.
            if ("Payment" != triggerAnchor) {
                AudioPlayer.play(this, "login_dialog.mp3", object : AudioPlayer.DialogCallback {
                    override fun onStart() {
                        showLoginGuide()
                    }

                    override fun onFinish() {

                    }

                    override fun onError() {

                    }
                })
            }
        } else {
            findViewById<ImageView>(R.id.login_iv_wechat).visibility = View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initWidget, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops the guide audio whenever the dialog leaves the foreground.
        AudioPlayer.stop()
    }

    /**
     * Forwards results to UMShareAPI so that the flow started by doOauthVerify can report back to
     * the listeners; any exception is printed and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            shareApi.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun showToast(result: String) {
        ToastUtils.show(this, result)
    }

    /**
     * Despite its name, this opens phone login with target "bindingPhone", passing on the provider
     * and userCode from the presenter. It does not finish this dialog.
     */
    override fun showError(oAuthProvider: Int, userCode: String) {
        val extras = Bundle()
        extras.putString("triggerAnchor", triggerAnchor)
        extras.putInt("oAuthProvider", oAuthProvider)
        extras.putString("userCode", userCode)
        extras.putString("target", "bindingPhone")
        AccountHelper.openPhoneLogin(extras)


    }

    fun onClickRoot(view: View) {
        //禁止向下传递
    }

    /**
     * 初始化授权动画
     */
    private fun setupAnimation() {
        // Scales from 1.0 to 1.2 about the view's centre over 180 ms, then reverses once, so the
        // icon grows and shrinks for about 360 ms before onAnimationEnd starts authorization.
        animation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 180
        animation.repeatCount = 1
        animation.repeatMode = Animation.REVERSE
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                shareApi.doOauthVerify(this@LoginDialogActivity, platform, authListener)

            }

            override fun onAnimationStart(animation: Animation) {
                // The "authorizing" loading dialog is hidden only by the cancel and error
                // callbacks of the two listeners; a successful chain replaces it with the "logging
                // in" dialog.
                showLoadingDialog("正在授权...")
            }

        })
    }

    fun onClickClose(view: View) {
        // The dialog finishes first, then the event is chosen by view id: account_login_close
        // counts as the close button, and any other view counts as the mask.
        finish()
        if (view.id == R.id.account_login_close) {
            AccountStats.TrackerHelper.trackEvent("登陆弹窗-关闭", from)
        } else {
            AccountStats.TrackerHelper.trackEvent("登陆弹窗-遮罩", from)

        }
    }

    fun onClickWeChat(view: View) {
        // The offline check runs before tracking, so no WeChat event is recorded without a
        // network.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net)
            return
        }
        //微信登录
        AccountStats.TrackerHelper.trackFrom(from, "登录弹窗-微信登录")
        // WeChat is checked again here because the button's visibility was decided only once, in
        // initWidget.
        if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            platform = SHARE_MEDIA.WEIXIN
            findViewById<ImageView>(R.id.login_iv_wechat).startAnimation(animation)
            animation.start()
        } else {
            showToast("请先安装微信客户端")
        }
    }

    fun onClickPhoneLogin(view: View) {
        // Phone login opens with target "login" and the source tag; this dialog stays open.
        AccountStats.TrackerHelper.trackEvent("登录弹窗-手机号登录", from)
        //手机号登录
        val extras = Bundle()
        extras.putString("target", "login")
        extras.putString("from", from)
        AccountHelper.openPhoneLogin(extras)
    }

    fun onClickProtocol(view: View) {
        //用户协议
        AccountStats.TrackerHelper.trackEvent("登录弹窗-用户协议", from)
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net)
            return
        }
        AccountHelper.openUserAgreement()
    }

    fun onClickPrivacy(view: View) {
        //隐私政策
        AccountStats.TrackerHelper.trackEvent("登录弹窗-隐私政策", from)

        // No network check is made before opening the privacy policy.
        AccountHelper.openPrivacyPolicy()
    }

    /**
     * Called from the audio onStart callback. It shows the Lottie guide and plays it once, since
     * repeatCount is 0. Midway through, it pulses the WeChat icon, and it hides the guide when the
     * animation ends or is cancelled.
     */
    fun showLoginGuide() {
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).setAnimation("dialog_login_wechat.json")
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).imageAssetsFolder =
            "lottie_guide_dialog_login_wechat"
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).repeatCount = 0
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).playAnimation()
        // The pulse fires while the fraction is strictly between 0.5 and 0.55; for example, 0.52
        // triggers it and 0.55 does not. Each frame in that window restarts the pulse.
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).addAnimatorUpdateListener { animation ->
            if (animation != null && animation.animatedFraction > 0.5f && animation.animatedFraction < 0.55f) {
                findViewById<ImageView>(R.id.login_iv_wechat).startAnimation(
                    AnimationHelper.createPulse(1, 1000, 1.0f, 1.16f)
                )
            }
        }
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).visibility =
                        View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).visibility =
                        View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        // Tapping the guide cancels it, and the cancel callback above then hides it.
        findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).setOnClickListener {
            findViewById<LottieAnimationView>(R.id.account_dialog_login_guide).cancelAnimation()
        }

    }


    /**
     * First stage of WeChat login. On success it keeps the loading dialog up and chains to
     * getPlatformInfo, which reports to authInfoListener.
     */
    val authListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            hideLoadingDialog()
            AccountStats.TrackerHelper.trackFrom(
                from,
                "登录弹窗-微信登录-授权失败-用户取消授权"
            )
        }


        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            // 授权完成后获取用户信息
            shareApi.getPlatformInfo(this@LoginDialogActivity, platform, authInfoListener)
        }

        // The error text decides the tracking event: a message containing "(-4)" is tracked as a
        // refusal, and one containing "(-2)" as a cancellation, using the same event as onCancel.
        // Other messages only show a toast and are logged.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            hideLoadingDialog()
            showToast("授权失败")
            t.message?.let {
                if (it.contains("(-4)")) {
                    //拒绝授权
                    AccountStats.TrackerHelper.trackFrom(
                        from,
                        "登录弹窗-微信登录-授权失败-用户拒绝授权"
                    )
                } else if (it.contains("(-2)")) {
                    //取消授权
                    AccountStats.TrackerHelper.trackFrom(
                        from,
                        "登录弹窗-微信登录-授权失败-用户取消授权"
                    )
                }
            }
            when (platform) {
                platform -> {
                    LogUtils.logError("umAuthListener ## platform: $platform, action: $action, Throwable: $t")

                }
            }

        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }
    }

    /**
     * Second stage: it receives the platform profile and starts the presenter login. With null
     * data, nothing happens.
     */
    val authInfoListener = object : UMAuthListener {

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>?) {
            data?.also {
                // This is posted to the UI thread so that the dialog and the presenter call run
                // there, whichever thread delivers the callback.
                runOnUiThread {
                    showLoadingDialog("正在登录...")
                    (mPresenter as LoginContract.Presenter).loginWithThirdParty(platform, it, triggerAnchor)
                }
                when (platform) {
                    SHARE_MEDIA.WEIXIN -> {
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            hideLoadingDialog()
            showToast("授权失败")
            // The raw throwable message is appended to the event name, so each distinct message
            // becomes its own event.
            AccountStats.TrackerHelper.trackFrom(
                from,
                "登录弹窗-微信登录-授权失败-原因：" + t.message
            )

            when (platform) {
                platform -> {
                    LogUtils.logError("umAuthInfoListener ## platform: $platform, action: $action, Throwable: $t")
                }
            }
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            hideLoadingDialog()
            AccountStats.TrackerHelper.trackFrom(
                from,
                "登录弹窗-微信登录-授权失败-用户取消"
            )
        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }
    }

    /**
     * Any LoginEvent with isFinish true closes the dialog on the main thread; events with false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isFinish) {
            finish()
        }
    }
}
