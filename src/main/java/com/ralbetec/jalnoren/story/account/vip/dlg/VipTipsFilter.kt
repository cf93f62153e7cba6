/*
 * Declares a single-method predicate over an optional VipTipType value.
 */
package com.ralbetec.jalnoren.story.account.vip.dlg

/**
 * description：vip弹框拦截器
 */
interface VipTipsFilter {
    /**
     * Implementations must handle a null type.
     */
    fun accept(from: VipTipType?): Boolean
}
