package com.ralbetec.ccc.ui.base.widget.anim

import android.content.Context
import android.util.AttributeSet
import anim.IAnimView
import app.listener.StateListener
import org.libpag.PAGView

class PagViewImpl : PAGView, IAnimView {
    private val tag = "IAnimView"
    private val listeners = mutableListOf<StateListener>()

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {

    }

    override fun setPath(path: String): Boolean {
        return if (path.startsWith("http://") || path.startsWith("https://")) {
            super.setPath(path)
        } else {
            super.setPath("assets://$path")
        }
    }

    private val pagListener = object : PAGViewListener {
        override fun onAnimationStart(view: PAGView?) {
            val anim = view ?: return
            listeners.forEach {
                it.onStart(anim as IAnimView)
            }
        }

        override fun onAnimationEnd(view: PAGView?) {
            val anim = view ?: return
            listeners.forEach {
                it.onStop(anim as IAnimView)
            }
        }

        // Cancel maps to onChange rather than onStop.
        override fun onAnimationCancel(view: PAGView?) {
            val anim = view ?: return
            listeners.forEach {
                it.onChange(anim as IAnimView)
            }
        }

        override fun onAnimationRepeat(view: PAGView?) {
        }

        override fun onAnimationUpdate(view: PAGView?) {
        }

    }

    override fun repeatPlay(repeatCount: Int) {
        this.setRepeatCount(repeatCount)
        this.play()
    }

    override fun playRepeated(repeatCount: Int){
        this.repeatPlay(repeatCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so the listener is registered only
        // while attached.
        this.addListener(pagListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.removeListener(pagListener)
    }

    /**
     * Always throws, so any caller that seeks frames on this view must expect
     * UnsupportedOperationException.
     */
    fun setCurrentFrame(currentFrame: Int) {
        throw UnsupportedOperationException("setCurrentFrame is unsupported in PagViewImpl")
    }
}
