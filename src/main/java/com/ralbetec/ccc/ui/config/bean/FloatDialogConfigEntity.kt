package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

/*
* 首页的浮动栏
* */
@Keep
data class FloatDialogConfigEntity @JvmOverloads constructor(
    val picUrl: String = "",// 底图
    val targetUrl: String = "",
    var configID: Int = 0
)
