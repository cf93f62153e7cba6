package com.ralbetec.ccc.ui.base.page

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.ralbetec.ccc.ui.base.R
import q8.f_2
import r8.b_2

class PageFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ClassicsFooter(context, attrs) {

    init {
        setBackgroundResource(R.color.selsaria_color_white)
        g(0)
    }


    private fun startLoadingAnimation() {
        f.setVisibility(View.VISIBLE)
        val animator: Drawable? = f.getDrawable()
        if (animator is Animatable) {
            (animator as Animatable).start()
        } else {
            // Fallback when the drawable cannot animate itself: 36000 degrees over 100000 ms is
            // 100 turns at one turn per second.
            f.animate().rotation(36000f).setDuration(100000)
        }
    }

    /**
     * Only the Loading state starts the spinner. The superclass still handles every state
     * afterwards.
     */
    override fun q(refreshLayout: f_2, oldState: b_2, newState: b_2) {
        when (newState) {
            b_2.Loading -> startLoadingAnimation()
            else -> {}
        }
        super.q(refreshLayout, oldState, newState)
    }
}
