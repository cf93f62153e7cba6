/*
 * Album-detail variant of the switch-to-device button. After the base class has inflated and
 * styled its children, it shrinks the icon and label heights to 63% of this layout and replaces
 * the bold label font with the default one.
 */
package com.ralbetec.jalnoren.story.ccc.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import com.ralbetec.jalnoren.story.ccc.R

class AlbumDetailSwitchToDeviceButton(
    ctx:Context,
    attributeSet: AttributeSet
):SwitchToDeviceButton(ctx, attributeSet){

    init {
        val constraintSet = ConstraintSet()
        // Cloning copies the constraints that the base init already inflated, because superclass
        // init runs first. Applying the set then changes only the two heights.
        constraintSet.clone(this)

        constraintSet.constrainPercentHeight(R.id.ifv_play_status, 0.63f)
        constraintSet.constrainPercentHeight(R.id.tv_play_label, 0.63f)

        constraintSet.applyTo(this)

        // This overrides the DEFAULT_BOLD typeface that the base init set on the same label.
        mLabelView.typeface = Typeface.DEFAULT
    }
}
