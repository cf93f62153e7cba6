/*
 * Records analytics events for the VIP purchase flow and for login results, each sent through
 * trackEvent with properties added by put inside its block. The object keeps two shared fields
 * that link the events: reportBuyDialogShown stores reason and reportVipPurchaseClick stores page,
 * and the later click and success events read them back. Those two calls must therefore come first
 * for Page and Reason to carry real values, and an empty reason is sent as 未知.
 */
package com.ralbetec.jalnoren.story.account.analytics

import navigation.AccountHelper
import com.ralbetec.jalnoren.base.analysis.trackEvent
import com.ralbetec.jalnoren.story.account.babyInfo.ManageBabyInfoActivity

/**
 * 会员相关统计
 */
object VipAnalytics {

    /**
     * 打开会员权益页面
     */
    @JvmStatic
    fun reportVipPrivilegePage(source: String, albumID: String, audioID: String) {
        // Empty IDs and an empty source are left out of the event instead of being sent blank;
        // e.g. albumID "" with audioID "42" sends only AudioID, plus Source if one is set.
        trackEvent("VIP-打开VIP权益页面") {
            if (albumID.isNotEmpty()) {
                put("AlbumID", albumID)
            }

            if (audioID.isNotEmpty()) {
                put("AudioID", audioID)
            }

            if (source.isNotEmpty()) {
                put("Source", source)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    // 展示购买弹窗时记录的 reason，用于后续购买统计
    @JvmStatic
    var reason: String = ""

    // 点击购买时所在页面
    @JvmStatic
    var page: String = ""

    /**
     * A birthday of 0 or less counts as unset and gives 未知; any positive value is formatted by
     * ManageBabyInfoActivity.formatBabyAge.
     */
    @JvmStatic
    fun getBirthdayText(): String {
        val accountHelper = AccountHelper.AccountState
        val birthdayText = if (accountHelper.getBabyInfo().birthday > 0) {
            ManageBabyInfoActivity.formatBabyAge(accountHelper.getBabyInfo().birthday)
        } else {
            "未知"
        }
        return birthdayText
    }

    /**
     * 展示购买弹窗
     *
     * @param reason 弹窗展示原因，同时记为后续购买统计的 reason
     */
    @JvmStatic
    fun reportBuyDialogShown(reason: String, albumID: String, audioID: String) {
        // Stored before tracking so the later click and success events can report why the dialog
        // appeared; each new dialog overwrites the previous reason.
        this.reason = reason
        trackEvent("VIP-展示购买弹窗") {
            if (reason.isNotEmpty()) {
                put("Reason", reason)
            }

            if (albumID.isNotEmpty()) {
                put("AlbumID", albumID)
            }

            if (audioID.isNotEmpty()) {
                put("AudioID", audioID)
            }

        }
    }

    @JvmStatic
    fun reportVipPurchaseClick(
        page: String, albumID: String, audioID: String,
        subscription: String, price: String
    ) {
        // Unlike the IDs, Page, Reason, Subscription and Sum are always put, even when they are
        // empty.
        trackEvent("VIP-点击购买VIP套餐") {
            if (albumID.isNotEmpty()) {
                put("AlbumID", albumID)
            }

            if (audioID.isNotEmpty()) {
                put("AudioID", audioID)
            }
            // Stored inside the event block so that reportVipPurchaseSuccess can send the same
            // page later.
            this@VipAnalytics.page = page

            // 页面
            put("Page", VipAnalytics.page)

            // 点击购买VIP当前页reason
            put("Reason", reason.ifEmpty { "未知" })

            // 选择的会员套餐类型
            put("Subscription", subscription)

            // 实际支付价格
            put("Sum", price)
        }
    }


    @JvmStatic
    fun reportVipPurchaseSuccess(
        albumID: String, audioID: String, subscription: String,
        price: String
    ) {
        // Page and Reason come from the shared fields rather than from arguments, so a success
        // with no earlier click sends an empty Page.
        trackEvent("VIP-购买VIP成功") {

            if (albumID.isNotEmpty()) {
                put("AlbumID", albumID)
            }

            if (audioID.isNotEmpty()) {
                put("AudioID", audioID)
            }

            // 页面
            put("Page", page)

            // 点击购买VIP当前页reason
            put("Reason", reason.ifEmpty { "未知" })

            // 选择的会员套餐类型
            put("Subscription", subscription)

            // 实际支付价格
            put("Sum", price)
        }
    }

    @JvmStatic
    fun reportVipPurchaseFailed(reason: String) {
        // The reason here is the failure cause passed in; it shadows the shared reason field and
        // leaves that field unchanged.
        trackEvent("VIP-购买VIP失败") {
            // 失败原因
            put("Reason", reason)
        }
    }

    @JvmStatic
    fun reportLoginSuccess(way: String) {
        trackEvent("登录-登录成功") {
            put("Way", way)
        }
    }

    @JvmStatic
    fun reportLoginFailed(way: String, reason: String) {
        trackEvent("登录-登录失败") {
            put("Way", way)
            put("Reason", reason)
        }
    }

}
