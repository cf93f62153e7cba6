/*
 * Provides a centered text option that switches between a normal look and a highlighted look, and
 * the timer popup uses one for each choice. The initial chosen state and the highlight background
 * come from XML attributes, and setChosen repaints the text color and background whenever the
 * selection changes.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.timer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class TimerOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonTextView(context, attrs, defStyle!!) {

    private var chosen = false
    //选中背景颜色
   private var highlightBackground = R.color.selsaria_color_2ED15F

    companion object{
        private val selectedTextColor = R.color.common_white
        private val normalTextColor = R.color.story_color_828E99
        private val normalBackground = R.color.story_color_F7FAFC
    }


    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TimerOptionView)
        chosen = array.getBoolean(R.styleable.TimerOptionView_tov_is_choose, chosen)
        highlightBackground = array.getResourceId(R.styleable.TimerOptionView_tov_highlight_color, highlightBackground)
        // Attributes are read before recycling; the view then applies the normal look and lets
        // setChosen override it.
        array.recycle()

        setGravity(Gravity.CENTER)
        setTextSize(15f)
        setTextColor(ContextCompat.getColor(context, normalTextColor))
        setBackgroundResource(normalBackground)
        setChosen(chosen)
    }

    fun setChosen(value: Boolean) {
        chosen = value
        if (chosen) {
            setTextColor(ContextCompat.getColor(context, selectedTextColor))
            setBackgroundResource(highlightBackground)
        } else {
            setTextColor(ContextCompat.getColor(context, normalTextColor))
            setBackgroundResource(normalBackground)
        }
    }
}
