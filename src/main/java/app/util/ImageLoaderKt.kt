/*
 * Loads an image into an ImageView with Glide, optionally center-cropped with rounded corners, and
 * with a placeholder that is also shown on error.
 */
package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralbetec.jalnoren.core.util.DimenUtil as DensityHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 加载图片文件。
 *
 * @param url 图片地址，为空时加载占位图片
 * @param radiusDp 图片圆角半径(dp)
 * @param placeholderRes 占位图片
 *
 */
fun ImageView.loadImage(
    url: String,
    radiusDp: Int,
    @DrawableRes placeholderRes: Int
) {
    // An empty url loads placeholderRes itself as the image.
    with(
        Glide.with(context)
            .load(if (url.isEmpty()) placeholderRes else url)
            .apply(
                with(
                    RequestOptions()
                        .dontAnimate()
                ) {
                    // radiusDp is converted to pixels; CenterCrop runs before RoundedCorners so
                    // the corners are cut on the cropped bitmap, and a radius of 0 or less adds no
                    // transform.
                    if (radiusDp > 0) {
                        this.transforms(
                            CenterCrop(),
                            RoundedCorners(DensityHelper.dpToPx(radiusDp.toFloat()))
                        )
                    } else this

                    // A placeholderRes of 0 or less sets neither a placeholder nor an error image.
                    if (placeholderRes > 0) {
                        this
                            .placeholder(placeholderRes)
                            .error(placeholderRes)
                    } else this
                }
            )
    ) {
        this.into(this@loadImage)
    }
}
