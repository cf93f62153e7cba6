/*
 * Holds one level's card id, title, lock and unlock icons, background media and star counts.
 */
package com.ralbetec.jalnoren.story.answer.bean

import com.ralbetec.jalnoren.core.mvp.BaseBean

data class Item(
    var bgImgUrl: String = "",//背景图
    var bgMusicUrl: String = "",//背景音乐
    var cardID: String = "",
    var lockIconUrl: String = "",
    var passStar: Int = 0,
    var title: String = "",
    var unLockIconUrl: String = "",
    var userStar: Int = 0
) : BaseBean()
