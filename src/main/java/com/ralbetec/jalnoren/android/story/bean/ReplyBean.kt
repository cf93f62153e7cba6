/*
 * Data holder for a reply count; it defaults to 0, and @Keep keeps it from being removed or
 * renamed when the code is shrunk.
 */
package com.ralbetec.jalnoren.android.story.bean

import androidx.annotation.Keep

@Keep
data class ReplyBean(
    val count: Int = 0
)
