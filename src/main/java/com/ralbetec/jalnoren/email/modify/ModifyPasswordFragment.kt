/*
 * Lets the user set a new account password using an email address, a verification code requested
 * for that email, and the new password typed twice. The send-code and submit buttons run local
 * checks first and then call the view model's sendCaptchaNo and modifyUser. Their results come
 * back as LiveData through onSendCaptchaResult and onModifyResult, which onViewModelReady
 * registers. A lazily built SmsCountdownTimer keeps the send-code button locked between a
 * successful send and the timer's finish callback. Every view is looked up again through
 * requireView() on each access, so the view getters and all code using them work only while the
 * fragment's view exists.
 */
package com.ralbetec.jalnoren.email.modify

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.keys.StatusBarUtils
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import app.account.isCaptchaValid
import app.account.isEmailValid
import app.account.isPasswordValid
import app.eventbus.EventBusHelper
import navigation.AccountHelper
import events.UserInfoUpdateEvent
import input.ChineseCharFilter
import input.SpaceFilter
import input.CaptchaLengthFilter
import input.PasswordLengthFilter
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.email.register.SmsCountdownTimer
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage

class ModifyPasswordFragment : BaseFragment<ModifyPasswordViewModel>(), View.OnClickListener {
    /**
     * Empty extras handed to AccountHelper.openHelpCenter; it is created on the first help click
     * and reused on later clicks.
     */
    private val extrasBundle: Bundle by lazy { Bundle() }

    /**
     * The Lazy object is kept as its own field so onDestroy can call isInitialized() without
     * building the timer. Building the timer reads smsCodeButton, which calls requireView().
     */
    private val countdownTimerDelegate = lazy {
        SmsCountdownTimer(smsCodeButton, requireActivity().lifecycle).apply {
            // The finish callback restores the send-code button to the same enabled look and tip
            // text it has before any code was sent.
            onFinished = {
                isActivityAvailableWith {
                    setSmsButtonEnabled(true)
                    smsCodeButton.setText(R.string.account_text_sms_tips)
                }
            }
        }
    }
    private val countdownTimer by countdownTimerDelegate

    /**
     * A single array instance is assigned to both password fields, so both get the same filter
     * objects.
     */
    private val inputFilters: Array<InputFilter> = arrayOf(
        ChineseCharFilter(),
        SpaceFilter(),
        PasswordLengthFilter(),
    )

    /**
     * The loading spinner is swapped back for the button first, so the button reappears whether
     * the send failed or succeeded.
     */
    private fun onSendCaptchaResult(result: Result<String>) {
        loadingView.visibility = View.GONE
        smsCodeButton.visibility = View.VISIBLE
        // The codes "DomainError" and "network_err" are replaced by the generic network error
        // text; any other failure message is shown as it is.
        result.onFailure { cause ->
            isActivityAvailableWith {
                when (cause.message) {
                    "DomainError", "network_err" -> {
                        showToast(getNetworkErrorMessage())
                    }

                    else -> {
                        showToast(cause.message)
                    }
                }
            }
        }
        result.onSuccess {
            showToastResource(R.string.account_text_login_captcha_no_has_send)
            setSmsButtonEnabled(false)
            // Cancelling before starting makes each successful send restart the countdown from its
            // beginning.
            countdownTimer.cancel()
            countdownTimer.start()
        }
    }

    private fun updateSubmitButtonState() {
        // The submit button only looks active once every field has been filled in
        val hasEmail = !emailInput.text.isNullOrEmpty()
        val hasSmsCode = !smsCodeInput.text.isNullOrEmpty()
        val hasPassword = !passwordInput.text.isNullOrEmpty()
        val hasPasswordAgain = !passwordAgainInput.text.isNullOrEmpty()
        // This changes only the background. Tapping submit with an empty field still reaches the
        // checks in onClick, for example the toast that the repeated password is empty.
        submitButton.setBackgroundResource(
            if (hasEmail && hasSmsCode && hasPassword && hasPasswordAgain) {
                R.drawable.account_common_btn_selector
            } else {
                R.color.story_color_B5F0C4
            }
        )
    }

    /**
     * The text color follows the enabled state, so a disabled button during the countdown also
     * looks inactive.
     */
    private fun setSmsButtonEnabled(enabled: Boolean) {
        smsCodeButton.isEnabled = enabled
        smsCodeButton.setTextColor(
            ResourceUtils.getColorCompat(if (enabled) R.color.story_color_2ED15F else R.color.story_color_828E99)
        )
    }

    override fun onViewModelReady() {
        viewModel.sendCaptchaNoResult.observe(this, this::onSendCaptchaResult)
        viewModel.modifyResult.observe(this, this::onModifyResult)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The placeholder is made as tall as the status bar so the content starts below it. If the
        // layout lacks that view, nothing happens.
        requireView().findViewById<View>(R.id.sp_status_bar_placeholder)?.apply {
            layoutParams = layoutParams.apply { height = StatusBarUtils.getStatusBarHeight(requireActivity()) }
        }
        updateSubmitButtonState()
        val emailInput = emailInput
        // For a logged-in user, the email is filled in from the stored user info and the field is
        // locked, so the code is sent for that account's address. The text watcher is attached
        // after this append.
        if (AccountManager.instance.isLoggedIn()) {
            val userAccountName = AccountManager.instance.getUserInfoOrDefault().email
            emailInput.editableText.append(userAccountName)
            emailInput.isEnabled = false
            emailInput.isFocusable = false
        }
        // The email field allows neither Chinese characters nor spaces. Its watcher shows the
        // clear icon only while text is present.
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        emailInput.filters = arrayOf(ChineseCharFilter(), SpaceFilter())
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                clearEmailIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButtonState()
            }
        })

        smsCodeInput.apply {
            filters = arrayOf(ChineseCharFilter(), SpaceFilter(), CaptchaLengthFilter())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    updateSubmitButtonState()
                }
            })
        }

        passwordInput.apply {
            // Both password fields mask their input and show their clear icon only while they hold
            // text.
            transformationMethod = PasswordTransformationMethod.getInstance()
            filters = inputFilters
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    clearPasswordIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSubmitButtonState()
                }
            })
        }
        passwordAgainInput.apply {
            transformationMethod = PasswordTransformationMethod.getInstance()
            filters = inputFilters
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    clearPasswordAgainIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSubmitButtonState()
                }
            })
        }

        clearEmailIcon.setOnClickListener(this)
        smsCodeButton.setOnClickListener(this)
        clearPasswordIcon.setOnClickListener(this)
        clearPasswordAgainIcon.setOnClickListener(this)
        helpButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        submitButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {

        // Each branch compares the clicked view with a fresh findViewById lookup.
        when (view) {
            closeButton -> {
                closeActivity()
            }

            helpButton -> {
                if (ClickThrottle.isCalledTooQuickly()) {
                    return@onClick
                }
                AccountHelper.openHelpCenter(extrasBundle)
            }

            clearEmailIcon -> {
                emailInput.setText("")
            }

            clearPasswordIcon -> {
                passwordInput.setText("")
            }

            clearPasswordAgainIcon -> {
                passwordAgainInput.setText("")
            }

            // Taps are ignored when they come too fast, while the countdown runs, or while the
            // email fails isEmailValid. The network check comes last, so a request is sent only
            // after all local checks pass.
            smsCodeButton -> {
                if (ClickThrottle.isCalledTooQuickly()) {
                    return@onClick
                }
                if (countdownTimer.isRunning) {
                    return@onClick
                }
                val email = emailInput.text
                if (!isEmailValid(email)) {
                    return@onClick
                }
                if (requireActivity().reportNetworkUnavailable()) return@onClick

                // The button stays hidden until onSendCaptchaResult restores it, which blocks a
                // second send while the first is pending.
                loadingView.visibility = View.VISIBLE
                smsCodeButton.visibility = View.GONE
                viewModel.sendCaptchaNo(email.toString())
            }

            // Checks run in this order: email, code, password, repeated password empty, then
            // mismatch. The first failure stops the submit. For example, "abc123" against "abc124"
            // shows the mismatch toast and sends nothing.
            submitButton -> {
                if (ClickThrottle.isCalledTooQuickly()) {
                    return@onClick
                }
                val email = emailInput.text
                val smsCode = smsCodeInput.text
                val password = passwordInput.text
                val passWordAgain = passwordAgainInput.text
                if (!isEmailValid(email)) {
                    return@onClick
                }
                if (!isCaptchaValid(smsCode)) {
                    return@onClick
                }
                if (!isPasswordValid(password)) {
                    return@onClick
                }
                if (passWordAgain.isNullOrEmpty()) {
                    showToastResource(R.string.account_text_login_pwd_again_empty_tips)
                    return@onClick
                }
                // Both Editables are turned into Strings so that only their text is compared.
                if (password.toString() != passWordAgain.toString()) {
                    showToastResource(R.string.account_text_login_pwd_again_error_tips)
                    return@onClick
                }

                // The cancelable loading dialog opened here is closed in onModifyResult.
                if (requireActivity().reportNetworkUnavailable()) return@onClick
                showLoadingMessageCancelable(getString(R.string.account_login_tips_in_modify))
                viewModel.modifyUser(email.toString(), password.toString(), smsCode.toString())
            }
        }
    }

    /**
     * Finishes the host activity; result is not used.
     */
    private fun closeActivity(result: String? = null) {
        requireActivity().finish()
    }

    /**
     * Each getter calls requireView(), so reading it before the view is created or after it is
     * destroyed throws.
     */
    private val smsCodeButton: TextView
        get() = requireView().findViewById(R.id.btn_getSmsCode)

    private val emailInput: EditText
        get() = requireView().findViewById(R.id.et_email_num)

    private val passwordInput: EditText
        get() = requireView().findViewById(R.id.et_password)

    private val passwordAgainInput: EditText
        get() = requireView().findViewById(R.id.et_password_again)

    private val smsCodeInput: EditText
        get() = requireView().findViewById(R.id.et_smsCode)

    private val clearEmailIcon: View
        get() = requireView().findViewById(R.id.iv_clear_email)

    private val clearPasswordIcon: View
        get() = requireView().findViewById(R.id.iv_clear_password)

    private val clearPasswordAgainIcon: View
        get() = requireView().findViewById(R.id.iv_clear_password_again)

    private val loadingView: View
        get() = requireView().findViewById(R.id.pb_send_loading)

    private val closeButton: View
        get() = requireView().findViewById(R.id.v_close)

    private val helpButton: View
        get() = requireView().findViewById(R.id.v_help)

    private val submitButton: View
        get() = requireView().findViewById(R.id.tv_submit_modify)

    /**
     * The loading dialog opened by the submit branch is dismissed first, whatever the outcome.
     */
    private fun onModifyResult(result: Result<String>) {
        isActivityAvailableWith {
            dismissLoadingDialog()
            result.onFailure { cause ->
                val msg = cause.message
                // A failure with a null or empty message closes the dialog silently, with no
                // toast.
                if (msg.isNullOrEmpty()) return@isActivityAvailableWith
                when (msg) {
                    "DomainError", "network_err" -> {
                        // For the two network codes, the default modify-error toast appears only
                        // when reportNetworkUnavailable() returns false.
                        if (!reportNetworkUnavailable()) {
                            showToastResource(R.string.account_login_tips_error_modify_default)
                        }
                    }

                    else -> {
                        showToast(cause.message)
                    }
                }
            }

            // On success the screen shows a toast and finishes. Logged-in users also get a
            // UserInfoUpdateEvent posted so that other listeners can refresh the account data.
            result.onSuccess {
                showToastResource(R.string.account_text_modify_success_tips)
                closeActivity(result = it)
                if (AccountManager.instance.isLoggedIn()) {
                    EventBusHelper.post(UserInfoUpdateEvent())//更新一下用户信息
                }
            }
        }
    }

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun getStatusLayoutId(): Int {
        return R.layout.account_fragment_modify_password
    }

    /**
     * No data is fetched here; the content layout is shown at once.
     */
    override fun loadData() {
        showContent()
    }

    override fun onDestroy() {
        // The timer is cancelled only if it was ever created, which avoids calling requireView()
        // at destroy time just to build it.
        if (countdownTimerDelegate.isInitialized()) countdownTimer.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
