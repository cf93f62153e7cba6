/*
 * Runs a phone-number and SMS-code login screen. Text watchers enable the send button only when
 * the phone field holds 11 characters and no countdown is running, and enable submit only when the
 * code field is also non-empty. onClick sends taps to requestSmsCode or submitLogin, which
 * validate the input and call the view model; results return through LiveData observed in
 * onViewModelReady. A successful SMS request starts a 60-second countdown that locks the send
 * button. The smsSent flag gates clipboard autofill, and onDestroy disposes the countdown.
 */
package com.ralbetec.jalnoren.story.account.login.phone

import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.toast.ClickThrottle
import app.util.isPhoneNumber
import app.util.showSoftKeyboard
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.login.BaseLoginTypeFragment
import com.ralbetec.jalnoren.story.account.login.LoginClientViewModel
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class LoginWithPhoneFragment : BaseLoginTypeFragment<LoginClientViewModel>(), View.OnClickListener {

    /**
     * Holds the running countdown; the phone watcher reads it to keep the send button disabled
     * while it is non-null and not disposed.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Set once an SMS request is actually dispatched, and never reset, so autoFillSmsCode ignores
     * the clipboard before the first request.
     */
    private var smsSent = false

    /**
     * Each of these getters looks the view up again on every access and throws if the id is
     * missing, so they are only usable while the view exists.
     */
    private val sendSmsButton: TextView
        get() = findViewOf(R.id.btn_getSmsCode)!!

    private val phoneEditText: EditText
        get() = findViewOf(R.id.et_phone_num)!!

    private val smsCodeEditText: EditText
        get() = findViewOf(R.id.et_smsCode)!!

    private val clearPhoneView: View
        get() = findViewOf(R.id.iv_clear)!!

    private val submitView: View
        get() = findViewOf(R.id.v_submit_login)!!

    override fun getStatusLayoutId(): Int = R.layout.account_fragment_login_phone

    override fun loadData() {
        showContent()
    }

    override fun getHeaderTitle(): Nothing? = null

    // Counts down 60 seconds before the SMS code can be requested again
    private fun startCountdown() {
        // Emits 1 through 60, the first immediately and then one per second, so the label counts
        // 59 down to 0; completion restores the send button's text, state and colour.
        countdownDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { time ->
                sendSmsButton.text = "${60 - time}秒后重新获取"
                sendSmsButton.isEnabled = false
                sendSmsButton.isClickable = false
                sendSmsButton.setTextColor(resources.getColor(R.color.story_color_828E99))
            }
            .doOnComplete {
                sendSmsButton.text = "获取验证码"
                sendSmsButton.isEnabled = true
                sendSmsButton.isClickable = true
                sendSmsButton.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            }
            .doOnError {
                sendSmsButton.text = "获取验证码"
                sendSmsButton.isEnabled = true
                sendSmsButton.isClickable = true
                sendSmsButton.setTextColor(resources.getColor(R.color.story_color_2ED15F))
            }
            .subscribe()
        // Opens the keyboard on the code field after 300 ms, and only if the activity is still
        // usable.
        mainHandler.postDelayed({
            val currentActivity = requireActivity()
            isActivityAvailableWith(currentActivity) { requireActivity().showSoftKeyboard(smsCodeEditText) }
        }, 300)
    }

    private fun requestSmsCode() {
        val phone = phoneEditText.text.toString()
        // An empty field returns silently, while a non-empty but invalid number shows a toast.
        if (phone.isEmpty()) return
        if (!phone.isPhoneNumber()) {
            showToast("请输入正确的手机号码")
            return
        }
        if (NetworkUtils.isConnected(requireActivity())) {
            // Clears any old code before the new request, so a stale code cannot be submitted
            // together with the new one.
            smsCodeEditText.setText("")
            viewModel.sendSmsCode(requireActivity(), phone)
            // The flag is set when the request is sent, before the result arrives, so autofill is
            // allowed even if the request later fails.
            smsSent = true
        } else {
            showToastResource(R.string.common_no_net)
        }
    }

    private fun submitLogin() {
        if (NetworkUtils.isConnected(requireActivity())) {
            if (isParentEnabled()) {
                val phoneNumber = phoneEditText.text.toString()
                val smsCode = smsCodeEditText.text.toString()
                // Checks run in order: the network, then the parent check, then the phone format,
                // then a non-empty code, and only the first failure shows a toast.
                when {
                    !phoneNumber.isPhoneNumber() -> {
                        showToastResource(R.string.account_text_login_phone_unavailable)
                    }
                    smsCode.isEmpty() -> {
                        showToastResource(R.string.account_text_login_sms_unavailable)
                    }
                    else -> viewModel.loginWithPhoneAndSmsCode(phoneNumber, smsCode, getParentId())
                }
            } else {
                showToastResource(R.string.account_text_login_no_accept_protocol)
            }
        } else {
            showToastResource(R.string.common_no_net)
        }
    }

    override fun onViewModelReady() {
        // Only a successful SMS result starts the countdown; a failure shows the exception's
        // message and leaves the send button usable.
        viewModel.reqSmsResultLiveData.observe(this) { smsResult ->
            if (smsResult.isFailure) {
                showToast(smsResult.exceptionOrNull()?.message)
            } else {
                showToastResource(R.string.account_text_login_sms_has_send)
                startCountdown()
            }
        }
        // Only failures are handled here; a successful login is not acted on in this fragment.
        viewModel.reqLoginResultLiveData.observe(this) { result ->
            if (result.isFailure) {
                showToast(result.exceptionOrNull()?.message)
            }
        }
    }

    protected override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    clearPhoneView.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    val canSend =
                        s.length == 11 && (countdownDisposable == null || countdownDisposable!!.isDisposed)
                    sendSmsButton.isEnabled = canSend
                    sendSmsButton.setTextColor(resources.getColor(if (canSend) R.color.story_color_2ED15F else R.color.story_color_828E99))
                    // Editing the phone field also updates submit, because its state depends on
                    // both fields.
                    submitView.isEnabled = s.length == 11 && smsCodeEditText.text.isNotEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        smsCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                submitView.isEnabled = phoneEditText.text.length == 11 && s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        clearPhoneView.setOnClickListener(this)
        sendSmsButton.setOnClickListener(this)
        submitView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view) {
            clearPhoneView -> phoneEditText.setText("")
            // ClickThrottle ignores rapid repeat taps, so quick double taps do not send duplicate
            // SMS requests.
            sendSmsButton -> if (!ClickThrottle.isCalledTooQuickly()) requestSmsCode()
            submitView -> submitLogin()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so that its callbacks no longer touch the button after the fragment
        // is destroyed.
        countdownDisposable?.dispose()
    }

    // Fills in a 6-digit SMS code copied to the clipboard after a code was requested
    fun autoFillSmsCode(clipboardManager: ClipboardManager) {
        // Returns when the view or code field is gone, such as before creation or after the view
        // is destroyed.
        if (view?.findViewById<EditText>(R.id.et_smsCode) == null) return
        val clip = clipboardManager.primaryClip ?: return
        if (clip.itemCount > 0 && smsSent) {
            val item = clip.getItemAt(0)
            val text = item.text?.toString()
            val code = when {
                text == null -> null
                // Text without both marker phrases is used as-is; text containing them yields its
                // first run of digits, or the whole text if there is none.
                !(text.contains("示例应用") && text.contains("动态验证码")) -> text
                else -> Pattern.compile("\\d+").matcher(text)
                    .takeIf { it.find() }?.let { it.group() } ?: text
            }?.takeIf { it.length == 6 }
            // The candidate must be exactly 6 characters and parse as an Int; for example "123456"
            // fills the field, while "12345a" is ignored.
            if (code?.toIntOrNull() != null) {
                view?.findViewById<EditText>(R.id.et_smsCode)?.apply {
                    setText(code)
                    setSelection(code.length)
                }
            }
        }
    }
}
