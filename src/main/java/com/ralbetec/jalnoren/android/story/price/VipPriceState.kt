/*
 * A VIP MarkTag that shows the VIP drawable, keeps the last view it was applied to, and reports
 * isHighlighted from playable, which starts false.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

class VipPriceState : MarkTag("vip") {

    private var view: PriceTagListener? = null
    private var playable = false

    override fun applyTo(view: PriceTagListener) {
        super.applyTo(view)
        this.view = view
    }

    override val iconRes: Int get() = R.drawable.common_icon_tag_vip

    override val isHighlighted: Boolean
        get() = playable
}
