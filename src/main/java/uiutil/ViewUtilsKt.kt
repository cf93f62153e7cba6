/*
 * Small view helpers: one truncates text with an ellipsis, one fires a haptic tap, and one loads
 * an image into a MagicImageView through Glide.
 */
package uiutil

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView

@SuppressLint("SetTextI18n")
fun TextView.setTextTruncated(
    maxCharCount: Int,
    text: String,
) {
    if (maxCharCount <= 0) {
        setText(text)
        return
    }

    // Example: maxCharCount 5 with abcdefgh shows abcde..., so the displayed text can run three
    // characters past the limit.
    if (text.length <= maxCharCount) {
        setText(text)
    } else {
        setText(text.substring(0, maxCharCount) + "...")
    }
}

@Suppress("DEPRECATION")
fun View.hapticTap() {
    // FLAG_IGNORE_GLOBAL_SETTING requests the feedback even when haptics are turned off in system
    // settings.
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
}

/**
 * 加载图片
 *
 * @param imageView 图片控件
 * @param url 图片链接
 * @param requestOption Glide 请求参数
 */
fun loadImage(imageView: MagicImageView?, url: String, requestOption: RequestOptions) {
    imageView?.loadImageWithCallback(url) {
        try {
            // Loads whatever value the callback receives, with requestOption applied; Glide
            // exceptions are printed and swallowed.
            Glide.with(imageView.context).load(it).apply(requestOption).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
