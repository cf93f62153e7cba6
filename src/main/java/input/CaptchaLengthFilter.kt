/*
 * Caps an edit field at six characters. When an edit would push the text past six, it shows a tip
 * toast and passes on only the leading part of the new input that still fits.
 */
package input

import android.text.InputFilter
import android.text.Spanned
import app.toast.toast
import com.ralbetec.jalnoren.story.account.R

class CaptchaLengthFilter : InputFilter {


    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val sourceLength = source?.length ?: 0
        val destLength = dest?.length ?: 0

        // The length after the edit is the current length, minus the replaced span, plus the new
        // text.
        if ((sourceLength + destLength - (dend - dstart)) > 6) {
            R.string.account_text_login_captcha_no_limit_tips.toast()
            // 只保留新输入中仍能放下的字符
            val keep =
                source.toString().take(maxOf(0, 6 - (destLength - (dend - dstart))))
            // When inserting "67" into "12345" at any position, keep is "6" and only "6" is
            // inserted.
            return keep
        }
        // Returning null accepts the edit unchanged.
        return null
    }
}
