package com.ralbetec.jalnoren.story.answer.bean

import com.ralbetec.jalnoren.core.mvp.BaseBean

/**
 * Description: 问答首页的专辑
 */
data class CheckpointListDetail(
    //专辑标题
    val title: String = "",
    //有多少个完成
    var answeredCount: Int = 0,
    //总共多少个
    val totalCount: Int = 0,
    //总共多少个页面
    val pageCount: Int = 0,
    ///专辑的背景
    val bgImgUrl: String = "",
    ///专辑的音乐
    val bgMusicUrl: String = ""
) : BaseBean()
