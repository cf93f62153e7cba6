/*
 * Gives LoginView a base whose callbacks all do nothing, except that showAccountName passes this
 * listener and the account name to LoginHelper.handleLogin. Callers subclass it anonymously and
 * override only the callbacks they use.
 */
package com.ralbetec.jalnoren.email.login

import account.view.LoginHelper
import account.view.LoginView
import errors.ApiError

/**
 * Description : 登录的监听类
 */
abstract class LoginListener : LoginView {
    override fun showError(message: String) {
    }

    override fun clearInput() {
    }

    override fun refresh() {

    }


    override fun finish() {

    }

    override fun showAccountName(accountName: String) {
        LoginHelper.handleLogin(this,accountName)
    }

    override fun showNickname(nickname: String) {

    }

    override fun showAvatar(avatar: String) {

    }

    override fun reLogin() {

    }

    override fun showToast(message: String) {

    }

    override fun onBack() {

    }

    override fun onResult(error: ApiError) {

    }
}
