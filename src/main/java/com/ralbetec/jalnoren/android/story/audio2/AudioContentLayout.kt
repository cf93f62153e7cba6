/*
 * Inflates listen_view_audio_content into itself and offers two setters: one puts transcript text
 * into a TextView, the other gives a container view to the ParentClickScrollView as its
 * parentView.
 */
package com.ralbetec.jalnoren.android.story.audio2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

/**
 * 显示音频文稿文字内容的View
 */
@SuppressLint("ClickableViewAccessibility")
class AudioContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int? = 0) :
    CommonConstrainLayout(context, attrs, defStyleAttr) {

    /**
     * Both lookups are lazy, so they first run when a setter is called, after init has inflated
     * the layout that holds these ids.
     */
    private val mScv by lazy { findViewById<ParentClickScrollView>(R.id.scv) }
    private val tvAudioContent by lazy { findViewById<TextView>(R.id.tv_audio_content) }

    init {
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.listen_view_audio_content, this)
    }


    fun setAudioContent(content: CharSequence) {
        tvAudioContent.text = content
    }

    fun setContainer(container: View) {
        mScv.parentView = container
    }
}
