package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//开关信息
@Keep
data class SwitchCfgEntity @JvmOverloads constructor(
    @SerializedName("isHide3C")
    val isHide3C:Boolean=false, //3c认证按钮是否隐藏
    @SerializedName("isShowJalrivel")
    val isShowJalrivel:Boolean=false //是否显示智能科普
)
