package com.ralbetec.jalnoren.core.image.strategy

import androidx.annotation.DrawableRes

/**
 * How one image load shows: its crop ([CROP_CENTER] crops the image to fill the view), the placeholder
 * shown while loading and the image shown when loading fails (0: none).
 */
class ImageLoadConfig private constructor(
    val cropType: Int,
    @DrawableRes val placeHolderResId: Int,
    @DrawableRes val errorResId: Int
) {

    class Builder {
        private var cropType = 0
        private var placeHolderResId = 0
        private var errorResId = 0

        fun setCropType(type: Int) = apply { cropType = type }

        fun setPlaceHolderResId(@DrawableRes resId: Int) = apply { placeHolderResId = resId }

        fun setErrorResId(@DrawableRes resId: Int) = apply { errorResId = resId }

        fun build() = ImageLoadConfig(cropType, placeHolderResId, errorResId)
    }

    companion object {
        const val CROP_CENTER = 1
    }
}
