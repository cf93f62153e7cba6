/*
 * Hands the picture-book screens the app-wide key-value store that PreferenceHelper.getInstance()
 * returns.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.util

import com.ralbetec.jalnoren.base.preference.PreferenceHelper
import common.KeyValueStore

/**
 * 绘本页面的本地设置：即应用的偏好存储 [PreferenceHelper]
 */
object SpUtil {
    @JvmStatic
    fun getInstance(): KeyValueStore = PreferenceHelper.getInstance()
}
