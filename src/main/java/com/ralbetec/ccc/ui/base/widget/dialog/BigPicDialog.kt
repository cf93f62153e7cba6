/*
 * A full-screen popup that shows one image loaded from the address in builder.title.
 * Builder.create builds the dialog and registers it with XPopup; configPopup then overrides the
 * popup info from the builder's flags. onCreate loads the image and wires three tap targets: the
 * background dismisses the popup when allowed, while the image and the close icon call the
 * builder's first and second listeners. The dismiss, status and observer methods match those of
 * AbstractDefaultDialog.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.framwork.Observer2
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BigPicDialog private constructor(val ctx: Context, val builder: Builder) :
    FixFullScreenPopupView(ctx), BaseDialog {
    /**
     * A fixed priority shared by every instance.
     */
    override fun getPriority(): Int = 1000

    override val rootContentView: View
        get() = popupContentView

    override fun configPopup() {
        super.configPopup()
        popupInfo.apply {
            hasShadowBg = true
            isDismissOnTouchOutside = builder.dismissOnTouchOutside
            // A single builder flag controls both outside-touch and back-press dismissal.
            isDismissOnBackPressed = builder.dismissOnTouchOutside
            xPopupCallback = builder.callback
            popupAnimation = PopupAnimation.ScaleAlphaFromCenter
        }
    }

    override fun onCreate() {
        super.onCreate()
        val img = findViewById<MagicImageView>(R.id.common_dialog_big_pic_img)
        // The lambda loads the same address into the same view with Glide.
        img.loadImageWithCallback(builder.title) { t ->
            Glide.with(context).load(builder.title).into(img)
        }
        val root = findViewById<View>(R.id.common_dialog_big_pic_cl)
        // A tap on the background dismisses only when dismissOnTouchOutside is set.
        root.setOnClickListener { v ->
            if (builder.dismissOnTouchOutside) {
                dismiss()
            }
        }
        // Neither the image nor the close listener dismisses the dialog itself; each listener gets
        // this dialog and must decide.
        img.setOnClickListener { v ->
            builder.firstButtonListener?.onClick(this)
        }
        val close = findViewById<View>(R.id.common_dialog_big_pic_close)
        close.setOnClickListener { v ->
            builder.secondButtonListener?.onClick(this)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_dialog_big_pic
    }

    override fun display() {
        if (this.isShowing()) {
            return
        }
        show()
    }

    override fun dismissAfter(delayMillis: Long) {
        delayDismissWith(delayMillis, null)
    }

    override fun setMessage(msg: CharSequence?): MessageSetter {
        return this
    }

    override fun dispose() {
        dismiss()
    }

    override fun isDisposed(): Boolean {
        return isShow().not()
    }

    override fun addObserver(collection: Observer2) {
        collection.onDispose(this)
    }

    override fun isDismissing(): Boolean {
        return popupStatus == PopupStatus.Dismissing
    }

    override fun removeObserver(collection: Observer2) {
        collection.onSubscribe(this)
    }

    override fun isShowing(): Boolean {
        return isShow()
    }

    class Builder(private val ctx: Context) : BaseDialogBuilder<BigPicDialog>(ctx) {
        /** 图片地址  */
        var title = ""

        /**
         * asCustom attaches the XPopup settings to the dialog; the XPopup builder is not kept.
         */
        override fun create(): BaseDialog {
            val dialog = BigPicDialog(ctx, this)
            XPopup.Builder(ctx)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnTouchOutside)
                .hasShadowBg(false)
                .asCustom(dialog)
            return dialog
        }

        override fun display(): BaseDialog {
            val dialog = this.create()
            // create() always builds a BigPicDialog, so show() runs. Unlike display() on the dialog,
            // there is no visibility check.
            val loadDialog = dialog as? BigPicDialog
            loadDialog?.show()
            return dialog
        }
    }
}
