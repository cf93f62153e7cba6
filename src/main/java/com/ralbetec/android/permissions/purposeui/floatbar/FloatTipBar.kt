package com.ralbetec.android.permissions.purposeui.floatbar

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralbetec.jalnoren.android.main.R
import java.lang.ref.WeakReference

/**
 * The bar over the top of an activity that tells what a permission is asked for while the system
 * asks for it. The caller fills the bar's view (tvTitle, tvDetail) in [getView]; one bar shows at
 * a time and [hideAnimated] fades the shown one out.
 */
class FloatTipBar private constructor(private val activity: Activity) {

    private var bar: View? = null

    fun getView(context: Context, fill: View.() -> Unit): FloatTipBar {
        bar = LayoutInflater.from(context).inflate(R.layout.permissions_float_tip_bar, null, false).apply(fill)
        return this
    }

    fun show() {
        val view = bar ?: return
        val root = activity.window.decorView as? ViewGroup ?: return
        shown?.get()?.takeIf { it !== this }?.hide()
        root.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        shown = WeakReference(this)
    }

    private fun hide() {
        val view = bar ?: return
        bar = null
        view.animate().alpha(0f).setDuration(200L)
            .withEndAction { (view.parent as? ViewGroup)?.removeView(view) }
            .start()
    }

    companion object {
        private var shown: WeakReference<FloatTipBar>? = null

        @JvmStatic
        fun from(activity: Activity): FloatTipBar = FloatTipBar(activity)

        @JvmStatic
        fun createHost(activity: Activity): FloatTipBar = from(activity)

        @JvmStatic
        fun hideAnimated() {
            shown?.get()?.hide()
            shown = null
        }
    }
}
