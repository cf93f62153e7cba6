/*
 * Turns nullable, possibly comma-joined tag strings into keyed pairs that each hold one tag value.
 * It also creates a transparent ShapeDrawable whose intrinsic width equals the given margin.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ShapeDrawable
import app.toast.ResourceUtils
import com.ralbetec.ccc.ui.R

/**
 * Non-blank pieces are kept in order. For example, ",kids, ,song" gives "kids" at index 0, and a
 * string of only commas gives "". The index must be below the number of non-blank pieces.
 */
private fun splitTagAndGet(tagString: String, index: Int = 0): String {
  return tagString.split(",")
    .filter { it.isNotBlank() }
    .takeIf { it.isNotEmpty() }
    ?.get(index)
    ?: ""
}

/**
 * 构建标签对列表，兼容标签可能是逗号拼接的多个值。
 */
fun buildTagPairs(ageTag: String?, typeTag: String?, contentTag: String?): List<Pair<String, String>> {
  return ArrayList<Pair<String, String>>().apply {
    // Null or blank tags are skipped, so the list holds zero to three pairs in age, type, content
    // order.
    if (!ageTag.isNullOrBlank()) add("ageTag" to splitTagAndGet(ageTag))
    if (!typeTag.isNullOrBlank()) add("typeTag" to splitTagAndGet(typeTag))
    if (!contentTag.isNullOrBlank()) add("contentTag" to splitTagAndGet(contentTag))
  }
}

fun createTransparentDivider(margin: Int): ShapeDrawable {
  return ShapeDrawable().apply {
    intrinsicWidth = margin
    colorFilter = PorterDuffColorFilter(
      ResourceUtils.getColorCompat(R.color.common_transparent),
      PorterDuff.Mode.SRC_IN
    )
  }
}
