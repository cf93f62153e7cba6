/*
 * One shared popup that shows a passed checkpoint's result over the whole screen. Each show
 * inflates a fresh layout, picks the star image from the stars won, and hides next for the last
 * card. Every click handler first dismisses the window and then calls the listener, so the
 * listener may show the dialog again at once. At most one window is open, because show closes any
 * earlier one.
 */
package com.ralbetec.jalnoren.story.answer.questions.helper

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.ralbetec.jalnoren.story.answer.AnswerHelper
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCompleteBean

/**
 * The window shown when a checkpoint is passed: the stars won, "again" and, unless it was the last
 * checkpoint, "next". Each choice closes the window before the listener hears it.
 */
class CompleteDialog private constructor() {
    interface Listener {
        fun onCloseMask()
        fun onRetry()
        fun onNext()
        fun onCloseButton()
    }

    private var window: PopupWindow? = null

    fun show(context: Context?, bean: QuestionCompleteBean, rootView: View?, listener: Listener) {
        // Without a context or an anchor view, nothing is shown and an open window stays open.
        context ?: return
        rootView ?: return
        // Closes any window from an earlier show, so at most one is open.
        dismiss()
        val view = LayoutInflater.from(context).inflate(R.layout.answer_complete_dialog, null)
        view.findViewById<ImageView>(R.id.answer_complete_iv_stars)
            .setImageResource(AnswerHelper.CheckpointImages.getStarImage(bean.obtainStars))
        val next = view.findViewById<View>(R.id.answer_complete_btn_next)
        next.visibility = if (bean.isLastCard) View.GONE else View.VISIBLE
        // Focusable, so the back key can close it without any listener call.
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        window = popup
        // Dismisses first and clears window, so an action that calls show again starts from a
        // clean state.
        fun choose(action: () -> Unit) = View.OnClickListener {
            dismiss()
            action()
        }
        // A tap on the root, outside the buttons, counts as closing the mask.
        view.setOnClickListener(choose { listener.onCloseMask() })
        view.findViewById<View>(R.id.answer_complete_btn_retry).setOnClickListener(choose { listener.onRetry() })
        next.setOnClickListener(choose { listener.onNext() })
        view.findViewById<View>(R.id.answer_complete_iv_close).setOnClickListener(choose { listener.onCloseButton() })
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        window?.dismiss()
        window = null
    }

    companion object {
        /**
         * One instance for the whole app, so every caller shares its window field.
         */
        private val holder by lazy { CompleteDialog() }

        @JvmStatic
        fun getInstance(): CompleteDialog = holder
    }
}
