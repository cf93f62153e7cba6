/*
 * Serves as an invisible entry point for widget deep links. If the privacy check intercepts, it
 * hands the link to LaunchActivity; otherwise it dispatches the link at once, and it finishes in
 * both cases. On Android 8.0 with a translucent or floating window theme, it clears the screen
 * orientation by reflection before super.onCreate and ignores later setRequestedOrientation calls.
 * Because isWindowTranslucentOrFloating returns false on any reflection failure, that special
 * handling is then skipped.
 */
package com.ralbetec.jalnoren.android.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logging.Logger2
import com.ralbetec.jalnoren.android.main.util.SchemeOpenAppManager
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import privacy.PrivacyManager

/**
 * Widgets组件入口
 *
 */
class WidgetsDeepLinkTransferActivity : AppCompatActivity() {
    /**
     * 通过反射将Activity的屏幕方向重置为未指定
     */
    private fun fixOrientation(): Boolean {
        try {
            // Sets screenOrientation to unspecified on the ActivityInfo held in Activity's hidden
            // mActivityInfo field. Access is reset afterwards, and any failure is printed and
            // returns false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field[this]
            (o as ActivityInfo).screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 通过反射判断当前窗口主题是否为透明（Translucent）或浮动（Floating）
     */
    private fun isWindowTranslucentOrFloating(): Boolean {
        var result = false
        try {
            val styleableRClazz = Class.forName("com.android.internal.R\$styleable")
            val windowField = styleableRClazz.getField("Window")
            val window = windowField[null]
            val mWindowStyle = window as IntArray
            // The typed array is recycled in finally even if looking up or calling the hidden
            // static isTranslucentOrFloating throws; any failure leaves result false.
            val typedArray = obtainStyledAttributes(mWindowStyle)
            try {
                val m =
                    ActivityInfo::class.java.getMethod(
                        "isTranslucentOrFloating",
                        TypedArray::class.java
                    )
                m.isAccessible = true
                result = m.invoke(null, typedArray) as Boolean
                m.isAccessible = false
            } finally {
                typedArray.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This compares against API 26 exactly, not a range, and runs before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {
            this.fixOrientation()
        }

        super.onCreate(savedInstanceState)

        if (PrivacyManager.getInstance()
                .checkIntercept(this)
        ) {
            //隐私弹窗未允许，则拉起隐私弹窗页，并将deeplink数据传递到隐私弹窗页
            val intent = Intent(this, LaunchActivity::class.java)
            // The new task flag, the widget flag and all of this intent's extras and data are
            // carried over. LaunchActivity.launchTarget then sees KEY_IS_WIDGETS_DEEPLINK and
            // later calls transferDeepLink with this data string.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_IS_WIDGETS_DEEPLINK, true)
            intent.putExtras(this.intent)
            val deepLinkIntent = this.intent
            if (deepLinkIntent != null) {
                intent.data = deepLinkIntent.data
            }
            startActivity(intent)
            // Passing 0, 0 suppresses the transition animation.
            this.overridePendingTransition(0, 0)
        } else {
            //隐私弹窗已允许，则转交deeplink
            val deepLinkIntent = this.intent
            transferDeepLink(this, deepLinkIntent?.dataString)
        }
        // Finishing in both branches means this activity never stays on screen.
        this.finish()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {
            Logger2.d("BaseMvpActivity", "avoid calling setRequestedOrientation when Oreo.")
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    companion object {
        const val KEY_IS_WIDGETS_DEEPLINK: String = "KeyIsWidgetsDeepLink"

        /**
         * 转交deeplink处理
         */
        fun transferDeepLink(context: Context, deepLink: String?) {
            // Both this activity and LaunchActivity's delayed path use this. A null deepLink is
            // passed through unchanged, and the audio play interceptors are initialized
            // afterwards.
            SchemeOpenAppManager.getInstance()
                .dispatchDeepLinkUrl(deepLink, true)
            AudioPlayHelper.PlayInterceptors.init(context)
        }
    }
}
