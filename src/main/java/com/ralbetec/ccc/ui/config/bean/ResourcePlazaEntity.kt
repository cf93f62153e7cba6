package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

//资源广场信息
@Keep
data class ResourcePlazaEntity(
    val resourceList: List<ResourcePlazaItem>?
)
