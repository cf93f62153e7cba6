package app.text

/**
 * 文本标记分隔符 @@@ 提取扩展方法
 */

private const val MARKER = "@@@"

/**
 * 提取标记符号 @@@ 之前的内容。
 * 无标记时返回空字符串。
 */
fun String.substringBeforeMarker(): String {
    val idx = indexOf(MARKER)
    // Only the first @@@ counts: "a@@@b@@@c" gives "a" here and "b@@@c" after.
    return if (idx >= 0) substring(0, idx) else ""
}

/**
 * 提取标记符号 @@@ 之后的内容。
 * 无标记时返回空字符串。
 */
fun String.substringAfterMarker(): String {
    val idx = indexOf(MARKER)
    return if (idx >= 0) substring(idx + MARKER.length) else ""
}
