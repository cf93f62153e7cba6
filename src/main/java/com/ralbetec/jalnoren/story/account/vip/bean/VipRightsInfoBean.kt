package com.ralbetec.jalnoren.story.account.vip.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description　会员权利点信息
 */
data class VipRightsInfoBean(
    var productRightsID: Long = 0,
    var rightsID: Long = 0,
    val isNew: Int = 0,
    val isBase: Int = 0,
    var rightsIco: String? = null,
    var detailIco: String? = null,
    var titleName: String? = null,
    var subName: String? = null,
    var sortIndex: String? = null,
    var description: String? = null,
    var isEnd: Boolean = false,

    ) : BaseModel()
