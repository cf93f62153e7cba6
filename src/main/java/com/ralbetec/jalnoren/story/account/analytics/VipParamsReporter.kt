/*
 * Adds user properties to outgoing analytics params: VipType on every report, and Birthday only
 * when forEvent is false, taken from VipAnalytics.getBirthdayText.
 */
package com.ralbetec.jalnoren.story.account.analytics

import navigation.AccountHelper
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter

class VipParamsReporter : AnalysisReporter.ReportCallback {

    override fun onReport(params: HashMap<String, String>, forEvent: Boolean) {
        putUserParams(params, forEvent)
    }

    fun putUserParams(params: HashMap<String, String>, forEvent: Boolean) {
        val isVip = AccountHelper.isVipUser()

        // 会员状态
        params["VipType"] = if (isVip) "会员" else "非会员"

        // 用户生日
        if (!forEvent){
            params["Birthday"] = VipAnalytics.getBirthdayText()
        }
    }
}
