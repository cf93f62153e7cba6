/*
 * Copies any CharSequence into a new SpannableString with one span over the text: a drawable
 * image, a resource color, a text style or a colored clickable span. The image helper and the
 * resource-color helper resolve resources through the application context held by MqttManager, so
 * they need no view.
 */
package com.ralbetec.ccc.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.mqtt.manager.MqttManager
import app.toast.ClickThrottle
import android.text.style.ImageSpan

object SpannableUtils {

    @JvmStatic
    fun CharSequence.withImageSpan(@DrawableRes res: Int): SpannableString {
        val spannableString = SpannableString(this)
        val drawable = ContextCompat.getDrawable(MqttManager.getInstance().appContext, res)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        val imageSpan = ImageSpan(drawable!!)
        // Only the last character is replaced by the image, since the span runs from lastIndex to
        // length: for "Tap *" (length 5) it covers index 4. The receiver therefore needs at least
        // one character.
        spannableString.setSpan(
            imageSpan, lastIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    @JvmStatic
    fun CharSequence.withColorSpan(@ColorRes color: Int): SpannableString {
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                MqttManager.getInstance().appContext, color
            )
        )
        val spannableString = SpannableString(this)
        spannableString.setSpan(
            colorSpan, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * appearance goes straight to StyleSpan, so it takes Typeface style constants such as
     * Typeface.BOLD.
     */
    @JvmStatic
    fun CharSequence.withStyleSpan(appearance: Int): SpannableString {
        val spannableString = SpannableString(this)
        val boldSpan = StyleSpan(appearance)
        spannableString.setSpan(
            boldSpan, 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    @JvmStatic
    fun CharSequence.withClickSpan(
        textView: TextView, @ColorInt color: Int, listener: View.OnClickListener?
    ): SpannableString {
        // LinkMovementMethod passes touches to ClickableSpan; without it, onClick never runs. The
        // setting applies to the whole TextView.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableString(this)
        val colorSpan = ForegroundColorSpan(color)
        val clickSpan = object : ClickableSpan() {
            // Replaces the default link look with no underline, the given color and a transparent
            // highlight, so a press shows no background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = color
                textView.highlightColor = ContextCompat.getColor(textView.context, android.R.color.transparent)
            }

            override fun onClick(widget: View) {
                // Taps that ClickThrottle reports as too quick are dropped, and a null listener
                // makes every tap do nothing.
                if (ClickThrottle.isCalledTooQuickly()) return
                listener?.onClick(widget)
            }
        }
        spannableString.setSpan(colorSpan, 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickSpan, 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}
