/*
 * Main-thread Handler base for the payment screen: messages 1 and 2 show and hide one loading
 * dialog, and every other message goes to the subclass's handleOtherMessage. After each message it
 * reads state the subclass sets. A non-empty error tag dismisses the loading dialog. finishOnError
 * and finishOnDone together finish the host activity with no transition.
 */
package com.ralbetec.xbg.gp.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.xbg.gp.R
import logging.Logger2
import java.lang.ref.WeakReference

abstract class BasePayHandler(
    host: AppCompatActivity,
) : Handler(Looper.getMainLooper()) {

    /**
     * Weak so queued messages do not keep the activity alive; once it is collected, handleMessage
     * drops every message.
     */
    private val hostRef: WeakReference<FragmentActivity> = WeakReference(host)

    private var loadingDialog: BaseDialog? = null

    /**
     * Both flags must be true for handleMessage to finish the activity, so setFinishOnDone(false)
     * keeps the host open on any error.
     */
    private var finishOnDone = true
    private var finishOnError = false
    // 是否显示错误提示 Toast
    private var toastEnabled = true
    /**
     * Nothing here clears it, so once set, every later message also dismisses the loading dialog.
     */
    private var errorTag = ""

    fun isFinishOnDone() = finishOnDone

    abstract fun handleOtherMessage(context: Context, message: Message)

    /**
     * show loading dialog
     */
    private fun showLoadingDialog(context: Context) {
        // Keeps a repeated message 1 from stacking a second loading dialog.
        if (loadingDialog?.isShowing() == true) {
            return
        }
        loadingDialog = DialogUtils.showNormalToast(context,
            context.getString(R.string.googlepay_paying_dialog_msg), null)
        Logger2.debug("" + this)
    }

    fun dismissLoading() {
        dismissLoadingDialog(null)
    }

    fun dismissLoadingDialog(runnable: Runnable?) {
        if (runnable != null) {
            // The runnable runs only from dismissWith, after the dialog has closed, and only when
            // the dialog is a BasePopupView; the null path dismisses only a BaseDialog2.
            loadingDialog?.run {
                if (this is BasePopupView) {
                    dismissWith {
                        runnable.run()
                    }
                }
            }
        } else {
            (loadingDialog as? BaseDialog2)?.dismiss()
        }
        Logger2.debug("")
    }

    protected fun setErrorTag(tag: String) {
        this.errorTag = tag
    }

    protected fun setFinishOnError(finish: Boolean) {
        finishOnError = finish
    }

    fun setFinishOnDone(finish: Boolean) {
        finishOnDone = finish
    }

    fun finishActivity(activity: Activity?) {
        activity?.run {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun handleMessage(msg: Message) {
        val activity = hostRef.get() ?: return

        when (msg.what) {
            // 显示 loading
            1 -> showLoadingDialog(activity)
            // 隐藏 loading
            2 -> dismissLoading()
            else -> handleOtherMessage(activity, msg)
        }
        if (!TextUtils.isEmpty(errorTag)) {
            dismissLoading()
        }
        // Example: message 4 sets finishOnError true, and finishOnDone is true by default, so the
        // activity finishes in this same call.
        if (finishOnError and finishOnDone) {
            finishActivity(activity)
        }
    }

    fun showToastRes(context: Context, res: Int) {
        if(!toastEnabled){
            return
        }
        ToastUtils.showToastRes(context, res)
    }
    fun showToastText(context: Context, toast :String) {
            if(!toastEnabled){
                return
            }
        ToastUtils.showToastText(toast)
    }
}
