package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep

/**
 * 添加vip返回参数
 */
@Keep
open class AddVipResp {
    //新增到vip表自增id
    var addVipID: Int = 0

    //到期日期
    var endDate: String = ""

    //设备id
    var deviceID: String = ""
}
