/*
 * Runs the privacy-consent launch flow on top of BaseLaunchActivity, naming SplashActivity as the
 * target and supplying the channel code and the privacy dialog. If the user rejects, it shows a
 * custom toast and clears buffered analytics events. When the chain completes, it initializes
 * SetupInitializer and queues an acceptance event. launchTarget sends widget deep links to
 * WidgetsDeepLinkTransferActivity after a delay instead of opening the target. openWithDeepLink
 * builds the app's own deep-link URI for outside callers.
 */
package com.ralbetec.jalnoren.android.privacy

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.ralbetec.android.business2.taskchains.ITaskChain
import com.ralbetec.android.mvp.library.R
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogTaskProvider
import com.ralbetec.android.productprivacy.ui.launcher.BaseLaunchActivity
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.jalnoren.android.main.SplashActivity
import com.ralbetec.jalnoren.android.main.setup.SetupInitializer
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import privacy.dialog.PrivacyDialogBuilder
import app.channel.ChannelManager

class LaunchActivity : BaseLaunchActivity() {

    /**
     * Main-thread handler that holds the delayed widget deep-link transfer; onDestroy clears its
     * pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getTargetClass(): Class<SplashActivity> {
        return SplashActivity::class.java
    }

    override fun getChannelCode(): String {
        return ChannelManager.getInstance().channel
    }

    override fun launchTarget() {
        if (intent.getBooleanExtra(WidgetsDeepLinkTransferActivity.KEY_IS_WIDGETS_DEEPLINK, false)) {
            // 延迟将组件的deeplink转交处理
            mainHandler.postDelayed(
                {
                    WidgetsDeepLinkTransferActivity
                        .transferDeepLink(this, intent.dataString)
                    finish()
                },
                1500,
            )
            return
        }
        try {
            if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
                // A copy of the NFC intent is stored in the intent's own extras under
                // KEY_NFC_INTENT before super.launchTarget runs. Any exception from this block or
                // from super.launchTarget is only printed.
                intent.putExtra(KEY_NFC_INTENT, Intent(intent))
            }
            super.launchTarget()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPermissions(): Nothing? {
        return null
    }

    override fun requestPermissionsThenRun(chain: ITaskChain?) {
        //不需要申请系统权限
    }

    override fun createClickListener(): BaseDialogTaskProvider {
        val defaultTitle = getString(2131887123)
        return PrivacyDialogBuilder.getInstance()
            .setTitle(defaultTitle)
            .setAgreement(defaultTitle, "file:///android_asset/www/privacy_entrance.html")
            .setStyle(2131558950)
    }

    override fun onPrivacyRejected() {
        val textView = TextView(this)
        textView.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val defaultTextColor = ContextCompat.getColor(this, R.color.color_24accff)
        val defaultBackgroundColor = ContextCompat.getColor(this, R.color.color_5a5a7a)
        textView.setTextColor(defaultTextColor)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.background = ContextCompat.getDrawable(this, R.drawable.common_toast)
        (textView.background as GradientDrawable).setColor(defaultBackgroundColor)
        val toast = Toast(this)
        textView.text = "需要您同意后才能正常使用APP提供的服务！"
        toast.view = textView
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(
            Gravity.BOTTOM, 0, DensityUtils.dp2px(
                this, 150f
            )
        )
        toast.show()

        // Refusing consent discards the events buffered in AnalysisReporter.EventBuffer.
        AnalysisReporter.EventBuffer.clearEvents()
    }

    override fun onChainCompleted() {
        Log.d(LOG_TAG, "permissionGranted start......")
        Log.d(LOG_TAG, "permissionGranted attachBaseContext......")
        // attachBaseContext runs before onCreate, matching the order Android uses for an
        // Application.
        SetupInitializer.getInstance().attachBaseContext(applicationContext)
        SetupInitializer.getInstance().onCreate(application)
        Log.d(LOG_TAG, "permissionGranted end......")
        //「隐私政策」弹窗-同意按钮点击事件
        val map: MutableMap<String, String> = HashMap(8)
        map["Name"] = "隐私政策弹窗"
        map["Operation"] = "隐私政策弹窗-同意"
        // The acceptance event goes into the same buffer that onPrivacyRejected clears.
        AnalysisReporter.EventBuffer.queueEvent(
            "弹窗功能点击", "window_function",
            map
        )
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val LOG_TAG = LaunchActivity::class.java.simpleName
        const val KEY_NFC_INTENT: String = "key_nfc_intent"


        /**
         * 外部入口通过deeplink拉起特定页面
         */
        @JvmStatic
        fun openWithDeepLink(
            context: Context?, target: String?,
            data: JsonObject?,
        ) {
            val uriBuilder =
                StringBuilder("exampleapp://story.example/main?target=")
                    .append(target)
                    .append("&data=")
            if (data != null) {
                uriBuilder.append(Uri.encode(data.toString()))
            } else {
                uriBuilder.append("{}")
            }
            val uri = Uri.parse(uriBuilder.toString())
            BaseLaunchActivity.openWithDeepLink(context!!, uri, Bundle())
        }
    }
}
