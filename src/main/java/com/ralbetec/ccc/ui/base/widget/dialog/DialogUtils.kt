/*
 * Static helpers that build and show toast-style and common dialogs through two builders. The
 * timed toasts share showToast, which sets a message, an SVGA animation file and an optional
 * callback, displays the toast and schedules its dismissal after a duration in milliseconds. The
 * error and success variants fix the file and use 1500 ms. showNormalToast schedules no dismissal
 * and returns the dialog instead. showUnbindDialog posts a DeviceUnbindEvent, then shows a
 * one-button dialog that does not close on an outside touch.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.text.TextUtils
import com.ralbetec.ccc.ui.base.R
import events.DeviceUnbindEvent
import org.greenrobot.eventbus.EventBus
import app.imageviewer.SimpleViewerListener

object DialogUtils {
    @JvmStatic
    fun  showToast(context:Context?,message:String?,svgaFileName:String?,duration: Long,callback: SimpleViewerListener?){
        val dialogBuilder = createToastBuilder(context).setMessage(message).setSvgaFileName(svgaFileName)
        // Only a non-null callback is passed to the builder.
        callback?.apply { dialogBuilder.setCallback(this) }

        dialogBuilder.display().dismissAfter(duration)
    }

    @JvmStatic
    fun  showErrorToast(context:Context?,message:String?){
        showToast(context,message,"selsaria_svga_toast_error.svga",1500L,null)
    }
    @JvmStatic
    fun  showSuccessToast(context:Context?,message:String?){
        showToast(context,message,"selsaria_svga_toast_succ.svga",1500L,null)
    }

    @JvmStatic
    fun  showSuccessToastWithCallback(context:Context?,message:String?,callback: SimpleViewerListener?){
        showToast(context,message,"selsaria_svga_toast_succ.svga",1500L,callback)
    }

    @JvmStatic
    fun showNormalToast(ctx:Context?,msg: String?,callback: SimpleViewerListener?):BaseDialog{
        val dialog = createToastBuilder(ctx).setSvgaFileName("selsaria_svga_toast_normal.svga")
            .setDismissOnTouchOutside(callback!=null)
            .setCallback(callback)
            .setMessage(msg)
            .display()
        return dialog;
    }

    @JvmStatic
    fun showUnbindDialog(
        ctx: Context, deviceID: String, msg: String = "",
        onConfirm: DialogBuilder.DialogCallback<CommonDialog>? = null,
        onDismissed: (() -> Unit)? = null
    ): BaseDialog {
        var message = msg
        // An empty msg, which is also the default, falls back to the unbind message resource.
        if (TextUtils.isEmpty(message)) {
            message = ctx.getString(R.string.ui_3c_dialog_unbind_msg)
        }
        // The event is posted before the dialog is built, so it goes out whether or not the user
        // confirms.
        EventBus.getDefault().post(DeviceUnbindEvent(deviceID))
        return createDialogBuilder(ctx)
            .setTitle(ctx.getString(R.string.ui_3c_dialog_unbind_title))
            .setMessage(message)
            .setDismissOnTouchOutside(false)
            .setIcon(R.mipmap.selsaria_ic_dialog_common_unbind_header)
            .setFirstButton(ctx.getString(R.string.ui_3c_common_iknown), onConfirm)
            .setCallback(object : SimpleViewerListener() {
                // Bridges the listener's dismiss hook to the optional onDismissed lambda.
                override fun onDismiss() {
                    onDismissed?.invoke()
                }
            })
            .display()
    }

    @JvmStatic
    fun createDialogBuilder(ctx: Context?) =
        CommonDialog.CommonDialogBuilder(ctx)

    @JvmStatic
    fun createToastBuilder(ctx: Context?) =
        ToastDialogView.ToastDialogBuilder(ctx)
}
