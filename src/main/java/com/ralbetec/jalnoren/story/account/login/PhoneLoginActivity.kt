/*
 * Runs a phone-number screen that either signs the user in with an SMS code or binds a phone to an
 * OAuth account, depending on intent extras read in loadData. Text watchers copy the two fields
 * into phoneNum and smsCode and enable or disable the get-code and submit buttons from them.
 * onClickGetCode and onClickSubmit pass those values to the presenter, and startSmsCodeTimer, a
 * View contract callback, runs a 60-second countdown on the get-code button. Once a code has been
 * requested, clipboard text is checked for a six-digit code on resume and on clipboard change. A
 * successful LoginEvent finishes the screen, and onDestroy releases the timer, the clipboard
 * listener and the EventBus registration.
 */
package com.ralbetec.jalnoren.story.account.login

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import app.keys.StatusBarUtils
import app.util.bindAutoSwitch
import app.util.isPhoneNumber
import app.util.showSoftKeyboard
import app.util.toSpanned
import navigation.AccountHelper
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.helpers.AccountPrefs
import com.ralbetec.jalnoren.story.account.login.mvp.PhoneLoginContract
import com.ralbetec.jalnoren.story.account.login.mvp.PhoneLoginPresenter
import events.LoginEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.account_activity_change_phone_check.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneLoginActivity : BaseActivity<PhoneLoginContract.Presenter, PhoneLoginContract.View>(),
    PhoneLoginContract.View {
    companion object {
        private val HELP_MENU_LIST = arrayOf("手机收不到验证码", "无法使用手机号注册/登录", "反馈问题")

        const val KEY_TARGET = "target"
        const val KEY_OAUTH_PROVIDER = "oAuthProvider"
        const val KEY_USER_CODE = "userCode"
        const val KEY_TRIGGER_ANCHOR = "triggerAnchor"
        const val KEY_FEEDBACK_DEFAULT_QUESTION = "defaultQuestion"

        const val TARGET_TO_LOGIN = "login"
        const val TARGET_TO_BINDING_PHONE = "bindingPhone"

        const val TRIGGER_ANCHOR_PAYMENT = "Payment"
        const val TRIGGER_ANCHOR_ACTIVITY = "Activity"

    }

    /**
     * Countdown subscription. The phone watcher treats null or disposed as "no countdown running",
     * and only then may it re-enable the get-code button.
     */
    private var disposable: Disposable? = null

    /**
     * Set once a code has been requested. Until then pasteFromClipboard ignores the clipboard, so
     * older clipboard text is never pasted into the code field.
     */
    private var smsCodeRequested = false

    /**
     * True only for the binding target when both provider and user code are present.
     * onClickByPhoneTips shows its help dialog only when this is false.
     */
    private var bindingMode = false

    /**
     * Provider id from the extras as a string. It is empty when the extra is missing or not
     * positive, and it is both sent to loginWithPhone and saved as the login method.
     */
    private var oAuthProvider = ""

    private var userCode = ""

    /**
     * Starts as login. loadData may replace it from the extras, and it falls back to login when
     * binding extras are incomplete.
     */
    private var target = TARGET_TO_LOGIN

    private var triggerAnchor = ""

    private var from = ""

    private var phoneNum: String = ""

    private var smsCode: String = ""

    /**
     * Snapshot of the phone field that onClickGetCode checks with isPhoneNumber before requesting
     * a code.
     */
    private var pendingPhone: String = ""

    private var tempText: String = ""

    /**
     * Kept so onDestroy can unregister it. It stays null when the clipboard was empty during
     * initWidget.
     */
    private var clipChangedListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun getActivity(): PhoneLoginActivity = this

    /**
     * Main-looper handler for the delayed clipboard check in onResume. onPause clears it, so the
     * check never runs after the screen is paused.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    override fun getLayoutId(): Int = R.layout.account_activity_change_phone_check

    override fun isUseToolbar(): Boolean = false

    /**
     * 生成带目标参数的描述字符串
     * @return 目标参数的描述字符串
     */
    fun getTargetDescString(): String {
        return buildTargetDesc()
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // Any exception from the status bar helpers is caught and printed, so a failure only
        // leaves the default status bar look.
        try {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // Needed for onEventMainThread to receive LoginEvent. It is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this)

        initToolbar()

        et_phoneNum.bindAutoSwitch(this)
        et_smsCode.bindAutoSwitch(this)

        // Posting waits until the field is attached, so the keyboard request has a view to focus.
        et_phoneNum.post { showSoftKeyboard(et_phoneNum) }

        et_phoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNum = s.toString()
                // Requires exactly 11 characters and no running countdown. For example, typing the
                // 11th digit while the timer is active keeps the button disabled, because the
                // disposable is not yet disposed.
                btn_getSmsCode.isEnabled =
                    phoneNum.length == 11 && disposable?.isDisposed ?: true
                change_phone_btn_loginSubmit.isEnabled =
                    phoneNum.length == 11 && smsCode.isNotEmpty()
                if (btn_getSmsCode.isEnabled) {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
                } else {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_828E99))
                }

                if (phoneNum.isEmpty()) {
                    iv_clear.visibility = View.GONE
                } else {
                    iv_clear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        et_smsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                smsCode = s.toString()
                change_phone_btn_loginSubmit.isEnabled =
                    phoneNum.length == 11 && smsCode.isNotEmpty()


                // Only recolours the get-code button from its current enabled state; the code
                // field never changes that state here.
                if (btn_getSmsCode.isEnabled) {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
                } else {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_828E99))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        et_smsCode.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //对actionId进行判断
                if (actionId == 2) {
                    onClickSubmit(change_phone_btn_loginSubmit)
                }
                return true
            }
        })


        // Stores the navigation bar height in statusBarHeight2 only when the real screen height
        // minus that height equals the content height. For example, 2340 − 126 = 2214 with content
        // 2214 gives 126, and any other content height gives 0.
        findViewById<View>(android.R.id.content).addOnLayoutChangeListener {
            v,
            left,
            top,
            right,
            bottom,
            oldLeft,
            oldTop,
            oldRight,
            oldBottom ->
            val statusBarHight = NavigationBarUtil.getNavigationBarHeight(mContext)
            val screenSize = getScreenSize(this)
            // 屏幕高度与内容高度之差正好为该高度时记录下来，否则记为0
            if (screenSize[1] - statusBarHight == v.height) {
                statusBarHeight2 = statusBarHight
            } else {
                statusBarHeight2 = 0
            }
        }


        tv_guideTips.setText(R.string.account_bind_phone)
        change_phone_btn_loginSubmit.isEnabled = false

        iv_clear.setOnClickListener {
            et_phoneNum.setText("")
        }

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 剪切板有内容时才监听其变化
        if (!clipboard.hasPrimaryClip()) return
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            pasteFromClipboard(clipboard)
        }
        clipChangedListener = listener
        clipboard.addPrimaryClipChangedListener(listener)
    }

    override fun initPresenter(): PhoneLoginPresenter = PhoneLoginPresenter()

    override fun loadData() {
        // Without extras, the field defaults stay and the screen shows login mode.
        intent.extras?.let {
            it.getInt(KEY_OAUTH_PROVIDER, 0).let {
                // A provider of 3 becomes "3", while 0 or a missing extra becomes "".
                oAuthProvider = if (it > 0) {
                    it.toString()
                } else {
                    ""
                }
            }

            userCode = it.getString(KEY_USER_CODE, "")
            target = it.getString(KEY_TARGET, TARGET_TO_LOGIN)
            triggerAnchor = it.getString(KEY_TRIGGER_ANCHOR, "")
            from = it.getString("from", "")
        }


        // An unrecognised target value leaves the labels as laid out and bindingMode false.
        when (target) {
            TARGET_TO_LOGIN -> {
                tv_guideTips.text = ""
                tv_loginByPhoneTips.text =
                    getString(R.string.account_phone_login_login_tips)
                tv_loginByPhoneTips.visibility = View.GONE
                btn_loginSubmit.text =
                    getString(
                        R.string.account_phone_login_login_btn_txt
                    )


                account_main_toolbar_tv_title.text = "手机号登录"
                bindingMode = false
            }

            TARGET_TO_BINDING_PHONE -> {
                // Binding needs both a provider and a user code. Otherwise the screen switches to
                // login and clears both values, so the presenter never gets a partial binding
                // request.
                if (oAuthProvider.isNotEmpty() && userCode.isNotEmpty()) {
                    tv_guideTips.text = getString(R.string.account_phone_login_guide_bind_tips)

                    tv_loginByPhoneTips.text = getString(
                        R.string.account_phone_login_bind_tips
                    ).toSpanned(0)
                    tv_loginByPhoneTips.visibility = View.VISIBLE

                    btn_loginSubmit.text = getString(R.string.account_phone_login_submit_btn_txt)

                    account_main_toolbar_tv_title.text = "绑定手机号"

                    bindingMode = true

                } else {
                    target = TARGET_TO_LOGIN
                    oAuthProvider = ""
                    userCode = ""
                    tv_guideTips.text = ""
                    tv_loginByPhoneTips.text =
                        getString(R.string.account_phone_login_login_tips)
                    tv_loginByPhoneTips.visibility = View.GONE
                    btn_loginSubmit.text =
                        getString(
                            R.string.account_phone_login_login_btn_txt
                        )


                    account_main_toolbar_tv_title.text = "手机号登录"
                    bindingMode = false
                }
            }
        }
    }

    fun reportEvent(option: String) {
    }

    fun onClickByPhoneTips(view: View) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, R.string.common_no_net)
            return
        }
        when (bindingMode) {
            false -> {
                val dialogListener =
                    DialogInterface
                        .OnClickListener { dialog, which ->
                            val bundle = Bundle()
                            // The first two menu items pass their own text as "content". The third
                            // item (which == 2) sends only the "from" value.
                            if (which == 0 || which == 1) {
                                bundle.putString(
                                    "content", HELP_MENU_LIST[which]
                                )
                            }
                            bundle.putString("from", "login")
                            AccountHelper.openHelpCenter(bundle)
                        }

                AlertDialog
                    .Builder(this)
                    .setTitle("")
                    .setItems(
                        HELP_MENU_LIST,
                        dialogListener
                    )
                    .create()
                    .show()

            }
            true -> {
            }
        }
    }

    /**
     * Checks the network, then validates the typed number, then clears any old code before asking
     * the presenter. smsCodeRequested is set whatever the request's result turns out to be.
     */
    fun onClickGetCode(view: View) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, R.string.common_no_net)
            return
        }
        pendingPhone = et_phoneNum.text.toString()
        if (!pendingPhone.isPhoneNumber()) {
            ToastUtils.showText(this, "请输入正确的手机号码")
            return
        }
        et_smsCode.setText("")
        presenter.requestSmsCode(phoneNum)
        smsCodeRequested = true
    }

    fun onClickLoginFAQ(view: View) {
        val bundle = Bundle()
        bundle.putString("from", "login")
        AccountHelper.openHelpCenter(bundle)
    }

    /**
     * Both targets use the same presenter call; the target argument tells it whether to log in or
     * bind.
     */
    fun onClickSubmit(view: View) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, R.string.common_no_net)
            return
        }

        when (target) {
            TARGET_TO_BINDING_PHONE, TARGET_TO_LOGIN -> {
                presenter.loginWithPhone(
                    target,
                    phoneNum,
                    smsCode,
                    oAuthProvider,
                    userCode,
                    triggerAnchor
                )
            }
        }

    }


    /**
     * intervalRange(1, 60, 0, 1s) emits 1 at once, then one value per second up to 60. The label
     * therefore counts from "59秒…" down to "0秒…". doOnComplete restores the button when the count
     * ends, and doFinally also restores it when the subscription is disposed.
     */
    override fun startSmsCodeTimer() {

        //弹出键盘
        showSoftKeyboard(et_smsCode)

        disposable = Observable.intervalRange(
            1,
            60,
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .doOnNext({

                btn_getSmsCode.text = "${60 - it}秒后重新获取"
                btn_getSmsCode.isEnabled = false
                btn_getSmsCode.isClickable = false
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_828E99))

            })
            .doOnComplete({
                btn_getSmsCode.text = "获取验证码"
                btn_getSmsCode.isEnabled = true
                btn_getSmsCode.isClickable = true
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            })
            .doFinally({
                btn_getSmsCode.text = "获取验证码"
                btn_getSmsCode.isEnabled = true
                btn_getSmsCode.isClickable = true
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            })
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown.
        disposable?.dispose()
        // Removes the listener only when initWidget registered one.
        clipChangedListener?.let {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .removePrimaryClipChangedListener(it)
        }
        clipChangedListener = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reacts only to successful logins. It saves oAuthProvider under "loginMethod" and closes the
     * screen; for a plain phone login that saved value is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEvent) {
        if (loginEvent.isLogin) {

            AccountPrefs.instance.put("loginMethod", oAuthProvider)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.stop()
        // Drops the pending one-second clipboard check from onResume.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private var statusBarHeight2: Int = 0

    override fun onResume() {
        super.onResume()
        // Waits one second after resume before reading the clipboard, and skips the read when
        // there is no clip.
        mainHandler.postDelayed({
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (!clipboard.hasPrimaryClip()) return@postDelayed
            pasteFromClipboard(clipboard)
        }, 1000)
    }

    // 从剪切板提取验证码
    private fun pasteFromClipboard(clipboard: ClipboardManager) {
        val primaryClip = clipboard.primaryClip
        if (primaryClip != null && primaryClip.itemCount > 0 && smsCodeRequested) {
            val itemAt = primaryClip.getItemAt(0)
            itemAt.text?.let {
                var smsCode: String? = it.toString()
                if (smsCode?.contains("星光乐园") ?: false && smsCode?.contains("动态验证码") ?: false) {
                    val p = Pattern.compile("\\d+")
                    val m = p.matcher(it)
                    if (m.find()) {
                        smsCode = m.group()
                    }
                }

                if (smsCode?.length == 6) {
                    smsCode?.toIntOrNull()?.let { _ ->
                        et_smsCode.setText(smsCode)
                        et_smsCode.setSelection(smsCode?.length ?: 0)
                    }
                }
            }
        }
    }

    /**
     * Returns [width, height] in pixels. The real display metrics include system bars; if reading
     * them throws, the resources metrics are used instead.
     */
    private fun getScreenSize(context: Context): IntArray {
        return try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(outMetrics)
            intArrayOf(outMetrics.widthPixels, outMetrics.heightPixels)
        } catch (e: Exception) {
            val displayMetrics = context.resources.displayMetrics
            intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    /**
     * Any target other than binding gets the login title.
     */
    private fun buildTargetDesc(): String {
        return when (target) {
            TARGET_TO_LOGIN -> {
                "手机号登录"
            }

            TARGET_TO_BINDING_PHONE -> {
                "绑定手机号"
            }

            else -> {
                "手机号登录"
            }
        }
    }

    /**
     * Both toolbar views are null-checked. The back drawable needs its bounds set to its minimum
     * size because setCompoundDrawables draws nothing without bounds, and tapping it finishes the
     * screen.
     */
    private fun initToolbar() {
        account_main_toolbar_tv_title?.let {
            it.visibility = View.VISIBLE

        }
        account_main_toolbar_tv_left?.let {
            it.visibility = View.VISIBLE
            it.text = ""
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.setting_drawable_back)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            it.setCompoundDrawables(drawable, null, null, null)
            it.setOnClickListener {
                finish()
            }
        }
    }
}
