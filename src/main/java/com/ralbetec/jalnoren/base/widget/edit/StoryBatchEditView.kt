/*
 * A ConstraintLayout bar that binds a select-all checkbox, its label and a delete text once
 * inflated, and forwards their clicks to a SelectionActionListener. The selection controller
 * drives it back through selectAll, unSelectAll and updateDelCounts. Those calls do nothing until
 * onFinishInflate has found the child views, since every access uses a safe call.
 */
package com.ralbetec.jalnoren.base.widget.edit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.selection.SelectionActionListener
import app.selection.SelectionController
import com.ralbetec.jalnoren.story.base.R

/**
 * 操作栏
 */
class StoryBatchEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SelectionController, View.OnClickListener {
    private var listener: SelectionActionListener? = null
    private var selectAllBox: CheckBox? = null
    private var selectAllText: TextView? = null
    private var deleteText: TextView? = null
    /**
     * Routes each click by view id. For the checkbox, its state after the click decides the call:
     * checked calls onFinish, unchecked calls onDeleteClick.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_del) {
            listener?.onCancel()
        } else if (v.id == R.id.cb_select_all) {
            if (selectAllBox!!.isChecked) {
                listener?.onFinish()
            } else {
                listener?.onDeleteClick()
            }
        } else if (R.id.tv_select_all == v.id) {
            // Tapping the label clicks the checkbox, so the click comes back here under the
            // checkbox id.
            selectAllBox?.performClick()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        selectAllBox = findViewById(R.id.cb_select_all)
        selectAllText = findViewById(R.id.tv_select_all)
        deleteText = findViewById(R.id.tv_del)
        selectAllBox?.setOnClickListener(this)
        selectAllText?.setOnClickListener(this)
        deleteText?.setOnClickListener(this)
        // Delete starts disabled and stays so until updateDelCounts gets a positive count.
        deleteText?.isEnabled = false
    }

    override fun selectAll() {
        selectAllBox?.isChecked = false
        selectAllText?.text = "全选"
    }

    override fun unSelectAll() {
        selectAllBox?.isChecked = true
        selectAllText?.text = "取消全选"
    }

    @SuppressLint("SetTextI18n")
    override fun updateDelCounts(counts: Int) {
        deleteText?.run {
            isEnabled = counts > 0
            // With counts 3 the text is the delete string plus "（3）". With 0 or a negative count,
            // only the plain string is shown.
            text = context.getString(R.string.common_story_del) + if (counts<=0) "" else "（${counts}）"
        }
    }

    override fun setActionListener(listener: SelectionActionListener?) {
        this.listener = listener
    }
}
