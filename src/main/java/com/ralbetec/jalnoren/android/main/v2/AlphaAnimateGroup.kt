/*
 * Shows a ConstraintLayout Group and fades each referenced view from transparent to opaque over
 * 300 ms, then runs the caller's block; fadeOut hides the group and cancels those fades.
 */
package com.ralbetec.jalnoren.android.main.v2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class AlphaAnimateGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : Group(context, attrs, defStyle!!) {
    private var parentLayout: ConstraintLayout? = null
    private var animating = false
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The Group must sit directly in a ConstraintLayout, or this cast throws; referenced views
        // are found through it.
        parentLayout = parent as ConstraintLayout
    }
    
    fun fadeIn( block: () -> Unit ) {
        visibility = View.VISIBLE
        // A repeat call during a fade still shows the group but neither restarts the fade nor runs
        // its block.
        if (animating) return
        
        animating = true
        referencedIds.forEach { id ->
            parentLayout?.findViewById<View>(id)?.apply {
                alpha = 0f
                animate()?.apply {
                    alpha(1f)
                    duration = 300L
                    start()
                }
            }
        }
        // The delay matches the fade duration rather than listening for the fade's end.
        postDelayed({ onFadeInEnd(this, block) },300L)
    }

    private fun onFadeInEnd( alphaAnimateGroup: AlphaAnimateGroup,block: () -> Unit) {
        alphaAnimateGroup.animating = false
        block()
    }
    
    fun fadeOut() {
        visibility = View.GONE
        referencedIds.forEach { id ->
            parentLayout?.findViewById<View>(id)?.animate()?.cancel()
        }
        animating = false
    }
}
