/*
 * Header bar for the configuration steps. It inflates its layout, keeps references to the home-up
 * arrow, progress image, title and message, and strokes the title text once at creation. Each
 * setter stores its value, which the getters return, and shows the matching view. Tapping home-up
 * finishes the hosting Activity unless the listener intercepts it. The constructor throws if
 * defStyle is passed as null.
 */
package com.ralbetec.ccc.ui.fragment.v2.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.toast.ResourceUtils
import app.view.ViewStyleKt.strokeText
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.view.Header

/**
 * @description 状态顶栏
 */
class StepHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!), View.OnClickListener {

    /**
     * When this is null, home-up always finishes the Activity.
     */
    var listener: Header.HeaderListener? = null

    private val homeUpView: View
    private val progressIcon: ImageFilterView
    private val titleView: TextView
    private val messageView: TextView

    private var progressValue: Int = 1
    private var titleText: CharSequence = ""
    private var messageText: CharSequence = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_step_header, this)
        setBackgroundColor(Color.WHITE)
        homeUpView = findViewById<View>(R.id.iv_home_up).apply {
            setOnClickListener(this@StepHeader)
        }
        progressIcon = findViewById<ImageFilterView>(R.id.iv_step_progress)
        titleView = findViewById<TextView>(R.id.tv_step_title)
        messageView = findViewById<TextView>(R.id.tv_step_message)
        strokeText(1.1f, titleView)
    }

    override fun onClick(view: View?) = when (view) {
        homeUpView -> {
            (if (listener?.shouldInterceptHomeUp() != true) this else null)?.context?.let { context ->
                if (context is Activity) {
                    context.finish()
                }
            }
            Unit
        }

        else -> Unit
    }

    fun hideHomeUp() {
        // Invisible rather than gone, so the arrow keeps its space in the layout.
        homeUpView.isInvisible = true
    }

    fun setProgress(progress: Int) {
        // Values outside 1..5 are ignored, and the previous progress and image stay.
        if (progress in 1..5) {
            progressValue = progress
            // The drawable is looked up by name: 3 gives selsaria_img_step_3.
            val resId: Int = ResourceUtils.getStaticIntField(
                R.drawable::class.java, "selsaria_img_step_$progress"
            )
            // A result of 0 means no drawable was found; progressValue is already updated, but the
            // old image remains.
            if (resId != 0) {
                progressIcon.setImageResource(resId)
            }
        }
    }

    fun getProgress() = progressValue

    fun setTitle(title: CharSequence) {
        titleText = title
        titleView.text = title
        titleView.isVisible = true
    }

    fun getTitle() = titleText

    fun setMessage(message: CharSequence) {
        messageText = message
        messageView.text = message
        messageView.isVisible = true
    }

    fun getMessage() = messageText

    /**
     * Returns the message view itself, so callers can change it directly, bypassing messageText.
     */
    fun getStepMessage() = messageView
}
