/*
 * Verifies the signed-in account's current phone with an SMS code before moving on to the
 * new-number step. The stored number is shown masked in a disabled field. Requesting a code starts
 * a 60-second countdown on the resend button, and once a code has been requested the screen can
 * fill it in from the clipboard. Submitting passes the code to the presenter, which reports
 * success through checkPass. That opens ChangePhoneModifyActivity for a result, and this screen
 * closes when it returns result code 1. Text watchers keep both buttons enabled and colored from
 * the shared input fields.
 */
package com.ralbetec.jalnoren.story.account.changePhone

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

import io.reactivex.disposables.Disposable
import io.reactivex.Flowable

import io.reactivex.android.schedulers.AndroidSchedulers

import navigation.AccountHelper

import app.keys.ImmersiveHelper
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import app.keys.StatusBarUtils

import app.util.bindAutoSwitch
import app.util.isPhoneNumber
import app.util.showSoftKeyboard

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ChangePhoneCheckActivity : BaseActivity<ChangePhoneCheckContract.Presenter, ChangePhoneCheckContract.View>(), ChangePhoneCheckContract.View {
    /**
     * Main-thread handler used only for the delayed clipboard read posted in onResume; onPause
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var userPhone: String = ""

    /**
     * Mirrors of the two input fields, updated by the text watchers and read by the button-state
     * checks and by submit.
     */
    private var phoneInput: String = ""
    private var smsCodeInput: String = ""
    /**
     * Countdown subscription. It is null before any code request, and while it is live and not
     * disposed the phone watcher keeps the get-code button disabled.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Set once a code request is sent; until then clipboard contents are ignored.
     */
    private var smsCodeSent = false
    /**
     * Written by the root layout listener: the navigation bar height when the content view fills
     * the real screen minus that bar, otherwise 0.
     */
    private var keyboardHeight = 0
    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun getActivity(): ChangePhoneCheckActivity = this

    override fun getLayoutId(): Int = R.layout.account_activity_change_phone_check

    override fun initPresenter(): ChangePhoneCheckPresenter = ChangePhoneCheckPresenter()

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val isDarkMode = StatusBarUtils.setStatusBarDarkMode(this)
            StatusBarUtils.applyStatusBarMode(this, isDarkMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isUseToolbar(): Boolean = false

    private var fromSource = ""

    override fun initWidget(savedInstanceState: Bundle?) {
        initToolbar()
        findViewById<EditText>(R.id.et_phoneNum).bindAutoSwitch(this)
        findViewById<EditText>(R.id.et_smsCode).bindAutoSwitch(this)

        // 页面加载完成后弹起键盘
        findViewById<EditText>(R.id.et_phoneNum).post {
            showSoftKeyboard(findViewById<EditText>(R.id.et_phoneNum))
        }

        findViewById<EditText>(R.id.et_phoneNum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                phoneInput = s.toString()
                val button = findViewById<Button>(R.id.btn_getSmsCode).apply {
                    // Enabled only for exactly 11 characters and when no countdown is running. The
                    // masked number from loadData is 3 + 4 asterisks + 4 = 11 characters for an
                    // 11-digit phone, so this passes even though the field is disabled.
                    isEnabled = phoneInput.length == 11 && timerDisposable?.isDisposed ?: true
                }
                findViewById<CommonConstrainLayout>(R.id.change_phone_btn_loginSubmit).apply {
                    // Submit needs an 11-character phone text and any non-empty code.
                    isEnabled = phoneInput.length == 11 && smsCodeInput.isNotEmpty()
                }
                if (button.isEnabled) {
                    button.setTextColor(resources.getColor(R.color.story_color_2ED15F))
                } else {
                    button.setTextColor(resources.getColor(R.color.story_color_828E99))
                }
            }
        })
        findViewById<EditText>(R.id.et_smsCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                smsCodeInput = s.toString()
                findViewById<CommonConstrainLayout>(R.id.change_phone_btn_loginSubmit).apply {
                    isEnabled = phoneInput.length == 11 && smsCodeInput.isNotEmpty()
                }
                // Only recolors the button from its current enabled state; editing the code never
                // changes whether it is enabled.
                val button = findViewById<Button>(R.id.btn_getSmsCode)
                if (button.isEnabled) {
                    button.setTextColor(resources.getColor(R.color.story_color_2ED15F))
                } else {
                    button.setTextColor(resources.getColor(R.color.story_color_828E99))
                }
            }
        })
        // The GO action submits as if the button were tapped; returning true consumes every editor
        // action, not just GO.
        findViewById<EditText>(R.id.et_smsCode).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onClickSubmit(findViewById<CommonConstrainLayout>(R.id.change_phone_btn_loginSubmit))
            }
            true
        }
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        rootView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val navBarHeight = NavigationBarUtil.getNavigationBarHeight(mContext)
            // Example: real height 2400 and nav bar 120 with a 2280 content height gives 120; any
            // other content height gives 0.
            keyboardHeight = if (getScreenSize(this)[1] - navBarHeight == v.height) navBarHeight else 0
        }
        // A listener is registered only if the clipboard already holds a clip at this point.
        registerClipboardListener()
    }

    override fun loadData() {
        intent.extras?.let {
            fromSource = it.getString("from", "")
        }
        findViewById<CommonTextView>(R.id.account_main_toolbar_tv_title).text = "更换手机号"
        if (AccountHelper.AccountState.isLoggedIn()) {
            val user = AccountHelper.AccountState.getUserBean()
            val phone = user.phone
            findViewById<EditText>(R.id.et_phoneNum)?.apply {
                // For numbers of four characters or fewer nothing is filled, and the field stays
                // empty and editable.
                if (phone.length > 4) {
                    // Keeps the first three and the last four characters, so 12345678901 becomes
                    // 123****8901.
                    val last4 = phone.substring(0, 3)
                    val first4 = phone.substring(phone.length - 4)
                    setText("$last4****$first4")
                    setTextColor(Color.GRAY)
                    isEnabled = false
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used by checkPass; result code 1 from the modify screen closes
        // this one as well.
        if (requestCode == 1001 && resultCode == 1) {
            finish()
        }
    }

    override fun reportEvent(option: String) {
    }

    /**
     * Called through the View contract once the code is accepted; the entered code travels to the
     * next screen as the OldCaptchaNo extra.
     */
    override fun checkPass() {
        val modifyIntent = Intent(this, ChangePhoneModifyActivity::class.java)
        modifyIntent.putExtra("OldCaptchaNo", smsCodeInput)
        startActivityForResult(modifyIntent, 1001)
    }

    override fun startSmsCodeTimer() {
        showSoftKeyboard(findViewById<EditText>(R.id.et_smsCode))
        // Emits 1 through 60, the first at once and then one per second, so the label reads 59
        // down to 0 seconds before completion restores the button.
        timerDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                findViewById<Button>(R.id.btn_getSmsCode).apply {
                    text = "${(60 - it)}秒后重新获取"
                    isEnabled = false
                    isClickable = false
                    setTextColor(resources.getColor(R.color.story_color_828E99))
                }
            }
            .doOnComplete {
                findViewById<Button>(R.id.btn_getSmsCode).apply {
                    text = "获取验证码"
                    isEnabled = true
                    isClickable = true
                    setTextColor(resources.getColor(R.color.story_color_2ED15F))
                }
            }
            .doOnError {
                findViewById<Button>(R.id.btn_getSmsCode).apply {
                    text = "获取验证码"
                    isEnabled = true
                    isClickable = true
                    setTextColor(resources.getColor(R.color.story_color_2ED15F))
                }
            }
            .subscribe()
    }

    /**
     * 从剪切板自动读取验证码并填入验证码输入框
     */
    private fun fillSmsCodeFromClipboard(clipboard: ClipboardManager) {
        val clip = clipboard.primaryClip
        // Does nothing until a code has been requested on this screen.
        if (clip != null && clip.itemCount > 0 && smsCodeSent) {
            val text = clip.getItemAt(0).text
            if (text != null) {
                val clipText = text.toString()

                // When the text holds both marker phrases, the first run of digits is taken;
                // otherwise the whole clip is the candidate. For example, a message containing
                // 482913 yields "482913".
                var code: String? = if (clipText.contains("小熊乐园") && clipText.contains("验证码")) {
                    val matcher = Pattern.compile("\\d+").matcher(text)
                    if (matcher.find()) {
                        matcher.group()
                    } else {
                        clipText
                    }
                } else {
                    clipText
                }
                // Only six-character candidates that parse as an Int are filled, so a five-digit
                // run or plain text is dropped; the cursor is then moved to the end.
                code?.takeIf { it.length == 6 && it.toIntOrNull() != null }?.let {
                    findViewById<EditText>(R.id.et_smsCode).setText(it)
                    findViewById<EditText>(R.id.et_smsCode).setSelection(it.length)
                }
            }
        }
    }

    /**
     * 获取真实屏幕尺寸
     */
    private fun getScreenSize(context: Context): IntArray {
        // Real metrics include the system bar areas; on any exception the resource display metrics
        // are used instead.
        return try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        } catch (e: Exception) {
            val displayMetrics = context.resources.displayMetrics
            intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    fun onClickGetCode(view: View) {
        if (!view.isEnabled) return
        // The code goes to the account's stored phone, not to the typed text, and an empty stored
        // phone returns silently.
        userPhone = AccountHelper.AccountState.getUserBean().phone
        if (userPhone.isEmpty()) return
        if (!userPhone.isPhoneNumber()) {
            ToastUtils.showToast(this, "请输入正确的手机号码")
            return
        }
        if (NetworkUtils.isConnected(mContext).not()) {
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        // Clears any earlier code before the new request. smsCodeSent is set right after the
        // presenter call whatever its outcome, which arms the clipboard fill.
        findViewById<EditText>(R.id.et_smsCode).setText("")
        presenter.requestSmsCode()
        smsCodeSent = true
    }

    fun onClickLoginFAQ(view: View) {
        Bundle().apply {
            putString("from", "login")
            // Inside apply, this refers to the Bundle, so the help center receives from=login.
            AccountHelper.openHelpCenter(this)
        }
    }

    /**
     * Also reached from the code field's GO action. It checks the network, then requires a
     * non-blank code before the presenter verifies it.
     */
    fun onClickSubmit(view: View) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        if (smsCodeInput.isBlank()) {
            ToastUtils.showToast(this, "请点击获取验证码")
            return
        }
        presenter.verifySmsCode(smsCodeInput)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks stop updating the button after destruction, and
        // unregisters the clipboard listener.
        timerDisposable?.dispose()
        clipListener?.let {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(it)
        }
        clipListener = null
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending clipboard read if the screen is left within its one-second delay.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // One second after each resume, tries the clipboard fill, which covers a code copied in
        // another app while this screen was in the background.
        handler.postDelayed({
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (!clipboard.hasPrimaryClip()) {
                return@postDelayed
            }
            fillSmsCodeFromClipboard(clipboard)
        }, 1000)
    }

    private fun initToolbar() {
        // 显示标题
        findViewById<CommonTextView>(R.id.account_main_toolbar_tv_title)?.apply {
            visibility = View.VISIBLE
        }

        // 设置左侧返回按钮
        findViewById<TextView>(R.id.account_main_toolbar_tv_left)?.apply {
            visibility = View.VISIBLE
            // The back control shows only the drawable, sized to its minimum bounds, and finishes
            // the activity.
            text = ""
            val drawable = ContextCompat.getDrawable(this@ChangePhoneCheckActivity.mContext, R.drawable.setting_drawable_back)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawable, null, null, null)
            setOnClickListener {
                finish()
            }
        }
    }

    /**
     * 注册剪切板监听，当剪切板内容变化时尝试自动填充验证码
     */
    private fun registerClipboardListener() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) {
            return
        }
        // The listener keeps the ClipboardManager it was created with and reruns the fill on every
        // clip change.
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            fillSmsCodeFromClipboard(clipboard)
        }
        clipListener = listener
        clipboard.addPrimaryClipChangedListener(listener)
    }

    companion object

}
