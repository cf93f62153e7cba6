package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

//资源广场Item
@Keep
data class ResourcePlazaItem(
    val moduleCode: String,
    val productKey: String,
    val coverUrl: String,
    val actionType: Int, //动作
    val route: String,
    val templateUrl: String //模板地址
)
