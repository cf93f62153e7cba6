package com.ralbetec.jalnoren.story.account.manager

import com.ralbetec.jalnoren.story.account.bean.BabyInfo
import navigation.AccountHelper

/** The signed-in account as the comment screens ask for it, from the account hub (AccountHelper.AccountState). */
object AccountHolder {

    object AccountManager {
        @JvmStatic
        fun getInstance(): AccountManager = this

        @JvmStatic
        fun isLoggedIn(): Boolean = AccountHelper.AccountState.isLoggedIn()

        /** The signed-in account's id (0 when none), whose isSameAccount tells its own comments. */
        @JvmStatic
        fun getBabyInfo(): BabyInfo =
            BabyInfo(accountID = if (isLoggedIn()) AccountHelper.AccountState.getAccountId() else 0L)

        fun isSameAccount(accountId: String, productDeviceId: String): Boolean =
            getBabyInfo().isSameAccount(accountId, productDeviceId)

        /** The account's own avatar and name stand for an empty one on its comments. */
        @JvmStatic
        fun getDisplayAvatar(url: String): String = AccountHelper.AccountState.resolveAvatarUrl(url)

        @JvmStatic
        fun getDisplayNickName(nickName: String): String = AccountHelper.AccountState.resolveNickName(nickName)
    }
}
