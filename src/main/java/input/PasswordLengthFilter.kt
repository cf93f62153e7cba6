/*
 * Caps a password field at twenty characters. When an edit would go past that, it shows a tip
 * toast and trims the new text to what still fits.
 */
package input

import android.text.InputFilter
import android.text.Spanned
import app.toast.toast
import com.ralbetec.jalnoren.story.account.R

class PasswordLengthFilter : InputFilter {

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

        if ((sourceLength + destLength - (dend - dstart)) > 20) {
            R.string.account_text_login_pwd_limit_tips.toast()
            // 计算剩余可输入长度后截取输入内容
            val keep = 20 - (destLength - (dend - dstart))
            // An empty result drops the insertion when no room is left.
            if (keep <= 0 || source == null) return ""
            // For example, typing "abc" into an 18-character field gives keep = 2, so "ab" is
            // inserted.
            return source.subSequence(start, minOf(end, start + keep))
        }
        return null
    }
}
