/*
 * Decides whether the claim-VIP prompt may show: false when VIP is disabled in global config,
 * otherwise the prompt dialog's result for entry 2 (download-VIP tips) or 1 (any other origin,
 * null included).
 */
package com.ralbetec.jalnoren.android.story.device.claimvip

import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.story.account.vip.dlg.VipTipType
import com.ralbetec.jalnoren.story.account.vip.dlg.VipTipsFilter

internal class ClaimVipPromptPolicy : VipTipsFilter {
    override fun accept(from: VipTipType?): Boolean {
        if (GlobalConfigDataHelper.getInstance().vipConfig?.isVipEnabled() != true) return false
        val enter = if (from == VipTipType.DownloadVipType) {
            2
        } else {
            1
        }
        return ClaimVipPromptDialog.showPromptOrFallback(enter) {}
    }
}
