package com.ralbetec.jalnoren.story.account.campaign.mvp

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 *  福利
 */
data class Welfare(
    val id: String? = "",
    val name: String? = "",
    val icon: String? = "",
    val awardType: String? = "",
    val resourceID: String? = "",
    val num: String? = ""
) : BaseModel()
