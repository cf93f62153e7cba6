/*
 * Keeps the welcome page on/off flag under isOpenWelcome in the storySettingHelper key-value
 * store, which is opened lazily on first use; an unset flag reads as open.
 */
package com.ralbetec.jalnoren.android.story.setting.utils

import android.content.Context
import common.KeyValueStore

object WelcomeSettingHelper {

    private val spUtil by lazy { KeyValueStore.getInstance("storySettingHelper") }

    /**
     * 欢迎页关闭时返回 true
     */
    fun shouldSkipWelcome(ctx: Context): Boolean {
        return !isWelcomeOpen()
    }

    /**
     * 欢迎页开关，默认开启
     */
    fun isWelcomeOpen(): Boolean {
        return spUtil.getBoolean("isOpenWelcome", true)
    }

    fun setWelcomeOpen(isOpen: Boolean) {
        spUtil.putBoolean("isOpenWelcome", isOpen)
    }
}
