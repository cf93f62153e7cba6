/*
 * Supplies a dialog body that shows a message, a tips line and a switch. Reading contentView
 * inflates the layout, saves the three views and passes switch changes to block. bindDialog then
 * copies the strings into the saved views.
 */
package com.ralbetec.ccc.ui.base.widget.dialog.handler

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.button.CommonRadioButton
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogContent

class SwitchTipsDialogContent(
    val context: Context,
    private val builder: CommonDialog.CommonDialogBuilder,
    private val message: String,
    private val tips: String,
    private val block: ((enable: Boolean) -> Unit)?
) : DialogContent(
    context, builder
) {
    /**
     * Inflating also fills the three view fields. Until contentView has been read once they stay
     * null, and bindDialog changes nothing.
     */
    override val contentView: View by lazy {
        val view = View.inflate(context, R.layout.selsaria_dialog_switch_content_view, null)
        messageView = view.findViewById(R.id.tv_message)
        tipsView = view.findViewById(R.id.tv_switch_tips)
        switchView = view.findViewById(R.id.v_switch)
        // block is handed over as is, including when it is null.
        switchView?.onStatusChange = block
        view
    }

    private var messageView: TextView? = null
    private var tipsView: TextView? = null
    private var switchView: CommonRadioButton? = null

    /**
     * The safe calls make this a no-op if contentView was never inflated.
     */
    override fun bindDialog(dialog: BaseDialog) {
        messageView?.text = message
        tipsView?.text = tips
    }

}
