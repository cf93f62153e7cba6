/*
 * Bundles VIP and SVIP exchange settings; both are required and private, read only through the
 * getters.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class ExchangeConfigBean(
    private val vipExchange: VipConfigExchange,  //VIP兑换配置
    private val sVipExchange: VipConfigExchange,  //SVIP兑换配置
) : BaseModel() {
    fun getVipExchange(): VipConfigExchange = vipExchange

    fun getSVipExchange(): VipConfigExchange = sVipExchange
}
