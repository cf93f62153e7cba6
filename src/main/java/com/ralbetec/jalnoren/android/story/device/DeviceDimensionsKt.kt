/*
 * Reads the horizontal padding for recommend items from resources as a pixel size.
 */
package com.ralbetec.jalnoren.android.story.device

import android.content.Context
import com.ralbetec.jalnoren.story.listen.R

fun Context.getRecommendItemPaddingHorizontal(): Int {
    return this.resources.getDimensionPixelSize(
        R.dimen.recommend_v2_item_padding_horizontal
    )
}
