/*
 * Runs a phone-number and SMS-code login screen. Text watchers copy the two fields into
 * phoneNumber and smsCode and keep the get-code and submit buttons' enabled state and colours in
 * step with them. Click handlers check the input, the network and the protocol checkbox (its state
 * is the view tag, 0 or 1) before calling the presenter built in initPresenter(this). The
 * LoginContract.View overrides such as startSmsCodeTimer, showError and toBindPhone are what that
 * presenter is given. After a code is requested, smsCodeSent lets clipboard text fill the code
 * field, from a clipboard listener and from a delayed check after each resume. Login outcomes
 * arrive as LoginEvent over EventBus, registered in initWidget and unregistered in onDestroy.
 */
package com.ralbetec.jalnoren.story.account.login

import android.content.ClipboardManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.login.mvp.LoginContract
import com.ralbetec.jalnoren.story.account.login.mvp.LoginPresenter
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import events.LoginEvent
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.keys.ClickThrottle
import app.keys.StatusBarUtils
import navigation.AccountHelper
import org.greenrobot.eventbus.ThreadMode
import app.util.isPhoneNumber
import app.util.setCompoundDrawableAt
import app.util.showSoftKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 封装的手机号免密登录页面
 */
class LoginActivity : BaseActivity<LoginContract.Presenter, LoginContract.View>(),
    LoginContract.View {
    
    /**
     * 短信验证码计时器
     */
    private var smsTimerDisposable: Disposable? = null
    /**
     * Set from the launching intent's "triggerAnchor" extra in loadData and empty otherwise. It is
     * returned by targetDescString and passed to loginWithSmsCode.
     */
    var triggerAnchor = ""
    /**
     * Mirrors the phone field on every edit through its watcher. This value, not phoneNumberInput,
     * is what requestSmsCode and loginWithSmsCode receive.
     */
    private var phoneNumber = ""
    /**
     * Written by the code field's watcher and read again from the field in onClickSubmit. A
     * non-empty code plus an 11-character number enables the submit button.
     */
    private var smsCode = ""
    /**
     * Holds the phone field text read at the moment get-code or submit is pressed. It is used only
     * to validate the number.
     */
    private var phoneNumberInput = ""
    /**
     * Nothing in this class resets it, so once set it stays true. Until then,
     * checkClipboardForSmsCode ignores all clipboard content.
     */
    private var smsCodeSent = false // 是否已发送验证码
    /**
     * Posts the delayed clipboard check from onResume on the main looper; onPause clears every
     * pending callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can remove the same listener instance. It stays null when there was no
     * primary clip at registration time.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null
    /**
     * Assigned by startAuthAnimation, which initWidget calls; reading it before initWidget has run
     * throws an uninitialized-property exception.
     */
    lateinit var animation: ScaleAnimation
    
    override fun getLayoutId(): Int {
        return R.layout.account_activity_login
    }
    
    override fun isUseToolbar(): Boolean {
        return false
    }
    
    /**
     * Runs before the layout is inflated. Any exception from the status bar calls is caught and
     * printed, so a failure there does not stop the screen from opening.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            window.decorView
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            StatusBarUtils.applyStatusBarMode(
                this,
                StatusBarUtils.setStatusBarDarkMode(this)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun initPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }
    
    /**
     * Order matters: the animation object and protocol text are prepared before the watchers are
     * attached. The submit button is then disabled explicitly, because the watchers only run on
     * edits.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy, and the two must stay matched.
        EventBus.getDefault().register(this)
        initToolbar()
        //初始化授权动画
        startAuthAnimation()
        //设置协议文本
        setupProtocolText()
        
        //EditText 文本监听器
        val edPhoneNumber = findViewById<EditText>(R.id.et_phoneNum)
        edPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            // Example: when the 11th digit is typed and no timer has been created,
            // smsTimerDisposable is null and the elvis yields true, so get-code is enabled. While
            // a countdown is running, isDisposed is false and the button stays disabled.
            override fun afterTextChanged(s: Editable?) {
                phoneNumber = s.toString()
                // 获取短信验证码按钮：手机号11位并且定时器未运行时才可用
                findViewById<TextView>(R.id.btn_getSmsCode).setEnabled(
                    phoneNumber.length == 11 && (smsTimerDisposable?.isDisposed ?: true)
                )
                // 登录按钮：手机号和验证码都不为空时才可用
                findViewById<CommonConstrainLayout>(R.id.phone_btn_loginSubmit)
                    .setEnabled(phoneNumber.length == 11 && smsCode.length > 0)
                
                // 获取短信验证码按钮文字颜色
                if (findViewById<TextView>(R.id.btn_getSmsCode).isEnabled()) {
                    // The colour follows the enabled state that was just computed: enabled uses
                    // story_color_2ED15F, disabled uses story_color_828E99.
                    findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_2ED15F)
                    )
                } else {
                    findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_828E99)
                    )
                }
                
                //清除按钮是否显示
                if (phoneNumber.length == 0) {
                    // The clear icon shows only while the phone field has text; tapping it empties
                    // the field, which runs this watcher again and hides the icon.
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                }
            }
        })
        
        val edSmsCode = findViewById<EditText>(R.id.et_smsCode)
        edSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                // This watcher does not change the get-code button's enabled state. It only
                // recolours the button to match its current state.
                smsCode = s.toString()
                // 登录按钮：手机号和验证码都不为空时才可用
                findViewById<CommonConstrainLayout>(R.id.phone_btn_loginSubmit)
                    .setEnabled(phoneNumber.length == 11 && smsCode.length > 0)
                
                // 获取短信验证码按钮文字颜色
                if (findViewById<TextView>(R.id.btn_getSmsCode).isEnabled()) {
                    findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_2ED15F)
                    )
                } else {
                    findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_828E99)
                    )
                }
            }
        })
        
        //清除按钮点击
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener { v: View? ->
            edPhoneNumber.setText("")
        }
        
        // 默认禁用登录按钮
        findViewById<CommonConstrainLayout>(R.id.phone_btn_loginSubmit).setEnabled(false)
        
        // 注册剪贴板监听，自动识别验证码
        registerClipboardListener()
    }
    
    override fun loadData() {
        val bundle = getIntent().extras
        if (bundle != null) {
            // Missing extras or a missing key leave triggerAnchor empty.
            triggerAnchor = bundle.getString("triggerAnchor", "")
        }
    }
    
    override fun bindEventListener() {
        //协议勾选按钮点击
        findViewById<ImageView>(R.id.login_cb_protocol_check)
            .setOnClickListener { v: View? ->
                val tag = findViewById<ImageView>(R.id.login_cb_protocol_check).getTag()
                // The tag is compared with the boxed Int 0. A tag of 0 flips to 1 (checked image),
                // and any other tag flips to 0 (unchecked image).
                if (tag == 0) {
                    findViewById<ImageView>(R.id.login_cb_protocol_check).setTag(1)
                    findViewById<ImageView>(R.id.login_cb_protocol_check)
                        .setImageResource(R.drawable.story_shanyan_account_login_protocol_check)
                } else {
                    findViewById<ImageView>(R.id.login_cb_protocol_check).setTag(0)
                    findViewById<ImageView>(R.id.login_cb_protocol_check)
                        .setImageResource(R.drawable.story_shanyan_account_login_protocol_uncheck)
                }
            }
        // Sets the unchecked default after the listener is attached. The login page config below
        // can then override it to checked.
        findViewById<ImageView>(R.id.login_cb_protocol_check).setTag(0)
        
        /*
        * 配置ui
        * */
        val loginPageConfig = GlobalConfigDataHelper.getInstance().getLoginPageConfig()
        // Without a config, the checkbox stays unchecked with tag 0, so WeChat and submit are
        // refused until the user ticks it.
        if (loginPageConfig != null) {
            if (loginPageConfig.isDefaultCheckedProtocol()) {
                findViewById<ImageView>(R.id.login_cb_protocol_check).setTag(1)
                findViewById<ImageView>(R.id.login_cb_protocol_check)
                    .setImageResource(R.drawable.story_shanyan_account_login_protocol_check)
            } else {
                findViewById<ImageView>(R.id.login_cb_protocol_check).setTag(0)
                findViewById<ImageView>(R.id.login_cb_protocol_check)
                    .setImageResource(R.drawable.story_shanyan_account_login_protocol_uncheck)
            }
        }
    }
    
    // 输入手机号
    fun onClickGetCode(v: View) {
        // 防抖动：短信验证码计时器启动后调用无效
        if (!v.isEnabled()) {
            return
        }
        // Reads the field directly instead of using the watcher's copy, so validation sees exactly
        // what is on screen at the moment of the click.
        phoneNumberInput = findViewById<EditText>(R.id.et_phoneNum).getText().toString()
        // 校验手机号码是否为空
        if (phoneNumberInput.isEmpty()) {
            return
        }
        // 校验手机号码是否正确
        if (!phoneNumberInput.isPhoneNumber()) {
            ToastUtils.showToast(this, "请输入正确的手机号码")
            return
        }
        // 无网提示
        if (!NetworkUtils.isConnected(mContext)) {
            // Shown only after the number passes isPhoneNumber; an empty number returns earlier
            // without any toast.
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        // 清空验证码输入框
        findViewById<EditText>(R.id.et_smsCode).setText("")
        // 请求短信验证码
        mPresenter.requestSmsCode(phoneNumber)
        
        // Set as soon as the request is issued, whatever its outcome. From now on, clipboard text
        // can auto-fill the code field.
        smsCodeSent = true // 标记已发送验证码
    }
    
    // ---------------------------------------以下为方法区---------------------------------------
    fun onClickClose(v: View) {
        // Also wired to the toolbar's left button in initToolbar.
        finish()
    }
    
    // 登录常见问题解答
    fun onClickLoginFAQ(v: View) {
        // 打开常见问题页面
        val bundle = Bundle()
        // Passes "from" = "login" as the help center's origin extra.
        bundle.putString("from", "login")
        AccountHelper.openHelpCenter(bundle)
    }
    
    // 当前登录目的描述
    override val targetDescString: String
        get() = triggerAnchor

    /**
     * Reached both from the layout and from the 《隐私政策》 span in setupProtocolText; the
     * ClickThrottle check drops rapid repeat taps.
     */
    fun onClickPrivacy(v: View) {
        // 防连续快速点击
        if (ClickThrottle.isVeryFastClick()) {
            return
        }
        // 打开隐私政策页面
        AccountHelper.openPrivacyPolicy()
    }
    
    /**
     * Reached from the layout and from the 《用户服务协议》 span. It requires a network connection before
     * opening the agreement.
     */
    fun onClickProtocol(v: View) {
        // 防连续快速点击
        if (ClickThrottle.isVeryFastClick()) {
            return
        }
        // 无网提示
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        // 打开用户服务协议页面
        AccountHelper.openUserAgreement()
    }
    
    fun onClickWeChat(v: View) {
        // 无网提示
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        // 判断是否勾选协议
        if ((findViewById<View>(R.id.login_cb_protocol_check) as ImageView).getTag() == 0) {
            showError("请先同意协议")
            return
        }
    }
    
    // 跳转绑定手机号页面
    override fun toBindPhone(code: Int, userCode: String) {
        // Opens phone login with the provider code, the userCode and target "bindingPhone" as
        // extras.
        val bundle = Bundle()
        bundle.putInt("oAuthProvider", code)
        bundle.putString("userCode", userCode)
        bundle.putString("target", "bindingPhone")
        AccountHelper.openPhoneLogin(bundle)
    }
    
    // 手机号验证码登录
    fun onClickSubmit(v: View) {
        // 无网提示
        if (!NetworkUtils.isConnected(mContext)) {
            // The checks run in order: network, then checkbox, then number format, then a
            // non-empty code. The first failure shows a toast and returns.
            ToastUtils.showToast(mContext, R.string.common_no_net)
            return
        }
        // 判断是否勾选协议
        if ((findViewById<View>(R.id.login_cb_protocol_check) as ImageView).getTag() == 0) {
            showError("请先同意协议")
            return
        }
        
        // 验证手机号码是否正确
        phoneNumberInput = findViewById<EditText>(R.id.et_phoneNum).getText().toString()
        if (!phoneNumberInput.isPhoneNumber()) {
            ToastUtils.showToast(this, "请输入正确的手机号码")
            return
        }
        
        // 验证码不能为空
        smsCode = findViewById<EditText>(R.id.et_smsCode).getText().toString()
        // Only emptiness is checked here; the length is not enforced.
        if (smsCode.length == 0) {
            ToastUtils.showToast(this, "请输入验证码")
            return
        }
        
        // 登录
        mPresenter.loginWithSmsCode("手机号登录", phoneNumber, smsCode, triggerAnchor)
    }
    
    // ---------------------------------------生命周期---------------------------------------
    override fun onDestroy() {
        // Cleanup order: stop the countdown so its callbacks no longer touch views, remove the
        // clipboard listener if one was added, then unregister from EventBus after
        // super.onDestroy().
        smsTimerDisposable?.dispose()
        clipListener?.let { (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(it) }
        clipListener = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Delivered on the main thread. isLogin true closes the screen; false shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isLogin) {
            finish()
        } else {
            ToastUtils.showToast(this, "登录失败")
        }
    }
    
    // ---------------------------------------接口回调---------------------------------------
    override fun onResume() {
        super.onResume()
        // 延迟检查剪贴板
        mainHandler.postDelayed({ this.checkClipboardOnResume() }, 1000)
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending runnable and message on this handler, which here is
        // only the resume clipboard check.
        mainHandler.removeCallbacksAndMessages(null)
    }
    
    override fun doFinish() {}
    
    /**
     * Hands this activity to contract users as the concrete LoginActivity.
     */
    override val activity: LoginActivity
        get() = this
    
    override fun showError(error: String) {
        ToastUtils.showToast(this, error)
    }
    
    override fun showResult(result: String) {
        ToastUtils.showToast(this, result)
    }
    
    /**
     * intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first at once and then one per
     * second. Worked example: l=1 shows "59秒后重新获取", and l=60 shows "0秒后重新获取" about 59 s later.
     * Completion then restores "获取验证码", re-enables the button and turns it green. The error branch
     * does the same restore.
     */
    override fun startSmsCodeTimer() {
        // 自动弹出键盘
        val edSmsCode = findViewById<EditText>(R.id.et_smsCode)
        // Focuses the code field and raises the keyboard before the countdown starts.
        showSoftKeyboard(edSmsCode)
        // 启动60秒的计时器
        smsTimerDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { l: Long ->
                findViewById<TextView>(R.id.btn_getSmsCode).setText((60 - l).toString() + "秒后重新获取")
                // Disabling the button on every tick means text edits during the countdown cannot
                // leave it clickable.
                findViewById<TextView>(R.id.btn_getSmsCode).setEnabled(false)
                findViewById<TextView>(R.id.btn_getSmsCode).setClickable(false)
                findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                    this.getResources().getColor(R.color.story_color_828E99)
                )
            }
            .doOnComplete({
                findViewById<TextView>(R.id.btn_getSmsCode).setText("获取验证码")
                findViewById<TextView>(R.id.btn_getSmsCode).setEnabled(true)
                findViewById<TextView>(R.id.btn_getSmsCode).setClickable(true)
                findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                    this.getResources().getColor(R.color.story_color_2ED15F)
                )
            })
            .doOnError({
                findViewById<TextView>(R.id.btn_getSmsCode).setText("获取验证码")
                findViewById<TextView>(R.id.btn_getSmsCode).setEnabled(true)
                findViewById<TextView>(R.id.btn_getSmsCode).setClickable(true)
                findViewById<TextView>(R.id.btn_getSmsCode).setTextColor(
                    this.getResources().getColor(R.color.story_color_2ED15F)
                )
            })
            .subscribe()
    }

    companion object
    
    /**
     * 监听剪贴板变化
     */
    private fun registerClipboardListener() {
        // If there is no primary clip right now, no listener is added for the rest of this
        // activity's life; the resume check still runs.
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 检查剪贴板是否可用
        if (!clipboard.hasPrimaryClip()) {
            return
        }
        // Every clipboard change re-runs the same extraction that the resume check uses.
        val listener = ClipboardManager.OnPrimaryClipChangedListener { checkClipboardForSmsCode(clipboard) }
        clipListener = listener
        clipboard.addPrimaryClipChangedListener(listener)
    }
    
    /**
     * 在页面恢复时检查剪贴板
     */
    private fun checkClipboardOnResume() {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 检查剪贴板是否可用
        if (!clipboard.hasPrimaryClip()) {
            return
        }
        // Done only once a primary clip exists; the smsCodeSent gate is applied inside
        // checkClipboardForSmsCode.
        checkClipboardForSmsCode(clipboard)
    }
    
    /**
     * 从剪贴板中检查验证码
     */
    private fun checkClipboardForSmsCode(clipboard: ClipboardManager) {
        // Only the first clip item is read, and only after a code has been requested.
        val clip = clipboard.primaryClip
        if (clip != null && clip.getItemCount() > 0 && smsCodeSent) { // 只有在发送验证码后才识别
            val item = clip.getItemAt(0)
            if (item.text != null) {
                var text = item.text.toString()
                // 处理验证码短信格式：提取其中的动态验证码
                if (text.contains("小鹿乐园") && text.contains("动态验证码")) {
                    // 使用正则表达式提取验证码数字
                    val pattern = Pattern.compile("\\d+")
                    // When the text contains both marker phrases, the first run of digits replaces
                    // the whole text. Example: a message whose first digits are 123456 becomes
                    // "123456".
                    val matcher = pattern.matcher(item.text)
                    if (matcher.find()) {
                        text = matcher.group()
                    }
                }
                // 检查剪贴板内容是否为6位数字验证码
                if (text.length == 6) {
                    // Any six characters that parse as an Int are accepted. Other text, including
                    // a message whose first digit run is not six long, leaves the field unchanged.
                    val sixDigitCode = if (text.toIntOrNull() != null) text else null
                    if (sixDigitCode != null) {
                        // 自动填充验证码
                        val edSmsCode = findViewById<EditText>(R.id.et_smsCode)
                        edSmsCode.setText(sixDigitCode)
                        // Places the cursor after the pasted code.
                        edSmsCode.setSelection(sixDigitCode.length) // 将光标移到末尾
                    }
                }
            }
        }
    }
    
    /**
     * 协议文本信息设置
     */
    private fun setupProtocolText() {
        val TEXT2 = "用户服务协议"
        val TEXT4 = "隐私政策"
        // Builds 同意《用户服务协议》、《隐私政策》. Here 用户服务协议 starts at index 3, so its spans cover indices 2 to
        // 10, which is 《用户服务协议》 with its brackets. 隐私政策 starts at 12, so its spans cover 11 to 17.
        val protocolString = "同意" + "《" + TEXT2 + "》" + "、" + "《" + TEXT4 + "》"
        val style =
            SpannableStringBuilder(protocolString)
        val colorSpan = ForegroundColorSpan(0xFF7C5E)
        
        // Set span for "用户服务协议"
        style.setSpan(
            colorSpan,
            protocolString.indexOf(TEXT2) - 1,
            protocolString.indexOf(TEXT2) - 1 + TEXT2.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Each title gets a ClickableSpan over the same range. It draws the text green with no
        // underline and routes the click to the matching handler.
        style.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.setColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_2ED15F)
                    )
                    textPaint.setUnderlineText(false)
                }
                
                override fun onClick(widget: View) {
                    this@LoginActivity.onClickProtocol(widget)
                }
            },
            protocolString.indexOf(TEXT2) - 1,
            protocolString.indexOf(TEXT2) - 1 + TEXT2.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // Set span for "隐私政策"
        style.setSpan(
            colorSpan,
            protocolString.indexOf(TEXT4) - 1,
            protocolString.indexOf(TEXT4) - 1 + TEXT4.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.setColor(
                        this@LoginActivity.getResources()
                            .getColor(R.color.story_color_2ED15F)
                    )
                    textPaint.setUnderlineText(false)
                }
                
                override fun onClick(widget: View) {
                    this@LoginActivity.onClickPrivacy(widget)
                }
            },
            protocolString.indexOf(TEXT4) - 1,
            protocolString.indexOf(TEXT4) - 1 + TEXT4.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. Highlight colour 0
        // is transparent, so there is no pressed background.
        findViewById<CommonTextView>(R.id.login_tv_protocol).setMovementMethod(LinkMovementMethod.getInstance())
        findViewById<CommonTextView>(R.id.login_tv_protocol).setHighlightColor(0)
        findViewById<CommonTextView>(R.id.login_tv_protocol).setText(style)
    }
    
    /**
     * Both toolbar views are looked up as nullable, so a layout without them is simply skipped.
     */
    private fun initToolbar() {
        // 将toolbar的返回按钮设在左边，使用返回按钮进行关闭页面
        val tv = findViewById<TextView?>(R.id.account_main_toolbar_tv_left)
        if (tv != null) {
            tv.setVisibility(View.VISIBLE)
            tv.setText("")
            // The left toolbar text is cleared and shows the back drawable, set through the
            // app.util setCompoundDrawableAt extension.
            tv.setCompoundDrawableAt(R.drawable.setting_drawable_back, 0)
            tv.setOnClickListener { this.onClickClose(it) }
        }
        
        val tvRight = findViewById<TextView?>(R.id.account_main_toolbar_tv_right)
        if (tvRight != null) {
            val textSize: Float =
                getResources().getDimensionPixelSize(R.dimen.swdp_24px).toFloat()
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }
    
    /**
     * 初始化登录页按钮的"心跳"动画
     */
    private fun startAuthAnimation() {
        // Scales both axes from 1.0 to 1.2, pivoting at the view's centre (type 1 is
        // RELATIVE_TO_SELF at 0.5). A 180 ms duration with one REVERSE repeat grows then shrinks,
        // about 360 ms in total.
        val myAnim = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f)
        myAnim.setDuration(180)
        //重复执行2次
        myAnim.setRepeatCount(1)
        //动画重复方式：反转
        myAnim.setRepeatMode(Animation.REVERSE)
        myAnim.setAnimationListener(object : Animation.AnimationListener {
            // The loading dialog appears only when this animation is started on a view.
            override fun onAnimationStart(animation: Animation) {
                // 动画开始时的回调
                this@LoginActivity.showLoadingDialog("正在授权...")
            }
            
            override fun onAnimationEnd(animation: Animation) {
            }
            
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // Only stores the animation; this method does not start it on any view.
        animation = myAnim
    }
}
