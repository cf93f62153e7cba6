/*
 * Single-line settings row. It inflates its own layout, reads the label, icon and switch flag from
 * XML attributes, and shows either a toggle switch or an arrow. Property setters write straight to
 * child views, so they work at any time after init. Tapping the switch flips switchOpen and
 * reports the new state through optionSwitchBlock, and taps that come too quickly are ignored.
 */
package com.ralbetec.jalnoren.android.story.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.toast.ClickThrottle
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class OptionItemSingleLine @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {
    /**
     * Only read in onFinishInflate, so assigning it later does not change the image.
     */
    var optionIcon: Int = 0
    var optionLabel: String = ""
        set(value) {
            field = value
            findViewById<CommonTextView>(R.id.tv_option_label).text = field
        }
    /**
     * A count above zero shows the badge with the number, so 3 shows "3". Zero or a negative count
     * hides the badge with GONE.
     */
    var messageNum: Int = 0
        set(value) {
            field = value
            if (field > 0) {
                findViewById<CommonTextView>(R.id.iv_option_message).visibility = View.VISIBLE
                findViewById<CommonTextView>(R.id.iv_option_message).text =
                        field.toString()
            } else {
                findViewById<CommonTextView>(R.id.iv_option_message).visibility =
                        View.GONE
            }
        }

    var hasTips: Boolean = false
        set(value) {
            field = value
            findViewById<ImageFilterView>(R.id.iv_option_tips).visibility =
                    if (field) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        }
    var optionSwitchEnable: Boolean = false
        set(value) {
            field = value
            updateSwitchVisibility()
        }
    var switchOpen: Boolean = false
        set(value) {
            field = value
            findViewById<ImageFilterView>(R.id.switch_single_option).isSelected = field
        }
    /**
     * Invoked after the tap has toggled switchOpen, with the new value.
     */
    var optionSwitchBlock: ((Boolean) -> Unit)? = null

    /**
     * The layout is inflated first because the setters for optionLabel and optionSwitchEnable look
     * up child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.story_mine_item_single_line_option, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionItemSingleLine)
        // A missing attribute gives an empty label instead of null.
        optionLabel = typedArray.getString(R.styleable.OptionItemSingleLine_sloi_option_label) ?: ""
        // With no attribute the id stays 0, and onFinishInflate then skips setting the image.
        optionIcon = typedArray.getResourceId(R.styleable.OptionItemSingleLine_sloi_option_icon, optionIcon)
        optionSwitchEnable = typedArray.getBoolean(R.styleable.OptionItemSingleLine_sloi_option_switch_enable, optionSwitchEnable)
        typedArray.recycle()
        setBackgroundResource(R.color.common_white)
    }

    /**
     * Runs only when this view is inflated from XML. A row built in code gets no icon and no
     * switch click listener.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (optionIcon > 0) {
            findViewById<ImageFilterView>(R.id.iv_option_icon)?.setImageResource(optionIcon)
        }
        findViewById<CommonTextView>(R.id.tv_option_label).text = optionLabel
        updateSwitchVisibility()
        findViewById<ImageFilterView>(R.id.switch_single_option).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A throttled tap returns before the state flips, so the callback is not invoked
                // for it.
                if (ClickThrottle.isCalledTooQuickly()) return

                switchOpen = !switchOpen
                optionSwitchBlock?.invoke(switchOpen)
            }
        })
    }

    /**
     * Exactly one of the switch and the arrow is visible at a time.
     */
    private fun updateSwitchVisibility() {
        if (optionSwitchEnable) {
            findViewById<ImageFilterView>(R.id.switch_single_option).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_option_arrow).visibility = View.GONE
        } else {
            findViewById<ImageFilterView>(R.id.switch_single_option).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_option_arrow).visibility = View.VISIBLE
        }
    }
}
