/*
 * Forwards a QR-code share request to the shared DialogManager by copying the two image strings
 * and the share callback into its ShareConfig.
 */
package com.ralbetec.ccc.customerservice

import android.content.Context
import android.graphics.Bitmap

object QrcodeDialogHelper {

    @JvmStatic
    fun showShareQrcode(ctx: Context, dialogImg: String, shareImg: String, toShareBlock: ((Bitmap) -> Unit)?) {
        DialogManagerHolder.dialogManager.show(ctx) {
            this.dialogImg = dialogImg
            this.shareImg = shareImg
            this.toShareBlock = toShareBlock
        }
    }
}
