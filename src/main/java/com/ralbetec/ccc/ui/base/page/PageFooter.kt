/*
 * Load-more footer built on ClassicsFooter, with a white background and no finish delay. It starts
 * its own progress animation whenever the refresh layout enters Loading, then passes every state
 * change on to the parent class.
 */
package com.ralbetec.ccc.ui.base.page

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.ralbetec.ccc.ui.base.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class PageFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ClassicsFooter(context, attrs) {

    init {
        setBackgroundResource(R.color.selsaria_color_white)
        setFinishDuration(0)
    }


    private fun startLoadingAnimation() {
        mProgressView.setVisibility(View.VISIBLE)
        val animator: Drawable? = mProgressView.getDrawable()
        if (animator is Animatable) {
            (animator as Animatable).start()
        } else {
            // Fallback for drawables that are not Animatable: 36000 degrees over 100000 ms is one
            // turn per second for 100 seconds.
            mProgressView.animate().rotation(36000f).setDuration(100000)
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.Loading -> startLoadingAnimation()
            else -> {}
        }
        // Called for every state, not only Loading.
        super.onStateChanged(refreshLayout, oldState, newState)
    }
}
