/*
 * Runs the account release flow on one screen. loadData requests an SMS code for the stored phone,
 * and the presenter is expected to call startSmsCodeTimer, which opens the keyboard and runs a
 * countdown on the get-code button. Submitting sends the typed code to cancelAccount, but only
 * after a countdown has started. The presenter reports the outcome through showSuccessView or
 * showFailedView, and success also logs the account out.
 */
package com.ralbetec.jalnoren.story.account.release

import navigation.AccountHelper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.ralbetec.jalnoren.base.BaseActivity
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.release.mvp.ReleaseAccountContract
import com.ralbetec.jalnoren.story.account.release.mvp.ReleaseAccountPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.account_activity_release_account.*
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.bindAutoSwitch
import app.util.showSoftKeyboard

class ReleaseAccountActivity : BaseActivity<ReleaseAccountContract.Presenter, ReleaseAccountContract.View>(), ReleaseAccountContract.View {

    /**
     * Read once on first use, so later changes to the stored user are not seen here.
     */
    private val phone by lazy { AccountHelper.AccountState.getUserBean().phone }

    /**
     * Set to true by the first countdown and never cleared, so it gates submitting.
     */
    private var mSMSChecking = false

    /**
     * Holds the running countdown so that submit, back and finishing can stop it.
     */
    private var mTimerDisposable: Disposable? = null

    override fun showFailedView(error: String?) {
        releaseAccountValidContainer.setVisibility(View.GONE)
        clFailContainer.setVisibility(View.VISIBLE)
        tvFailDetail.text = "错误原因：$error"
    }

    override fun showSuccessView() {
        releaseAccountValidContainer.setVisibility(View.GONE)
        clSuccessContainer.setVisibility(View.VISIBLE)
        AccountHelper.AccountState.logoutAccount()
    }

    override fun startSmsCodeTimer() {
        mSMSChecking = true
        showSoftKeyboard(releaseAccountEtSmsCode)
        // 60-second countdown on the "get code" button
        mTimerDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // intervalRange emits 1 through 60, so the label counts 59 down to 0; for example,
                // 1 gives 59 and 60 gives 0.
                releaseAccountBtnGetCode.text = "${60 - it}秒后重新获取"
                releaseAccountBtnGetCode.isEnabled = false
                releaseAccountBtnGetCode.isClickable = false
            }
            .doOnComplete {
                releaseAccountBtnGetCode.text = "获取验证码"
                releaseAccountBtnGetCode.isEnabled = true
                releaseAccountBtnGetCode.isClickable = true
            }
            .doOnError {
                releaseAccountBtnGetCode.text = "获取验证码"
                releaseAccountBtnGetCode.isEnabled = true
                releaseAccountBtnGetCode.isClickable = true
            }
            .subscribe()
    }

    override fun showToast(msg: String?) {
        // A null message shows no toast.
        msg?.let { ToastUtils.show(this, it) }
    }

    override fun initPresenter(): ReleaseAccountPresenter = ReleaseAccountPresenter()

    override fun getLayoutId(): Int = R.layout.account_activity_release_account

    override fun isUseFragment(): Boolean = false

    override fun loadData() {
        mPresenter.requestSmsCode(phone)
    }

    override fun isUseToolbar(): Boolean = false

    override fun initWidget(savedInstanceState: Bundle?) {
        // Masks indexes 3 to 6, so 13812345678 becomes 138****5678. The phone must have at least 7
        // characters, or replaceRange throws.
        releaseAccountTvPhone.text = phone.replaceRange(3, 7, "****")
        releaseAccountEtSmsCode.apply {
            bindAutoSwitch(mActivity)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Keeps the latest input for onClickSubmit, and an empty field disables the
                    // submit button.
                    smsCode = s.toString()
                    releaseAccountBtnSubmit.isEnabled = smsCode.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onClickSubmit(releaseAccountBtnSubmit)
                }
                // Returning true consumes every editor action, not only the go action.
                true
            }
        }
    }

    fun onClickSubmit(view: View) {
        // Without a countdown no code has been requested, so a hint is shown instead.
        if (mSMSChecking) {
            mPresenter.cancelAccount(smsCode)
            // Disposing stops the countdown early without running doOnComplete, so the button is
            // not reset here.
            mTimerDisposable?.takeIf {
                it.isDisposed.not()
            }?.dispose()
        } else {
            ToastUtils.showHint(this, "请先获取短信验证码")
        }
    }

    fun onClickToBack(view: View) {
        // The countdown is disposed right after finish is called, so it stops updating the button.
        finish()
        mTimerDisposable?.takeIf {
            it.isDisposed.not()
        }?.dispose()
    }

    fun onClickGetCode(view: View) {
        mPresenter.requestSmsCode(phone)
    }

    fun onClickOkBtn(view: View) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The countdown is disposed only when the activity is finishing, so an ordinary pause
        // leaves it running.
        if (isFinishing) {
            mTimerDisposable?.takeIf {
                it.isDisposed.not()
            }?.dispose()
        }
    }

    /**
     * Declared at the end of the class but used by the text watcher and by onClickSubmit; it
     * starts empty.
     */
    private var smsCode: String = ""

    companion object
}
