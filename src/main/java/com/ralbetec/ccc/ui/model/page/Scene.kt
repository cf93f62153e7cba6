package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

/**
 * 场景
 */
@Keep
class Scene(
    val headerPicUrl: String = "",
    val bgColor: String = "",
    val areaBeanList: MutableList<AreaBean> = mutableListOf(),
) : PageModel()
