/*
 * Lets the user change their age by rewriting the current baby's birth date through the account
 * service, then copies the service's baby info into AccountManager. Nothing is sent when nobody is
 * logged in or the baby has no positive ID.
 */
package com.ralbetec.jalnoren.android.main.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.account.api.AccountService2
import com.ralbetec.android.account.base.bean.BabyInfo
import navigation.AccountHelper.AccountState
import com.ralbetec.jalnoren.story.account.helpers.AccountListenerAdapter
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import services.ServiceManagerImpl
import java.util.Calendar

class MainViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    private val accountService: AccountService2 by lazy {
        ServiceManagerImpl.getInstance()
            .getService("Account") as AccountService2
    }

    /**
     * 根据年龄修改宝宝出生日期
     */
    fun updateUserAge(activity: FragmentActivity, age: Int) {
        val helper = AccountState
        if (!helper.isLoggedIn()) {
            return
        }
        val baby =
            helper.getBabyInfo().takeIf { it.babyID > 0 } ?: return
        // Only the year moves: the birth date becomes now minus age years, keeping the current
        // month, day and time. So age 3 with current year Y gives Y − 3, and age 0 gives the
        // current moment.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - age
        accountService.submitRecord(activity,
            baby.babyID,
            calendar.timeInMillis,
            baby.nickName,
            baby.sex,
            baby.avatarUrl,
            object : AccountListenerAdapter() {
                override fun onBabyInfo(babyInfo: BabyInfo?) {
                    // The callback's babyInfo argument is ignored; what gets stored is whatever
                    // accountService.babyInfo holds when the callback fires.
                    AccountManager.instance.updateBabyInfo(accountService.babyInfo)
                }
            })
    }
}
