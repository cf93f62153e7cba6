/*
 * Builds Glide options for album covers, where the circle placeholder shows while loading and on
 * error, and each image is center-cropped and then given a 999 px corner radius.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.story.listen.R

internal object PlaceholderRequestOptions : () -> RequestOptions {
    override fun invoke(): RequestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.base_ui_ic_placeholder_circle)
        .error(R.drawable.base_ui_ic_placeholder_circle)
        .transform(CenterCrop(), RoundedCorners(999))
}
