/*
 * Exposes the VIP icon drawable id. JvmName lets Java call it as VipIconProvider.getVipIcon().
 */
@file:JvmName("VipIconProvider")

package vip

import com.ralbetec.jalnoren.story.account.R

fun getVipIcon(): Int {
    return R.drawable.account_vip_icon
}
