/*
 * Opens the customer-service QR share dialog on a live Activity, using the WeChat ID from ARouter
 * as both images and sending shared bitmaps to the business share protocol.
 */
package com.ralbetec.ccc.core.popup

import android.app.Activity
import android.content.Context
import app.config.global.CustomerServiceProvider
import app.protocol.BusinessProtocolProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.ccc.customerservice.QrcodeDialogHelper

object CustomerServiceShare {

    @JvmStatic
    fun shareCustomerService(context: Context) {
        if (context is Activity && !context.isDestroyed) {
            val cscProvider = ARouter.getInstance()
                .build("/mall/config_depository")
                .navigation() as? CustomerServiceProvider
            // A failed lookup or cast yields an empty ID, so DialogManager attempts no image
            // loading.
            val wechatId = cscProvider?.getCustomServiceWeChat().orEmpty()
            QrcodeDialogHelper.showShareQrcode(context, wechatId, wechatId, toShareBlock = { bitmap ->
                BusinessProtocolProvider.shareBitmap(bitmap)
            })
        }
    }
}
