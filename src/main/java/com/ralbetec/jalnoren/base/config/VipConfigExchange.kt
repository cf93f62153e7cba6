/*
 * Holds a title and a target page for one entry. Its private show flag is read only through
 * canShow, which is true only when the flag is exactly 1.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class VipConfigExchange(
    /**
     * 是否显示 0:不显示 1:显示
     */
    private val isShow: Int = 0,
    /**
     * 显示标题
     */
    val showTitle: String? = null,

    /**
     * 跳转页面
     */
    val targetUrl: String? = null,

) : BaseModel() {

    /**
     * 是否显示开关
     */
    fun canShow(): Boolean = 1 == isShow
}
