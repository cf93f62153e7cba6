/*
 * Shows a full-screen popup where one of three age groups is picked, and reports the choice
 * through a listener. bindAgeTag stores the current group and the listener, then shows the popup;
 * onCreate wires the clicks and highlights that group. Highlighting works through four selected
 * references, which updateAgeSelection repoints after clearing the old item. A click on an option
 * removes the popup from StoryDialogManager, updates the highlight and calls the listener once the
 * dismiss finishes, while the close button only dismisses.
 */
package com.ralbetec.jalnoren.story.account.babyInfo.age

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.base.bean.AgeGroup
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager

class BabyAgeSwitchPopup(
    context: Context,
    private val source: String
) : FixFullScreenPopupView(context), View.OnClickListener, BaseDialog2 {
    override fun getPriority(): Int = priority

    private var onCheckedListener: ((ageTag: AgeGroup) -> Unit)? = null
    /**
     * These are getters, not cached fields: each access runs findViewById again, and onClick
     * compares the clicked view against a fresh lookup.
     */
    private val ivClose get() = findViewById<View>(R.id.iv_close)
    private val radioBtnAge02 get() = findViewById<View>(R.id.radio_btn_age_0_2)
    private val radioBtnAge24 get() = findViewById<View>(R.id.radio_btn_age_2_4)
    private val radioBtnAge4Above get() = findViewById<View>(R.id.radio_btn_age_4_more)

    private val tvAge02Label get() = findViewById<TextView>(R.id.tv_age_02_label)
    private val tvAge24Label get() = findViewById<TextView>(R.id.tv_age_24_label)
    private val tvAge4aboveLabel get() = findViewById<TextView>(R.id.tv_age_4_more_label)

    private val tvAge02Subtitle get() = findViewById<TextView>(R.id.tv_age_02_subtitle)
    private val tvAge24Subtitle get() = findViewById<TextView>(R.id.tv_age_24_subtitle)
    private val tvAge4aboveSubtitle get() = findViewById<TextView>(R.id.tv_age_4_more_subtitle)

    private val tvAge02Theme get() = findViewById<TextView>(R.id.tv_age_02_theme)
    private val tvAge24Theme get() = findViewById<TextView>(R.id.tv_age_24_theme)
    private val tvAge4aboveTheme get() = findViewById<TextView>(R.id.tv_age_4_more_theme)

    private val priority = 350

    /**
     * Views of the highlighted option; they stay null until updateAgeSelection first maps one of
     * the three known groups.
     */
    private var selectedRadioButton: View? = null
    private var selectedLabelView: TextView? = null
    private var selectedSubtitleView: TextView? = null
    private var selectedThemeView: TextView? = null

    private var ageTag = AgeGroup.UNSELECTED

    /**
     * Each colour helper returns a white variant when selected, or its own role-specific colour
     * when not.
     */
    private fun getLabelColor(isSelect: Boolean): Int {
        return context.getColor(if (isSelect) R.color.common_white else R.color.story_color_242B33)
    }

    private fun getSubtitleColor(isSelect: Boolean): Int {
        return context.getColor(if (isSelect) R.color.common_white90 else R.color.story_color_525C66)
    }

    private fun getThemeColor(isSelect: Boolean): Int {
        return context.getColor(if (isSelect) R.color.common_white else R.color.story_color_0B8B59)
    }

    private fun setupCurrentItemSelect(isSelect: Boolean) {
        selectedRadioButton?.isSelected = isSelect
        selectedLabelView?.setTextColor(getLabelColor(isSelect))
        selectedSubtitleView?.setTextColor(getSubtitleColor(isSelect))
        selectedThemeView?.setTextColor(getThemeColor(isSelect))
    }

    private fun updateAgeSelection() {
        // The old item is cleared first so that only one option shows as selected. For UNSELECTED
        // or any other group the references stay as they were, so the final step highlights the
        // previous item again, or nothing if none was set.
        setupCurrentItemSelect(false)
        when (ageTag) {
            AgeGroup.ZERO_TWO -> {
                selectedRadioButton = radioBtnAge02
                selectedLabelView = tvAge02Label
                selectedSubtitleView = tvAge02Subtitle
                selectedThemeView = tvAge02Theme
            }
            AgeGroup.TWO_FOUR -> {
                selectedRadioButton = radioBtnAge24
                selectedLabelView = tvAge24Label
                selectedSubtitleView = tvAge24Subtitle
                selectedThemeView = tvAge24Theme
            }
            AgeGroup.FOUR_ABOVE -> {
                selectedRadioButton = radioBtnAge4Above
                selectedLabelView = tvAge4aboveLabel
                selectedSubtitleView = tvAge4aboveSubtitle
                selectedThemeView = tvAge4aboveTheme
            }
            else -> {}
        }
        setupCurrentItemSelect(true)
    }

    override fun configPopup() {
        super.configPopup()
        // Scales and fades in from the centre over a shadowed background.
        popupInfo.popupAnimation = com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter
        popupInfo.hasShadowBg = true
    }

    override fun onCreate() {
        ivClose.setOnClickListener(this)
        radioBtnAge02.setOnClickListener(this)
        radioBtnAge24.setOnClickListener(this)
        radioBtnAge4Above.setOnClickListener(this)
        // Shows the ageTag that bindAgeTag stored before calling show().
        updateAgeSelection()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.account_popup_baby_age_switch
    }

    override fun display() {
        // show() is skipped while isShow() returns true.
        if (isShow()) return
        show()
    }

    /**
     * The listener and tag are stored before show(), so anything show() triggers sees the new values.
     */
    fun bindAgeTag(ageTag: AgeGroup, onChecked: (ageTag: AgeGroup) -> Unit) {
        this.onCheckedListener = onChecked
        this.ageTag = ageTag
        show()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        // Runs for every non-null click, the close button included, before the popup is dismissed.
        StoryDialogManager.getInstance().removeDialog(this)

        if (view == ivClose) {
            dismiss()
            return
        }

        // A click on any other view keeps the current ageTag, which is still dismissed and
        // reported below.
        ageTag = if (view == radioBtnAge02) {
            AgeGroup.ZERO_TWO
        } else if (view == radioBtnAge24) {
            AgeGroup.TWO_FOUR
        } else if (view == radioBtnAge4Above) {
            AgeGroup.FOUR_ABOVE
        } else {
            ageTag
        }

        updateAgeSelection()

        // The listener is called from the block handed to dismissWith, not directly here. The close path
        // returns earlier and never reaches it.
        val popup = this
        dismissWith {
            notifyChecked(popup)
        }
    }

    /**
     * Reads ageTag when called, which is after the dismiss completes, not when the click happened.
     */
    private fun notifyChecked(popup: BabyAgeSwitchPopup) {
        popup.onCheckedListener?.invoke(ageTag)
    }
}
