/*
 * Shows the email registration screen with its layout and bar colour. On finish, it can skip the
 * exit transition when the launching intent asks for that.
 */
package com.ralbetec.jalnoren.email.register

import android.app.Activity
import android.os.Parcelable
import app.view.cachedProperty
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseActivity
import kotlin.reflect.KProperty

class RegisterWithEmailActivity : BaseActivity() {

    //是否需要取消转场动画
    private val isCancelTransitionAnimate: Boolean by cachedProperty { activity: Activity?, property: KProperty<*> ->
        val name: String? = "isCancelTransitionAnimate"
        val key = name ?: property.name
        // Parcelable types are read as parcelable extras, everything else as serializable extras
        val extra = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            activity?.intent?.getParcelableExtra<Parcelable>(key)
        } else {
            activity?.intent?.getSerializableExtra(key)
        }
        extra as? Boolean ?: false
    }

    override fun finish() {
        super.finish()
        // Calling overridePendingTransition(0, 0) right after super.finish() replaces the exit
        // animation with none.
        isCancelTransitionAnimate.let { cancel ->
            if (cancel) {
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_register_email
    }

    override fun getDefaultBarColor(): Int {
        return R.color.ui_3c_transparent
    }

}
