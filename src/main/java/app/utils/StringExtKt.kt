/*
 * Parses a string to Int and returns 0 for any unparsable input.
 */
package app.utils

/**
 * 将String转换为Int
 *
 * @return 字符串可以转换成数字时，返回其数字值；否时返回0。
 */
fun String.parseIntOrZero(): Int {
    var r = 0
    try {
        r = this.toInt()
    } catch (e: NumberFormatException) {
    }
    return r
}
