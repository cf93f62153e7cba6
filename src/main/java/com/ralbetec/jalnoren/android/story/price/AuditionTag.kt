/*
 * Non-highlighted tag with the audition icon; resolveAudioTag picks it when auditionType is below
 * 2.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 *@description 试听标签
 */
class AuditionTag : MarkTag("试听") {
    override val isHighlighted: Boolean
        get() = false
    override val iconRes: Int = R.drawable.common_icon_tag_audition
}
