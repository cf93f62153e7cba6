/*
 * Builds Glide RequestOptions for recommend-page images: a rounded variant with a 999-pixel corner
 * radius, a center-cropped variant and a plain variant. Each uses one drawable as both placeholder
 * and error image. The get-prefixed functions only delegate, and every call creates a new
 * RequestOptions.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.story.listen.R

// ==================== RequestOptions ====================
fun placeholderCircleOptions(): RequestOptions =
    RequestOptions()
        .placeholder(R.drawable.base_ui_ic_placeholder_circle)
        .error(R.drawable.base_ui_ic_placeholder_circle)
        .transform(RoundedCorners(999))

/**
 * Uses the same drawable for placeholder and error, and applies center-crop scaling to the loaded
 * image.
 */
fun centerCropOptions(): RequestOptions =
    RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.ccc_ui_ic_placeholder)
        .error(R.drawable.ccc_ui_ic_placeholder)

/**
 * Uses the same placeholder as centerCropOptions but sets no transformation.
 */
fun placeholderOptions(): RequestOptions =
    RequestOptions()
        .placeholder(R.drawable.ccc_ui_ic_placeholder)
        .error(R.drawable.ccc_ui_ic_placeholder)

// The same options in the call form that the handlers use.
fun getPlaceholderCircleOptions(): RequestOptions = placeholderCircleOptions()
fun getCenterCropOptions(): RequestOptions = centerCropOptions()
fun getPlaceholderOptions(): RequestOptions = placeholderOptions()
