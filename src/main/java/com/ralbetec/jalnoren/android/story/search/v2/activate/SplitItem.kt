/*
 * A separator row model whose color is a @ColorInt parsed by Color.parseColor from six hex digits,
 * so it is fully opaque.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

import android.graphics.Color
import androidx.annotation.ColorInt

data class SplitItem(@ColorInt val color: Int = Color.parseColor("#F0F2F5"))
