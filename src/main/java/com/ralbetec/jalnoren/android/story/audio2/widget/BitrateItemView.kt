/*
 * Renders one selectable bitrate option with a label, a message and a VIP tag, all read once from
 * XML attributes when the view is built. A selection change swaps the background color and the
 * text colors. The enabled state and the selection state both set the background alpha to full or
 * 30 percent, so the two paths have to stay in step.
 */
package com.ralbetec.jalnoren.android.story.audio2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.Dimens
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class BitrateItemView : CommonConstrainLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0) : super(
        context,
        attrs,
        defStyle!!
    ) {
        // Inflates the layout into this view itself, so the lazy child lookups below can find
        // their views; the attribute setters after this line depend on that.
        LayoutInflater.from(context).inflate(R.layout.story_item_audio_more_bitrate_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BitrateItemView)
        setNeedVip(ta.getBoolean(R.styleable.BitrateItemView_bi_is_need_vip, false))
        setLabel(ta.getString(R.styleable.BitrateItemView_bi_label).orEmpty())
        setMessage(ta.getString(R.styleable.BitrateItemView_bi_message).orEmpty())
        // The TypedArray is only read above, so it is recycled as soon as those values are copied
        // out.
        ta.recycle()

        // Applies the unselected background and the gray text at construction, so the view looks
        // unselected before any selection change.
        setSelected(false)
    }


    private val tagVipView: View by lazy { findViewById(R.id.tag_vip) }
    private val labelView: TextView by lazy { findViewById(R.id.tv_bitrate_label) }
    private val messageView: TextView by lazy { findViewById(R.id.tv_bitrate_message) }

    private var label = ""
    private fun setLabel(value: String) {
        label = value
        labelView.text = value
    }

    private var message = ""
    private fun setMessage(value: String) {
        message = value
        messageView.text = value
    }


    private var needVip = false
    /**
     * This is the only public read of the attributes; label, message and the VIP flag can only be
     * set from XML.
     */
    fun isNeedVip() = needVip
    private fun setNeedVip(value: Boolean) {
        needVip = value
        tagVipView.visibility = if (needVip) VISIBLE else GONE
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // mutate keeps the alpha change from reaching other drawables that share the same state;
        // 0.3f * 255 is 76.5, which toInt truncates to 76.
        background.mutate().alpha = ((if (isEnabled) 1f else 0.3f) * 255).toInt()
    }

    override var roundValue: Float = Dimens.dpToFloat(12)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val grayColor = resources.getColor(R.color.story_color_828E99)
        val whiteColor = resources.getColor(R.color.common_white)

        // setBackgroundResource replaces the drawable, which drops any alpha set by setEnabled, so
        // the next line applies it again.
        setBackgroundResource(if (isSelected) R.color.selsaria_color_2ED15F else R.color.selsaria_color_F7FAFC)
        background.mutate().alpha = ((if (isEnabled) 1f else 0.3f) * 255).toInt()


        labelView.setTextColor(if (isSelected) whiteColor else grayColor)
        messageView.setTextColor(if (isSelected) whiteColor else grayColor)
    }

}
