/*
 * Finishes every login, one-key login, login client, email login and email register activity in
 * ActivityUtils' activity list, for the closeLoginActivityInTask action. Params are ignored.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import action.ActionResponse
import action.BaseAction
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.email.login.LoginWithEmailActivity
import com.ralbetec.jalnoren.email.register.RegisterWithEmailActivity
import com.ralbetec.jalnoren.story.account.login.LoginActivity
import com.ralbetec.jalnoren.story.account.login.LoginClientActivity
import com.ralbetec.jalnoren.story.account.login.OneKeyLoginActivity

/**
 * 关闭app内的登录页面
 */
class CloseLoginActivitiesAction : BaseAction("closeLoginActivityInTask") {
    override fun execute(params: Any?): ActionResponse {
        // This holds the whole activity list, not only the top activity.
        val currentTopActivity = ActivityUtils.getActivityList()
        currentTopActivity.forEach { activity ->
            if (activity is LoginActivity
                || activity is OneKeyLoginActivity
                || activity is LoginClientActivity
                || activity is LoginWithEmailActivity
                || activity is RegisterWithEmailActivity
            ) {
                activity.finish()
            }
        }
        // Returns ActionResponse("0") whether or not any activity matched.
        return ActionResponse("0")
    }
}
