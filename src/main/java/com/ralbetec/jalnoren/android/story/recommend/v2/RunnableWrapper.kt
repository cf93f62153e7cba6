package com.ralbetec.jalnoren.android.story.recommend.v2

/**
 * 包装一个 Runnable
 *
 * @param function 被包装的 Runnable
 */
class RunnableWrapper(val function: Runnable) {

    /**
     * One static flag shared by every instance and by Java callers; it starts false.
     */
    companion object {
        /** 全局共享的启用状态 */
        @JvmStatic
        var isEnabled = false
    }
}
