/*
 * Stores one favorited resource per row through LitePal, holding the account, the resource type
 * and the resource ID as text.
 */
package com.ralbetec.jalnoren.android.audio.like

import androidx.annotation.Keep
import org.litepal.crud.DataSupport

@Keep
data class LikeRecordItem(
    /**
     * 记录所属的账号 id
     */
    val accountID: Long = 0,

    /**
     * 收藏的资源类型
     */
    val type: Int = -1,

    /**
     * 记录收藏的资源id
     */
    val resID: String = ""
) : DataSupport()
