/*
 * Implements FinishView with empty bodies for its routine callbacks, so an anonymous subclass
 * overrides only the callbacks it handles.
 */
package com.ralbetec.jalnoren.email.register

import errors.ApiError
import account.view.FinishView

abstract class EmptyCallbackAdapter : FinishView {
    override fun refresh() {
    }

    override fun finish() {
    }

    override fun hideLoadingDialog() {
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
