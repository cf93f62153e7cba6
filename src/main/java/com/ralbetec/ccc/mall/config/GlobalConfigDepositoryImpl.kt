/*
 * Provider that returns the customer service WeChat QR code from ConfigCache, or an empty string
 * when none is cached; init does nothing.
 */
package com.ralbetec.ccc.mall.config

import android.content.Context
import app.config4.ConfigCache
import app.config.global.CustomerServiceProvider
import com.alibaba.android.arouter.facade.template.IProvider

class GlobalConfigDepositoryImpl: CustomerServiceProvider, IProvider {

    // 客服微信二维码
    override fun getCustomServiceWeChat(): String = ConfigCache.getCustomerServiceWxQrCode() ?: ""

    override fun init(context: Context?) {

    }


}
