package com.ralbetec.jalnoren.story.account.campaign.mvp

import com.ralbetec.jalnoren.core.mvp.BaseModel
import java.util.ArrayList

/**
 *  福利 返回
 */
data class CampaignWelfareRsp(
    val id: String? = "",
    val name: String? = "",
    val desc: String? = "",
    val activityType: String? = "",
    val awards: ArrayList<Welfare>? = null
) : BaseModel()
