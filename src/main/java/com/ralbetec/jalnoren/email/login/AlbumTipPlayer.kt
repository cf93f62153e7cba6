package com.ralbetec.jalnoren.email.login

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.account.isEmailValid
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogContent
import com.ralbetec.jalnoren.email.register.SmsCountdownTimer
import com.ralbetec.jalnoren.story.account.R

/**
 * The captcha step of the email login, shown in the login dialog: a field for the code and a button
 * that has a code sent to the email that the provider gives. While a code is being sent the button
 * shows its loading; once the server confirms it, the button counts down until another may be sent.
 */
class AlbumTipPlayer(
    private val ctx: Context,
    private val lifecycle: Lifecycle,
    private val viewModel: LoginWithEmailViewModel,
    builder: CommonDialog.CommonDialogBuilder
) : DialogContent(ctx, builder) {

    private var emailProvider: () -> String = { "" }

    private var countdown: SmsCountdownTimer? = null

    override val contentView: View by lazy {
        val view = View.inflate(ctx, R.layout.account_view_login_with_captcha_code_input_handler, null)
        val sendView = view.findViewById<TextView>(R.id.tv_count_down)
        countdown = SmsCountdownTimer(sendView, lifecycle).also { timer ->
            timer.onFinished = {
                sendView.setText(R.string.account_text_sms_tips)
                sendView.isEnabled = true
            }
        }
        sendView.setOnClickListener { sendCaptcha() }
        view
    }

    private val codeInput: EditText get() = contentView.findViewById(R.id.et_smsCode)

    private val sendView: TextView get() = contentView.findViewById(R.id.tv_count_down)

    private val sendLoading: View get() = contentView.findViewById(R.id.pb_send_loading)

    override fun bindDialog(dialog: BaseDialog) {
    }

    fun setEmailProvider(provider: () -> String) {
        emailProvider = provider
    }

    /** Hands the entered code to [block]; an empty one is passed on too, for the caller to check. */
    fun withCaptchaCode(block: (String) -> Unit) {
        block(codeInput.text.toString())
    }

    fun hideSendLoading() {
        sendLoading.visibility = View.GONE
        if (countdown?.isRunning != true) sendView.isEnabled = true
    }

    fun startCountdown() {
        sendView.isEnabled = false
        countdown?.start()
    }

    /** Stops the countdown of a dialog that is being replaced. */
    fun release() {
        countdown?.cancel()
        countdown?.let { lifecycle.removeObserver(it) }
    }

    private fun sendCaptcha() {
        val email = emailProvider()
        if (!isEmailValid(email)) return
        sendView.isEnabled = false
        sendLoading.visibility = View.VISIBLE
        viewModel.sendCaptchaNo(email)
    }
}
