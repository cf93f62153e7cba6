/*
 * A suffix is invalid when it is empty or equals "cn" in any letter case.
 */
package com.ralbetec.android.story.dynamichost

/**
 * 域名后缀是否合法（非空且不等于 cn）
 */
fun String.isValidSuffix(): Boolean {
    return isNotEmpty() && "cn".equals(this, ignoreCase = true).not()
}
