/*
 * Contract for area click handlers. handleClick reacts to a tap, while play has an empty default
 * body, so implementations override it only when they support playback.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 所有 event 类的基类都应该实现此接口，用以响应用户的触摸事件, 行为上报在 event 内完成
 */
interface ClickCommand {
    /**
     * 返回值指示事件是否已消费
     */
    fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean
    fun play(ctx: Context, extra: Bundle, o: Any? = null, simpleColumnBean: SimpleColumnBean? = null) {

    }
}
