/*
 * Decides, for each activity, whether the NFC lifecycle callback it extends should skip that
 * activity, and hands out one lazily created shared instance. shouldIgnoreActivity checks in
 * order: activities not implementing NfcRequirement are ignored, then a fixed set of launch,
 * splash, login and registration screens, and for the rest the answer is the inverse of the
 * activity's own needNfc().
 */
package com.ralbetec.jalnoren.android.main.setup

import android.app.Activity
import app.nfc.NfcRequirement
import com.ralbetec.jalnoren.android.main.SplashActivity
import com.ralbetec.jalnoren.android.privacy.LaunchActivity
import com.ralbetec.jalnoren.email.login.LoginWithEmailActivity
import com.ralbetec.jalnoren.email.register.RegisterWithEmailActivity
import com.ralbetec.jalnoren.story.account.login.LoginClientActivity
import com.ralbetec.jalnoren.story.account.login.OneKeyLoginActivity
import com.ralbetec.ccc.nfc.NfcLifecycleCallback
import com.ralbetec.ccc.nfc.logNfc

/**
 * nfc检测页面过滤
 * **/
class NfcActivityFilter private constructor() : NfcLifecycleCallback(){

    private val activityNames: MutableList<String>

    init {
        // Fully qualified class names, matched by equality with activity.javaClass.name, so only
        // these exact classes match and their subclasses do not.
        activityNames = ArrayList<String>().apply {
            add(LaunchActivity::class.java.name)
            add(SplashActivity::class.java.name)
            add(LoginClientActivity::class.java.name)
            add(OneKeyLoginActivity::class.java.name)
            add(LoginWithEmailActivity::class.java.name)
            add(RegisterWithEmailActivity::class.java.name)
        }
    }

    /**
     * 是否忽略
     * activity 页面
     * @return [Boolean] true：忽略
     * **/
    override fun shouldIgnoreActivity(activity: Activity): Boolean {
        //1.未实现NfcRequirement的页面不需要分发
        if (activity !is NfcRequirement){
            logNfc("["+activity+"]不需要nfc分发")
            return true
        }

        //2.忽略名称为activityName的Activity
        if(activityNames.contains(activity.javaClass.name)){
            // Listed screens are skipped even when their needNfc() would return true.
            return true
        }
        //3.检测是否需要分发nfc？
        return !activity.needNfc()
    }

    companion object{
        @JvmStatic
        fun getInstance(): NfcActivityFilter{
            return singleton
        }

        /**
         * Built on the first getInstance() call under a lock, so concurrent first callers get the
         * same object.
         */
        private val singleton: NfcActivityFilter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NfcActivityFilter()
        }
    }
}
