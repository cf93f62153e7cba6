/*
 * Drives an email-and-password login screen whose results come back asynchronously from the view
 * model. Two filtered inputs update their clear icons and the submit button background as text
 * changes. Submitting validates both fields, checks the network, shows a cancelable loading
 * message and calls the view model. Observed login results are routed by failure message into a
 * toast, an account-deletion dialog or a captcha dialog, while success finishes the host activity.
 * The captcha dialog's handler is kept in a field so later captcha-send results can drive its
 * loading state and countdown.
 */
package com.ralbetec.jalnoren.email.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import navigation.AccountHelper
import app.account.isCaptchaValid
import app.account.isEmailValid
import app.account.isPasswordValid
import app.account.setProtocolText
import app.event.RegisterResultEvent
import app.keys.StatusBarUtils
import app.toast.ClickThrottle
import app.toast.KeyboardUtils
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import input.ChineseCharFilter
import input.PasswordLengthFilter
import input.SpaceFilter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginWithEmailFragment : BaseFragment<LoginWithEmailViewModel>(), View.OnClickListener {
    /**
     * Built lazily once and reused; the bundle tagged with "from" = "login" is passed to the help
     * center on every help click.
     */
    private val loginArgs by lazy {
        Bundle().apply {
            putString("from", "login")
        }
    }
    /**
     * Shared between showCaptchaDialog, which replaces it, and handleCaptchaResult, which drives
     * it; while it is still null, captcha-send results only produce toasts.
     */
    private var captchaHandler: AlbumTipPlayer? = null

    override fun getStatusLayoutId(): Int = R.layout.account_fragment_login_email

    override fun getHeaderTitle(): Nothing? = null

    /**
     * Each finder looks the view up again through requireView(), so it throws if called before the
     * view exists or after it is destroyed; onClick matches clicks by comparing against these
     * lookups.
     */
    private fun findRootLayout(): View = requireView().findViewById(R.id.email_login_root_layout)

    private fun findEmailInput(): EditText = requireView().findViewById(R.id.et_email_num)

    private fun findPasswordInput(): EditText = requireView().findViewById(R.id.et_password)

    private fun findEmailClearIcon(): View = requireView().findViewById(R.id.iv_clear_email)

    private fun findPasswordClearIcon(): View = requireView().findViewById(R.id.iv_clear_password)

    private fun findRegisterView(): View = requireView().findViewById(R.id.v_to_register_click)

    private fun findSubmitButton(): View = requireView().findViewById(R.id.v_submit_login)

    private fun findProtocolText(): TextView = requireView().findViewById(R.id.login_tv_protocol)

    private fun findCloseView(): View = requireView().findViewById(R.id.v_close)

    private fun findForgotPasswordView(): View = requireView().findViewById(R.id.tv_forgot_password)

    private fun findHelpView(): View = requireView().findViewById(R.id.v_help)



    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 设置沉浸式状态栏高度
        requireView().findViewById<View>(R.id.sp_status_bar_placeholder)?.let {
            // Sets the placeholder height to the status bar height so content starts below it; the
            // params are reassigned so the new height is applied.
            val lp = it.layoutParams
            lp.height = StatusBarUtils.getStatusBarHeight(requireActivity())
            it.layoutParams = lp
        }

        // 初始化按钮状态
        updateSubmitButton()


        val emailInput = findEmailInput()
        emailInput.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Assigning the array replaces any filters already on the field, so only these two apply
        // to the email text.
        emailInput.filters = arrayOf(ChineseCharFilter(), SpaceFilter())
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the field has text, then the button background
                // is recomputed from both fields.
                findEmailClearIcon().visibility =  if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButton()
            }
        })

        val passwordInput = findPasswordInput()
        passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        // The password gets the same character filters plus PasswordLengthFilter, whose limit is
        // set in that class.
        passwordInput.filters = arrayOf(
            ChineseCharFilter(),
            SpaceFilter(),
            PasswordLengthFilter()
        )
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findPasswordClearIcon().visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButton()
            }
        })

        // Every listed view, including the root layout, routes into onClick, so a tap on the
        // background hides the keyboard.
        findEmailClearIcon().setOnClickListener(this)
        findPasswordClearIcon().setOnClickListener(this)
        findSubmitButton().setOnClickListener(this)
        findForgotPasswordView().setOnClickListener(this)
        findRegisterView().setOnClickListener(this)
        findHelpView().setOnClickListener(this)
        findCloseView().setOnClickListener(this)
        findRootLayout().setOnClickListener(this)
        findProtocolText().setProtocolText("登录即代表您已阅读并同意")
    }

    private fun updateSubmitButton() {
        val isEmailNotEmpty = !findEmailInput().text.isNullOrEmpty()
        val isPasswordNotEmpty = !findPasswordInput().text.isNullOrEmpty()
        
        findSubmitButton().setBackgroundResource(
            if (isEmailNotEmpty && isPasswordNotEmpty) {
                R.drawable.account_common_btn_selector
            } else {
                R.color.story_color_B5F0C4
            }
        )
    }


    override fun onClick(v: View?) {
        // The when compares the clicked view with freshly looked-up views, and the first match
        // wins.
        when (v) {
            // Clearing fires the TextWatcher, which hides the icon and recomputes the submit
            // background.
            findEmailClearIcon() -> findEmailInput().setText("")
            findPasswordClearIcon() -> findPasswordInput().setText("")
            findRootLayout() -> {
                KeyboardUtils.hideKeyboard(requireActivity())
            }
            findSubmitButton() -> {
                // Throttling runs first, so a rapid second tap does nothing, not even validation.
                if (ClickThrottle.isCalledTooQuickly()) return
                val email = findEmailInput().text
                val password = findPasswordInput().text

                // A failed check returns without showing loading or calling the view model.
                if (!isEmailValid(email)) return

                if (!isPasswordValid(password)) return

                // When this reports true, no request is made.
                if (requireActivity().reportNetworkUnavailable()) return
                showLoadingMessageCancelable(getString(R.string.account_login_tips_in_login))
                // The captcha argument is empty here; the captcha dialog path instead sends an
                // empty password with a code.
                viewModel.longinWithEmail(email.toString(), password.toString(), "")
            }

            findForgotPasswordView() -> {
                // 忘记密码跳转
                AccountHelper.openModifyPasswordByEmail()
            }

            findRegisterView() -> {
                // Runs only when the activity is available; the bundle flag and
                // overridePendingTransition(0, 0) together remove the transition animation.
                isActivityAvailableWith {
                    AccountHelper.openRegisterEmail( bundleOf("isCancelTransitionAnimate" to true ) )
                    activity?.overridePendingTransition(0, 0)
                }
            }

            findHelpView() -> {
                // Throttled like submit, so quick repeat taps open the help center once.
                if (ClickThrottle.isCalledTooQuickly()) return
                AccountHelper.openHelpCenter(loginArgs)
            }


            findCloseView() -> activity?.finish()
        }
    }

    /**
     * No data is fetched; the status layout is simply switched to content.
     */
    override fun loadData() {
        showContent()
    }

    override fun onViewModelReady() {
        // Both observers use the fragment itself as lifecycle owner, and each emitted result is
        // handled inside an activity-available guard.
        viewModel.loginResult.observe(this) {
                handleLoginResult(it)
        }
        viewModel.sendCaptchaNoResult.observe(this) {
            handleCaptchaResult(it)
        }
    }


    /**
     * On failure the exception message acts as a code choosing the reaction; on success the
     * activity finishes and the UserBean goes unused here.
     */
    private fun handleLoginResult(result: Result<UserBean?>) {
        isActivityAvailableWith {
                result.onFailure {
                    // A null or empty message ends failure handling with nothing shown.
                    if (it.message.isNullOrEmpty()) return@onFailure
                    when (it.message) {
                        "apply_delete" -> {
                            showDeleteAccountDialog()
                        }

                        "unRegister" -> {
                            ToastUtils.showShortToastRes(R.string.account_text_login_error_unregister)
                        }

                        "needSendCaptchaCode" -> {
                            showCaptchaDialog()
                        }

                        "DomainError", "network_err" -> {
                            // The default error toast appears only when the network check reports
                            // nothing, so a real outage is reported once by that check.
                            if (!reportNetworkUnavailable()) {
                                showToastResource(R.string.account_login_tips_error_login_default)
                            }
                        }

                        else -> {
                            // Any unrecognised message is shown to the user verbatim.
                            showToast(it.message.toString())
                        }
                    }

                }

                result.onSuccess {
                    requireActivity().finish()
                }

        }
    }


    private fun handleCaptchaResult(result: Result<String>) {
        isActivityAvailableWith {
            // Send loading is hidden before the outcome is checked, so it stops on both success
            // and failure.
            captchaHandler?.hideSendLoading()
            result.onFailure {
                // Unlike login handling, there is no empty-message check, so a null message still
                // reaches showToast.
                when (it.message) {
                    "DomainError", "network_err" -> showToast(getNetworkErrorMessage())
                    else -> showToast(it.message)
                }
            }

            result.onSuccess {
                showToastResource(R.string.account_text_login_captcha_no_has_send)
                // The countdown starts only after a successful send.
                captchaHandler?.startCountdown()
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so one of its two buttons must be pressed; the second just
     * dismisses it.
     */
    private fun showDeleteAccountDialog() {
        isActivityAvailableWith {
            val email = findEmailInput().text
            // The email is read when the dialog opens and is formatted into the message string.
            CommonDialog.CommonDialogBuilder(this)
                .useStoryCommonStyle()
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage(getString(R.string.account_text_login_apply_delete_message, email))
                .setSecondButton(getString(R.string.account_text_login_allow_btn)) { dialog -> dialog.dismiss() }
                .setFirstButton(getString(R.string.account_text_login_revocation_btn)) {
                    it.dismissWith {
                        // The email is URI-encoded into the query string, and the browser opens
                        // only after the dismiss completes.
                        BBBrowserManager.open("https://cdn.example/overseas/revokeLogout/index?email=${android.net.Uri.encode(email.toString())}")
                    }
                }
                .display()
        }
    }

    private fun showCaptchaDialog(){
        isActivityAvailableWith {
            // The keyboard is hidden before the dialog opens so it does not cover the dialog.
            KeyboardUtils.hideKeyboard(this as Activity)
            val dialogBuilder = DialogUtils.createDialogBuilder(this).useStoryCommonStyle()

            // Any earlier handler is released before a new one replaces it, so the field
            // references only the current dialog.
            captchaHandler?.release()


            val inputHandler = AlbumTipPlayer(this, requireActivity().lifecycle, viewModel, dialogBuilder)
            // The provider reads the email field each time it is called, so it always gets the
            // current text, not the text when the dialog opened.
            inputHandler.setEmailProvider { findEmailInput().text.toString() }
            captchaHandler = inputHandler

            dialogBuilder.useStoryCommonStyle()
                .setContentProvider(inputHandler)
                .setTitle(getString(R.string.account_text_need_captcha_title))
                .setVerticalBias(0.4f)
                .setCancelable(false)
                .setDismissOnTouchOutside(true)
                .setFirstButton(getString(R.string.common_confirm)) {
                    // Once the handler supplies a code, the email, code and network are checked in
                    // that order, and any failure silently stops the attempt.
                    inputHandler.withCaptchaCode { captchaCode->
                        val email = findEmailInput().text.toString()
                        if(!isEmailValid(email)) return@withCaptchaCode
                        if(!isCaptchaValid(captchaCode)) return@withCaptchaCode
                        if (reportNetworkUnavailable()) return@withCaptchaCode

                        showLoadingResource(R.string.account_login_tips_in_login)
                        // The password is empty and the code is passed instead; the outcome
                        // returns through loginResult to handleLoginResult like a normal submit.
                        viewModel.longinWithEmail(email,"",captchaCode)
                    }
                }
                .setSecondButton(getString(R.string.common_cancel)) { dialog -> dialog.dismiss() }
                .display()

        }
    }

    /**
     * When an event bus this fragment is registered with delivers a RegisterResultEvent on the
     * main thread, the login activity finishes if it is still available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerRegisterResultEvent(event: RegisterResultEvent){
        isActivityAvailableWith {
            activity?.finish()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
