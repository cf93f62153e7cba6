/*
 * Holds one comment as plain data, with a default for every field; items nests replies, and likes,
 * isLike, replayCount and the line counts can change after loading.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.ralbetec.jalnoren.core.mvp.BaseBean

/**
 * Both line counts start at Integer.MAX_VALUE until real values are set.
 */
data class CommentBean(
    val id: String = "",
    val accountID: String = "",
    val productDeviceID: String = "",
    val nickName: String = "",
    val avatar: String = "",
    val content: String = "",
    var likes: Int = 0,
    val refMsgID: String = "",
    val recordUrl: String = "",
    val iconType: Int = 0,
    val isOfficial: Boolean = false,
    val recordDuration: Int = 0,
    var replayCount: Int = 0,
    val createTime: String = "",
    val time: String = "",
    val items: ArrayList<CommentBean> = arrayListOf(),
    var isLike:Boolean=false,//是否点赞
    var originLineCount: Int = Integer.MAX_VALUE,//显示原始的行数
    var currentLimitLineCount: Int = Integer.MAX_VALUE,//当前需要显示的行数


): BaseBean()
