/*
 * Plain-text dialog body that inflates a message layout lazily and, on bind, copies the builder's
 * message into it. An empty message leaves the layout untouched. When there is no title the text
 * is scaled by 0.7. A non-zero builder text color overrides the layout's color.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ralbetec.ccc.ui.base.R
import app.view.ViewStyleKt.scaleText

/**
 * 简单的文本模式
 */
class TextDialogContent(val ctx: Context, private val builder: CommonDialog.CommonDialogBuilder) :
    DialogContent(ctx, builder) {

    override val contentView: View by lazy {
        View.inflate(ctx, R.layout.selsaria_dialog_text_content_view, null)
    }

    override fun bindDialog(dialog: BaseDialog) {
        if (TextUtils.isEmpty(builder.message)) {
            return
        }

        dialog.rootContentView?.apply {
            // The TextView is found in this object's own contentView, which is inflated on first
            // access. The rootContentView check only decides whether this block runs.
            contentView.findViewById<TextView>(R.id.tv_message)?.apply {
                text = builder.message

                if (TextUtils.isEmpty(builder.title)) {
                    scaleText(0.7f, this)
                }

                // A textColor of zero keeps the layout's color.
                if (builder.textColor != 0) {
                    setTextColor(builder.textColor)
                }
            }
        }
    }
}
