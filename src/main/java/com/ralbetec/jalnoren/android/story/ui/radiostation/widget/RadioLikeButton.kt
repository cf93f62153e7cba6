/*
 * Shows a collect toggle: an SVGA image plus a text label inflated from a layout, with
 * showCollected and showUncollected swapping the icon and label. Disabling dims the whole view to
 * 0.6 alpha and enabling restores full opacity, leaving the collected look as it was.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationViewModel
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView

class RadioLikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(
    context, attrs, defStyle!!
) {
    init {
        LayoutInflater.from(context).inflate(R.layout.listen_view_radio_like_button, this)
        // Must come after inflate, since the view getters look children up by id and would find
        // nothing before the layout is attached.
        showUncollected()
    }

    fun showUncollected() {
        ivLikeAnim.setImageResource(R.drawable.listen_ic_like_white)
        tvLikeAnim.text = "收藏"
    }


    fun showCollected(){
        ivLikeAnim.setImageResource(R.drawable.listen_ic_like_yellow)
        tvLikeAnim.text = "已收藏"
    }

    var mViewModel: RadioStationViewModel? = null
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (isEnabled) {
            showEnabledState()
        } else {
            showDisabledState()
        }
    }

    /**
     * Looked up by id on every access, not cached.
     */
    private val ivLikeAnim: SVGAView
        get() = findViewById(R.id.iv_radio_audio_like)
    private val tvLikeAnim: TextView
        get() = findViewById(R.id.tv_radio_audio_like)

    fun showEnabledState() {
        alpha = 1f
    }

    fun showDisabledState() {
        alpha = 0.6f
    }
}
