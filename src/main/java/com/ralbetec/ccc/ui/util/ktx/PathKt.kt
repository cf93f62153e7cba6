/*
 * Shortens a nullable path string, and returns an empty string for null or empty input.
 */
package com.ralbetec.ccc.ui.util.ktx

/**
 * 处理路径字符串
 * @return 字符串为空时返回空字符串；含有/时去掉最后一个字符；否则返回第一个/之后的部分
 */
fun String?.parentPath()=
    when{
        !isNullOrEmpty()&&contains("/") -> substring(0,lastIndex)
        // With no slash, indexOf gives -1, so the whole string comes back.
        !isNullOrEmpty() -> substring(indexOf("/") + 1)
        else -> ""
    }
