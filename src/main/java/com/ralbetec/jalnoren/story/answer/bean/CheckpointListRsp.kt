/*
 * Holds a page of level Items with its title, background media and counts.
 */
package com.ralbetec.jalnoren.story.answer.bean

import com.ralbetec.jalnoren.core.mvp.BaseBean

data class CheckpointListRsp(
    var bgImgUrl: String = "",
    var bgMusicUrl: String = "",
    var count: Int = 0,
    var items: List<Item> = listOf(),
    var pageCount: Int = 0,
    var title: String = ""
) : BaseBean()
