/*
 * Gives SaveView empty bodies for refresh, finish, reLogin, onResult and onBack, so subclasses
 * override only the callbacks they use.
 */
package com.ralbetec.jalnoren.email.modify

import account.view.SaveView
import errors.ApiError

abstract class ModifyPasswordListenerAdapter:SaveView {
    override fun refresh() {

    }

    override fun finish() {

    }

    override fun reLogin() {

    }

    override fun onResult(xpError: ApiError) {

    }

    override fun onBack() {

    }
}
