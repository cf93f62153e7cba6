/*
 * Holds the VIP settings as mutable, nullable text and URL fields plus three integer switches, and
 * turns those switches into booleans. Every field has a default, so an instance built with no
 * arguments has all text null and all switches 0, and then all three checks return false.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * isVipEnabled treats any nonzero value as on, while the two per-tier checks need exactly 1. For
 * example, isStopVip = 1, isShowVip = 2 and isShowSPVip = 0 gives isVipEnabled true but
 * isBaseVipEnabled false. The per-tier checks ignore isStopVip, so a tier can report enabled while
 * isVipEnabled is false.
 */
data class VipConfig(
    /**
     * 登录提示
     */
    var loginTitle: String? = null,

    /**
     * 是否显示 App-vip 入口 0:停用 1:启用
     */
    var isStopVip: Int = 0,

    /**
     * 购买按钮提示语
     */
    var buyTitle: String? = null,

    /**
     * 模板化提示语
     */
    var unPackageNameTitle: String? = null,
    var unPackageNameContent: String? = null,

    /**
     * 常见问题h5地址
     */
    var questionUrl: String? = null,

    /**
     * vip 规则打开地址
     */
    var vipServerUrl: String? = null,

    /**
     * vip 活动规则打开地址
     */
    var activeRuleUrl: String? = null,

    /**
     * 我的订单h5地址
     */
    var orderUrl: String? = null,

    /**
     * 隐私协议
     */
    var privacyUrl: String? = null,

    /**自动续费协议**/
    var autoRenewUrl: String? = null,

    /**
     * 基础会员权益介绍
     */
    var vipBaseRightDesUrl: String? = null,

    /**
     * 尊享vip权益介绍
     */
    var vipRightDesUrl: String? = null,

    /**
     * 是否显示基础vip入口 0:停用 1:启用
     */
    var isShowVip: Int = 0,

    /**
     * 基础会员描述
     */
    var vipDescription: String? = null,

    /**
     * 是否显示尊享vip入口 0:停用 1:启用
     */
    var isShowSPVip: Int = 0,

    /**
     * 尊享会员描述
     */
    var vipSPDescription: String? = null,

    /**
     * vip状态模板化
     */
    var vipUnPackageNameTitle: String? = null,
    var vipUnPackageNameContent: String? = null,

    /**
     * svip状态模板化
     */
    var sVipUnPackageNameTitle: String? = null,
    var sVipUnPackageNameContent: String? = null,

    /**
     * vip板块长标题
     */
    var vipTitle: String? = null,

    /**
     * s-vip板块长标题
     */
    var sVipTitle: String? = null,
) : BaseModel() {

    /**
     * 基础vip和尊享vip是否启动
     */
    fun isVipEnabled(): Boolean = isStopVip != 0 && ((isShowVip != 0) || (isShowSPVip != 0))

    /**
     * 基础vip是否启用开关按钮
     */
    fun isBaseVipEnabled(): Boolean = 1 == isShowVip

    /**
     * 尊享vip是否启用开关按钮
     */
    fun isEnjoyVipEnabled(): Boolean = 1 == isShowSPVip
}
