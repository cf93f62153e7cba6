/*
 * Drives an email sign-up screen. After every edit, each of the four text fields calls
 * updateSubmitButtonState. The click handler passes the send-code and submit taps through
 * throttling, validation and a network check before calling the view model. The view model's two
 * results are observed in onViewModelReady and come back to handleCaptchaResult and
 * handleRegisterResult. These hide the loading UI, show a toast, and then either restart the
 * resend countdown or post a RegisterResultEvent and close the activity. The countdown timer is
 * created lazily on first use and cancelled in onDestroy.
 */
package com.ralbetec.jalnoren.email.register

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.account.isCaptchaValid
import app.account.isEmailValid
import app.account.isPasswordValid
import app.account.setProtocolText
import app.event.RegisterResultEvent
import app.eventbus.EventBusHelper
import app.keys.StatusBarUtils
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import navigation.AccountHelper
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import input.CaptchaLengthFilter
import input.ChineseCharFilter
import input.PasswordLengthFilter
import input.SpaceFilter
import kotlinx.android.synthetic.main.account_fragment_register_email.*

/**
 * 邮箱注册页面
 */
internal class RegisterWithEmailFragment : BaseFragment<RegisterWithEmailViewModel>(), View.OnClickListener {

    // Arguments for the help centre, built once on first use and reused on every help click.
    private val loginArgs by lazy {
        Bundle().apply {
            putString("from", "login")
        }
    }

    // Built on first access from sendCodeButton and the activity lifecycle. When it finishes, it
    // turns the button text back to the enabled green and restores the prompt text.
    private val countdownTimer: SmsCountdownTimer by lazy {
        SmsCountdownTimer(sendCodeButton, requireActivity().lifecycle).apply {
            onFinished = {
                isActivityAvailableWith { updateSendCodeColor(true); sendCodeButton.setText(R.string.account_text_sms_tips) }
            }
        }
    }

    /**
     * 两个密码输入框共用的过滤器
     */
    private val inputFilters: Array<InputFilter> =
        arrayOf(ChineseCharFilter(), SpaceFilter(), PasswordLengthFilter())

    override fun getStatusLayoutId(): Int = R.layout.account_fragment_register_email

    override fun getHeaderTitle(): Nothing? = null

    // There is nothing to fetch before the form can be used, so the content state is shown
    // straight away.
    override fun loadData() {
        showContent()
    }

    // Both observers use the fragment as lifecycle owner, and each delivered Result goes to its
    // own handler.
    override fun onViewModelReady() {
        viewModel.sendCaptchaNoResult.observe(this) { result ->
            handleCaptchaResult(result)
        }

        viewModel.registerResult.observe(this) { result ->
            handleRegisterResult(result)
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // 设置状态栏占位高度
        val placeholder = sp_status_bar_placeholder
        // The null-safe call tolerates a missing placeholder. Its height is set to the status bar
        // height so the content starts below the bar.
        placeholder?.let {
            val params = it.layoutParams
            params.height = StatusBarUtils.getStatusBarHeight(requireActivity())
            it.layoutParams = params
        }

        // Runs once up front so the submit button's look matches the fields' current contents.
        updateSubmitButtonState()

        protocolText.setProtocolText("注册即代表您已阅读并同意")

        emailInput.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // The email field gets no length filter, unlike the code and password fields.
            filters = arrayOf(ChineseCharFilter(), SpaceFilter())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon shows only while the field has text; null or empty text hides
                    // it.
                    clearEmailView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSubmitButtonState()
                }
            })
        }

        smsCodeInput.apply {
            // The code field alone gets the captcha length limit.
            filters = arrayOf(ChineseCharFilter(), SpaceFilter(), CaptchaLengthFilter())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButtonState()
                }
            })
        }

        passwordInput.apply {
            transformationMethod = PasswordTransformationMethod.getInstance()
            // Both password fields share this one filter array instance.
            filters = inputFilters
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    clearPasswordView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSubmitButtonState()
                }
            })
        }

        passwordAgainInput.apply {
            transformationMethod = PasswordTransformationMethod.getInstance()
            filters = inputFilters
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    clearPasswordAgainView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSubmitButtonState()
                }
            })
        }

        // A single onClick serves all seven clickable views and tells them apart by identity.
        clearEmailView.setOnClickListener(this)
        sendCodeButton.setOnClickListener(this)
        clearPasswordView.setOnClickListener(this)
        clearPasswordAgainView.setOnClickListener(this)
        helpView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        submitView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            closeView -> requireActivity().finish()

            // A rapid repeat tap is dropped, so the help centre opens once.
            helpView -> if (!ClickThrottle.isCalledTooQuickly()) {
                AccountHelper.openHelpCenter(loginArgs)
            }

            // Setting empty text fires afterTextChanged, which hides the clear icon and refreshes
            // the submit button.
            clearEmailView -> emailInput.setText("")

            clearPasswordView -> passwordInput.setText("")

            clearPasswordAgainView -> passwordAgainInput.setText("")

            sendCodeButton -> {
                // A tap is ignored when it comes too quickly or while a countdown runs. An invalid
                // email or no network also stops here, before any view is changed.
                if (ClickThrottle.isCalledTooQuickly() || countdownTimer.isRunning) return
                val email = emailInput.text
                if (!isEmailValid(email)) return
                if (requireActivity().reportNetworkUnavailable()) return

                // The spinner replaces the button until handleCaptchaResult calls
                // getLoadingViewHide.
                sendLoadingView.visibility = View.VISIBLE
                sendCodeButton.visibility = View.GONE
                viewModel.sendCaptchaNo(email.toString())
            }

            submitView -> submitRegister()
        }
    }

    // Checks run in order: throttle, email, code, password, confirmation present, confirmation
    // equal, network. The first failure returns without sending. For example, passwords "abc123"
    // and "abc124" pass the earlier checks and stop at the mismatch toast.
    private fun submitRegister() {
        if (ClickThrottle.isCalledTooQuickly()) return

        val email = emailInput.text
        val smsCode = smsCodeInput.text
        val password = passwordInput.text
        val passwordAgain = passwordAgainInput.text

        if (!isEmailValid(email)) return
        if (!isCaptchaValid(smsCode)) return
        if (!isPasswordValid(password)) return
        if (passwordAgain.isNullOrEmpty()) {
            showToastResource(R.string.account_text_login_pwd_again_empty_tips)
            return
        }
        // Both sides are compared through toString, so only the characters count.
        if (password.toString() != passwordAgain.toString()) {
            showToastResource(R.string.account_text_login_pwd_again_error_tips)
            return
        }

        if (requireActivity().reportNetworkUnavailable()) return

        // The cancelable dialog is dismissed at the start of handleRegisterResult.
        showLoadingMessageCancelable(getString(R.string.account_login_tips_in_register))
        viewModel.registerUser(email.toString(), password.toString(), smsCode.toString())
    }

    override fun onDestroy() {
        // Stops any running countdown once the fragment is destroyed.
        countdownTimer.cancel()
        super.onDestroy()
    }

    // A Result is either a failure or a success, so exactly one branch acts. A failure with
    // message "DomainError" or "network_err" shows the generic register-failed toast only when
    // reportNetworkUnavailable returns false. Any other message is shown as is.
    private fun handleRegisterResult(result: Result<String>) = isActivityAvailableWith {
        dismissLoadingDialog()
        result.exceptionOrNull()?.let { throwable ->
            val message = throwable.message
            when (message) {
                "DomainError",
                "network_err" -> {
                    if (!reportNetworkUnavailable()) {
                        showToastResource(R.string.account_login_tips_error_register_default)
                    }
                }

                else -> showToast(throwable.message)
            }
        }
        // The success value is passed to finishRegistration as the email.
        result.onSuccess {
            showToastResource(R.string.account_text_register_success_tips)
            finishRegistration(it)
        }
    }

    // Always restores the send button first. Network-type failures show the shared network error
    // text, and other failures show their own message.
    private fun handleCaptchaResult(result: Result<String?>) = isActivityAvailableWith {
        getLoadingViewHide()
        result.exceptionOrNull()?.let { throwable ->
            val message = throwable.message
            when (message) {
                "DomainError",
                "network_err" -> showToast(getNetworkErrorMessage())

                else -> showToast(throwable.message)
            }
        }
        result.onSuccess {
            showToastResource(R.string.account_text_login_captcha_no_has_send)
            updateSendCodeColor(false)
            // Cancelling first means start is never called on a timer that is still running.
            countdownTimer.cancel()
            countdownTimer.start()
        }
    }

    // Undoes the swap made when the send request began.
    private fun getLoadingViewHide() {
        sendLoadingView.visibility = View.GONE
        sendCodeButton.visibility = View.VISIBLE
    }

    // Checks only that all four fields are non-empty; validity is checked on submit. Only the
    // background changes, so taps still reach submitRegister. For example, filling three fields
    // keeps the plain colour background.
    private fun updateSubmitButtonState() {
        val emailEnabled = !emailInput.text.isNullOrEmpty()
        val smsCodeEnabled = !smsCodeInput.text.isNullOrEmpty()
        val passwordEnabled = !passwordInput.text.isNullOrEmpty()
        val passwordAgainEnabled = !passwordAgainInput.text.isNullOrEmpty()
        val allFilled = emailEnabled && smsCodeEnabled && passwordEnabled && passwordAgainEnabled
        submitView.setBackgroundResource(
            if (allFilled) {
                R.drawable.account_common_btn_selector
            } else {
                R.color.story_color_B5F0C4
            }
        )
    }

    // The email is posted before the activity finishes, so subscribers receive it.
    private fun finishRegistration(email: String) {
        EventBusHelper.post(RegisterResultEvent(email))
        requireActivity().finish()
    }

    // True gives the active green colour. False gives the grey used while the countdown runs.
    private fun updateSendCodeColor(isEnabled: Boolean) {
        sendCodeButton.setTextColor(
            ResourceUtils.getColorCompat(
                if (isEnabled) R.color.story_color_2ED15F
                else R.color.story_color_828E99
            )
        )
    }

    // These getters read the synthetic view reference on each access instead of caching it.
    private val sendCodeButton get() = btn_getSmsCode

    private val emailInput get() = et_email_num

    private val passwordInput get() = et_password

    private val passwordAgainInput get() = et_password_again

    private val smsCodeInput get() = et_smsCode

    private val clearEmailView get() = iv_clear_email

    private val clearPasswordView get() = iv_clear_password

    private val clearPasswordAgainView get() = iv_clear_password_again

    private val sendLoadingView get() = pb_send_loading

    private val protocolText get() = login_tv_protocol

    private val closeView get() = v_close

    private val helpView get() = v_help

    private val submitView get() = v_submit_login
}
