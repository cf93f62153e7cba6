/*
 * Implements QrCodeView with empty bodies, including the expired-code callback, so the captcha
 * request subclass overrides only its success and error callbacks.
 */
package com.ralbetec.jalnoren.email.register

import errors.ApiError
import account.view.QrCodeView

abstract class EmptyCallbackAdapterExt: QrCodeView {

    override fun refresh() {

    }

    override fun finish() {

    }

    override fun hideLoadingDialog() {
    }

    override fun showQrCodeExpired() {
    }

    override fun reLogin() {
    }

    override fun showToast(msg: String?) {
    }

    override fun onResult(e: ApiError?) {
    }

    override fun onBack() {

    }
}
