/*
 * A no-op ClickCommand. handleClick only logs and returns true, which marks the tap as consumed,
 * and play does nothing, so callers get neither navigation nor playback.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import logging.Logger2

class DefaultClickCommand : ClickCommand {
    override fun play(ctx: Context, extra: Bundle, o: Any?, simpleColumnBean: SimpleColumnBean?) {
        // 默认实现不播放任何内容
    }

    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        Logger2.d("I am a default impl of click command, doing nothing")
        return true
    }
}
