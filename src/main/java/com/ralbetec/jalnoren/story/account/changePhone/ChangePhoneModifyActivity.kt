/*
 * Lets the user enter a new phone number, request an SMS code for it and submit the change,
 * together with a code read from the launching intent. Two text watchers copy the fields into
 * phoneNum and smsCode and enable or disable the code and submit buttons to match. A code request
 * runs local checks and then calls presenter.verifyPhoneNumber; through the view contract the
 * presenter can start a 60‑second countdown that locks the code button. Submitting checks the
 * network, the number format and the code before calling presenter.submitNewPhone, and onDestroy
 * disposes the countdown so its callbacks stop touching the views.
 */
package com.ralbetec.jalnoren.story.account.changePhone

import navigation.AccountHelper
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import app.keys.StatusBarUtils
import app.util.bindAutoSwitch
import app.util.isPhoneNumber
import app.util.showSoftKeyboard
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.account_activity_change_phone_check.*
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangePhoneModifyActivity :
    BaseActivity<ChangePhoneCheckContract.Presenter, ChangePhoneCheckContract.View>(),
    ChangePhoneCheckContract.View {

    companion object

    /**
     * Null until the first countdown starts; the phone watcher treats null or disposed as no
     * countdown running, so the code button may be enabled again.
     */
    private var countdownDisposable: Disposable? = null

    private var navBarHeight: Int = 0

    private var from = ""

    private var phone: String = ""

    private var phoneNum: String = ""

    private var smsCode: String = ""

    /**
     * Read once, on first use, from the launching intent; a missing extra becomes an empty string,
     * which is still passed to submitNewPhone.
     */
    private val oldCaptchaNo: String by lazy {
        intent?.getStringExtra("OldCaptchaNo") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_change_phone_check
    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    /**
     * Prefers getRealMetrics, which counts the system bars; if that throws, it falls back to the
     * resources metrics, which may leave the navigation bar out. Returns width then height in
     * pixels.
     */
    private fun getScreenSize(context: Context): IntArray {
        return try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(outMetrics)
            intArrayOf(outMetrics.widthPixels, outMetrics.heightPixels)
        } catch (ex: Exception) {
            val dm = context.resources.displayMetrics
            intArrayOf(dm.widthPixels, dm.heightPixels)
        }
    }

    override fun beforeSetContentView() {
        // Exceptions from the status bar calls are only printed, so a failure there does not stop
        // the screen from opening.
        super.beforeSetContentView()
        try {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        initToolbar()
        et_phoneNum.bindAutoSwitch(this)
        et_smsCode.bindAutoSwitch(this)
        // post waits until the field is attached and laid out; calling showSoftKeyboard straight
        // from initWidget could run before the view can take focus.
        et_phoneNum.post { showSoftKeyboard(et_phoneNum) }
        et_phoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNum = s.toString()
                // Parsed as length == 11 && (isDisposed ?: true): 11 digits with no countdown yet
                // gives true, and 11 digits while a countdown runs gives false, so editing the
                // number cannot unlock the button mid countdown.
                btn_getSmsCode.isEnabled = phoneNum.length == 11 && countdownDisposable?.isDisposed ?: true
                change_phone_btn_loginSubmit.isEnabled = phoneNum.length == 11 && smsCode.isNotEmpty()
                if (btn_getSmsCode.isEnabled) {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
                } else {
                    btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_828E99))
                }
                iv_clear.visibility = if (phoneNum.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_smsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                smsCode = s.toString()
                change_phone_btn_loginSubmit.isEnabled = phoneNum.length == 11 && smsCode.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Returning true consumes every editor action, not only GO; only GO submits, through the
        // same method the submit button uses.
        et_smsCode.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onClickSubmit(change_phone_btn_loginSubmit)
            }
            true
        }
        // Remembers the navigation bar height when the content ends right above it
        findViewById<View>(android.R.id.content).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(mContext)
            val screenSize = getScreenSize(this)
            // Example: real height 2400 and navigation bar 126 with content height 2274 gives
            // navBarHeight 126; any other content height, such as when the keyboard shrinks it,
            // gives 0.
            navBarHeight = if (screenSize[1] - navigationBarHeight == v.height) {
                navigationBarHeight
            } else {
                0
            }
        }
        // Starts disabled because neither watcher has run yet.
        change_phone_btn_loginSubmit.isEnabled = false
        iv_clear.setOnClickListener {
            // Clearing the text fires the phone watcher, which hides this icon and disables both
            // buttons.
            et_phoneNum.setText("")
        }
    }

    fun onClickGetCode(view: View) {
        // Returns early when the view is disabled, matching the rule the phone watcher applies to
        // the button.
        if (!view.isEnabled) {
            return
        }
        phone = et_phoneNum.getText().toString()

        if (phone.isNullOrEmpty()) {
            return
        }

        // A number equal to the current account phone is rejected before the format and network
        // checks, so an unchanged number never reaches the presenter.
        if (phone == AccountHelper.AccountState.getUserBean().phone) {
            ToastUtils.showToast(this, "请输入新的手机号码")
            return
        }

        if (!phone.isPhoneNumber()) {
            ToastUtils.showToast(this, "请输入正确的手机号码")
            return
        }
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToastRes(mContext, R.string.common_no_net)
            return
        }
        // Clears any code typed for an earlier number; through the code watcher this also disables
        // submit.
        et_smsCode.setText("")
        presenter.verifyPhoneNumber(phoneNum)
    }

    fun onClickLoginFAQ(view: View) {
        val bundle = Bundle()
        bundle.putString("from", "login")
        AccountHelper.openHelpCenter(bundle)

    }

    /**
     * Reached from the submit button and from the keyboard GO action; unlike onClickGetCode it
     * does not check the button state or compare against the current number.
     */
    fun onClickSubmit(view: View) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToastRes(mContext, R.string.common_no_net)
            return
        }
        phone = et_phoneNum.getText().toString()

        if (!phone.isPhoneNumber()) {
            ToastUtils.showToast(this, "请输入正确的手机号码")
            return
        }

        if (smsCode.isEmpty()) {
            ToastUtils.showToast(this, "请输入验证码")
            return
        }
        presenter.submitNewPhone(oldCaptchaNo, phoneNum, smsCode)
    }

    /**
     * Each toolbar view is set up only if present; the left view gets a back icon with its text
     * cleared, and tapping it finishes the activity. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private fun initToolbar() {
        if (findViewById<View>(R.id.account_main_toolbar_tv_title) != null) {
            findViewById<CommonTextView>(R.id.account_main_toolbar_tv_title).visibility = View.VISIBLE
        }
        if (findViewById<View>(R.id.account_main_toolbar_tv_left) != null) {
            findViewById<TextView>(R.id.account_main_toolbar_tv_left).visibility = View.VISIBLE
            findViewById<TextView>(R.id.account_main_toolbar_tv_left).text = ""
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.setting_drawable_back)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<TextView>(R.id.account_main_toolbar_tv_left).setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.account_main_toolbar_tv_left).setOnClickListener {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing runs doOnDispose, which restores the button; null means no countdown was ever
        // started.
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
    }

    /**
     * Called through the view contract. intervalRange(1, 60, 0, 1 s) emits 1 to 60, the first at
     * once and then one per second, and the label shows countTime - t, so it counts 59 down to 0
     * over about a minute. On completion or disposal the button gets its default text, colour and
     * enabled state back.
     */
    @SuppressLint("CheckResult")
    override fun startSmsCodeTimer() {
        showSoftKeyboard(et_smsCode)
        val countTime: Long = 60
        countdownDisposable = Observable.intervalRange(1, countTime, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t: Long ->
                btn_getSmsCode.text = "${(countTime - t)}秒后重新获取"
                btn_getSmsCode.isEnabled = false
                btn_getSmsCode.isClickable = false
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_828E99))
            }.doOnComplete {
                btn_getSmsCode.text = "获取验证码"
                btn_getSmsCode.isEnabled = true
                btn_getSmsCode.isClickable = true
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            }.doOnDispose {
                btn_getSmsCode.text = "获取验证码"
                btn_getSmsCode.isEnabled = true
                btn_getSmsCode.isClickable = true
                btn_getSmsCode.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            }.subscribe()
    }

    override fun reportEvent(option: String) {

    }

    /**
     * Reads the optional from extra, defaulting to empty, and sets the title and guide text; these
     * findViewById calls have no null check, unlike those in initToolbar.
     */
    override fun loadData() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            from = extras.getString("from", "")
        }
        findViewById<CommonTextView>(R.id.account_main_toolbar_tv_title).text = "更换手机号"
        findViewById<CommonTextView>(R.id.tv_guideTips).text = "请填写新手机号并完成验证，下次登录可使用新手机号登录"
    }

    /**
     * Supplies a new ChangePhoneCheckPresenter as the presenter this view talks to through the
     * contract.
     */
    override fun initPresenter(): ChangePhoneCheckPresenter {
        return ChangePhoneCheckPresenter()
    }

    override fun checkPass() {

    }

    override fun getActivity(): ChangePhoneModifyActivity {
        return this
    }
}
