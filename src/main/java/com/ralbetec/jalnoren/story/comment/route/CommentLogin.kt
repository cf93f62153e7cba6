package com.ralbetec.jalnoren.story.comment.route

import android.os.Bundle
import navigation.AccountHelper

/** Whether a user is signed in, for the comment input (writing needs an account). */
object UserLoginChecker {
    @JvmStatic
    fun isLogin(): Boolean = AccountHelper.AccountState.isLoggedIn()
}

/** Opens the app's login page for the comment input. */
object LoginNavigator {
    @JvmStatic
    fun startLogin(bundle: Bundle) {
        AccountHelper.openLoginForResult(bundle)
    }
}
