/*
 * Rejects any edit whose new text contains a character in the range U+4E00 to U+9FA5. It returns
 * an empty replacement, so the whole insertion is dropped, not just that character.
 */
package input

import android.text.InputFilter
import android.text.Spanned

class ChineseCharFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var destCh: String
        val regex = "[\\u4E00-\\u9FA5]"

        // Every character of source is checked, not only the start..end slice.
        for (i in source.indices) {
            destCh = source[i].toString()
            if (destCh.matches(regex.toRegex())) {
                return ""
            }
        }

        return null
    }
}
