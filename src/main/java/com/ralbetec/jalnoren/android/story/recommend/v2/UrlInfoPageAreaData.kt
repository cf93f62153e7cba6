/*
 * Holds a route path, title and picture URL for a page area, plus a click command built from
 * itself.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.UrlInfoCommand

/**
 * 包含路由、图片地址、标题字段的动态数据实体类
 */
data class UrlInfoPageAreaData(
    val path: String = "",
    var title: String = "",
    var picUrl: String = "",
) : BasePageAreaData() {

    /**
     * Created on first read and reused after that, so every read returns the same command.
     */
    override val clickCommand: UrlInfoCommand by lazy {
        UrlInfoCommand(this)
    }
}
