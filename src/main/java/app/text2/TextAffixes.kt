/*
 * Removes one leading and one trailing copy of a prefix, which is a comma by default. For example,
 * ",,a," becomes ",a".
 */
package app.text2

object TextAffixes {

    // 移除字符串首尾符号
    fun stripEnclosing(string: String, prefix: String = ","): String {
        var result = string
        if (result.startsWith(prefix)) {
            result = result.substring(prefix.length)
        }
        if (result.endsWith(prefix)) {
            result = result.substring(0, result.length - prefix.length)
        }
        return result
    }
}
