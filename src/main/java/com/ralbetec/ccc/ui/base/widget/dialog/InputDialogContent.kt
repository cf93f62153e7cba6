/*
 * Body for an input dialog: an EditText with a message, a hint and a clear button. A validator
 * lambda decides after each edit whether the builder's first button is enabled. Inflating the view
 * registers this object as the text watcher. bindDialog then wires the clear button, sets the
 * texts and disables the first button while the input is empty.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.ccc.ui.base.R

class InputDialogContent(
    val ctx: Context,
    private val builder: CommonDialog.CommonDialogBuilder,
    private val message: String,
    private val editHint: String,
    private val block: (String) -> Boolean
) : DialogContent(ctx, builder), View.OnClickListener, TextWatcher {

    private var inputView: EditText? = null

    private var messageView: TextView? = null

    private var clearButton: View? = null
    /**
     * The first access to contentView fills the three view fields. Before that they are null, and
     * the ?. calls that use them do nothing.
     */
    override val contentView: View by lazy {
        val view = View.inflate(ctx, R.layout.selsaria_dialog_input_content_view, null)
        inputView = view.findViewById(R.id.et_input)
        messageView = view.findViewById(R.id.tv_edit_message)
        clearButton = view.findViewById(R.id.iv_clear)
        inputView?.addTextChangedListener(this)
        return@lazy view
    }

    override fun bindDialog(dialog: BaseDialog) {

        dialog.rootContentView?.apply {
            // The clear button is looked up in the dialog's root content view rather than through
            // clearButton, and this object handles its click.
            findViewById<View>(R.id.iv_clear).setOnClickListener(this@InputDialogContent)
            messageView?.text = message
            inputView?.hint = editHint
        }

        // Only empty input disables the button here. Every later change is decided by block in
        // afterTextChanged.
        inputView?.text.toString().apply {

            if (isEmpty()) {
                builder.setFirstButtonEnabled(false)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        clearButton?.visibility = if (editable?.isEmpty() == true) View.GONE else View.VISIBLE
        // Example: with block = { it.length >= 4 }, typing "abcd" enables the button and deleting
        // one character disables it again.
        builder.setFirstButtonEnabled(block(editable.toString()))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_clear) {
            // Setting empty text fires afterTextChanged, which hides the clear button and runs
            // block on "".
            inputView?.setText("")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
