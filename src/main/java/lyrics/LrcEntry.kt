/*
 * Holds one timed lyric line, with an optional second line, and pre-builds two StaticLayouts of
 * its text: one at the focus text size and one at the plain size. A renderer picks one of them
 * through layoutFor. Until layout has run, layoutFor returns null and focusHeight is 0. Each call
 * to layout rebuilds both layouts and resets cachedOffset.
 */
package lyrics

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/**
 * A single LRC line: timestamp + label (and optional secondary label).
 * Pre-lays out static text for two render states (focus / plain).
 */
data class LrcEntry @JvmOverloads constructor(val time: Long, val label: String, var secondLabel: String = "") : Comparable<LrcEntry> {
    private var focusLayout: StaticLayout? = null
    private var plainLayout: StaticLayout? = null
    var cachedOffset = Float.MIN_VALUE

    private fun buildText(): String {
        // The second label goes on its own line only when it is non-empty; otherwise the label is
        // used alone.
        return if (!TextUtils.isEmpty(secondLabel)) "$label\n$secondLabel" else label
    }

    fun layoutFor(isFocus: Boolean): StaticLayout? = if (isFocus) focusLayout else plainLayout

    fun layout(paint: TextPaint, width: Int, align: Int, focusSize: Float, plainSize: Float) {
        // An align of 1 maps to normal, 2 maps to opposite, and any other value centres the text.
        val layoutAlign = when (align) {
            1 -> Layout.Alignment.ALIGN_NORMAL
            2 -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
        val text = buildText()
        // This changes the caller's paint, so it is left at plainSize when the method returns.
        paint.textSize = focusSize
        focusLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setAlignment(layoutAlign)
            .build()
        paint.textSize = plainSize
        plainLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setAlignment(layoutAlign)
            .build()
        // Float.MIN_VALUE acts as the "not yet computed" marker, so any offset cached for the old
        // layouts is dropped.
        cachedOffset = Float.MIN_VALUE
    }

    /**
     * Entries sort by time: 1000 against 2500 gives -1500, so the earlier line comes first.
     */
    override fun compareTo(other: LrcEntry) = (time - other.time).toInt()

    /**
     * This is 0 until layout has built the focus layout.
     */
    val focusHeight: Int get() = focusLayout?.height ?: 0
}
