/*
 * Data model that wraps a single BabyInfo value.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * userInfo has no default and is read-only, so every caller must supply it.
 */
data class ResBabyInfo(
        val userInfo: BabyInfo
): BaseModel()
