/*
 * Drops the whole inserted text if it holds a space anywhere, so pasting "a b" inserts nothing.
 */
package input

import android.text.InputFilter
import android.text.Spanned

/**
 * 功能描述: 禁止输入空格
 */
class SpaceFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.toString().contains(" ")) {
            return ""
        }

        // Text without a space is accepted unchanged.
        return null
    }
}
