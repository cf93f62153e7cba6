/*
 * Builds the carplay settings screen: onCreate measures the video and picture cache size for the
 * clean-cache row, wires each setting row to a small listener class, and starts a version lookup
 * on Worker that hands its text back through Worker.postMain. Most rows open
 * CarplayContainerActivity with a distinct integer from_type extra, and the clean-cache row opens
 * a confirm dialog built in the companion object. Logout runs through a cached confirm dialog and
 * then SpipeData's logout. The result comes back to onAccountRefresh, which this activity receives
 * only after the confirm listener registers it as an account listener.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.bytedance.common.utility.Logger
import com.ralbetec.android.util.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.android.ManifestData
import com.bytedance.ies.dmt.ui.dialog.DmtDialog
import com.ss.android.cloudcontrol.library.utils.Worker
import com.ss.android.common.lib.MobClickCombiner
import com.ralbetec.android.util.NetworkUtils
import com.ss.android.newmedia.app.TtProperties
import com.ss.android.sdk.app.OnAccountRefreshListener
import com.ss.android.sdk.app.SpipeData
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AppStateHolder
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.main.state.CarplayStateHolder
import com.ss.android.ugc.aweme.router.main.MainRouter
import com.ss.android.ugc.aweme.login.loginlog.LoginLogger
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.aweme.utils.CacheSizeUtils
import com.ss.android.ugc.aweme.video.FileHelper
import kotlinx.android.synthetic.main.activity_carplay_setting.*

class CarplaySettingActivity : AmeSSActivity(), OnAccountRefreshListener {

    // Formatted size text from CacheSizeUtils; it stays null when measuring throws.
    private var cacheSize: String? = null
    // Kept across taps so a later tap can re-show the same dialog; LogoutConfirmListener clears it
    // after logging out, so the next tap builds a new one.
    private var logoutDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_setting)
        // A measuring failure only prints the trace, so the screen still opens and the row falls
        // back to the fixed label below.
        try {
            cacheSize = CacheSizeUtils.getCacheSize(FileHelper.getExternalVideoCacheDir(),
                                                    FileHelper.getExternalPictureCacheDir())
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        Logger.d("Fxy", cacheSize)
        // Shows the measured text, or the fixed 0.00MB label when StringUtils.isEmpty reports
        // cacheSize as empty.
        if (!StringUtils.isEmpty(cacheSize))
            si_car_play_clean_cache.setRightTxt(cacheSize)
        else
            si_car_play_clean_cache.setRightTxt("0.00MB")
        btn_car_play_setting_back.setOnClickListener(BackListener(this))
        si_car_play_account.setOnSettingItemClickListener(AccountItemListener(this))
        si_car_play_general.setOnSettingItemClickListener(GeneralItemListener(this))
        si_car_play_community_regulation.setOnSettingItemClickListener(CommunityRegulationListener(this))
        si_car_play_user_protocal.setOnSettingItemClickListener(UserProtocolListener(this))
        si_car_play_privacy.setOnSettingItemClickListener(PrivacyItemListener(this))
        si_car_play_about_us.setOnSettingItemClickListener(AboutUsListener(this))
        si_car_play_clean_cache.setOnSettingItemClickListener(CleanCacheListener(this))

        // With flow statistics disabled the row is hidden and gets no listener, so from_type 8 is
        // never sent from this screen.
        if (AppFeatureConfig.isFlowStatisticDisabled) {
            si_car_play_flow_statistic.visibility = View.GONE
        } else {
            si_car_play_flow_statistic.setOnSettingItemClickListener(FlowStatisticListener(this))
        }
        si_car_play_log_out.setOnSettingItemClickListener(LogoutItemListener(this))
        // The version label stays unset during onCreate and is filled later by VersionUpdateTask.
        Worker.postWorker(VersionLoader(this))
    }

    private class BackListener(private val activity: CarplaySettingActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.finish()
        }
    }

    // This listener and the next five differ only in the from_type extra (1 through 6) they put on
    // the Intent for CarplayContainerActivity; FlowStatisticListener uses 8.
    private class AccountItemListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 1)
            activity.startActivity(intent)
        }
    }

    private class GeneralItemListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 2)
            activity.startActivity(intent)
        }
    }

    private class CommunityRegulationListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 3)
            activity.startActivity(intent)
        }
    }

    private class UserProtocolListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 4)
            activity.startActivity(intent)
        }
    }

    private class PrivacyItemListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 5)
            activity.startActivity(intent)
        }
    }

    private class AboutUsListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 6)
            activity.startActivity(intent)
        }
    }

    private class FlowStatisticListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            val intent = Intent(activity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 8)
            activity.startActivity(intent)
        }
    }

    private class CleanCacheListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            showCleanCacheDialog(activity)
        }
    }

    private class LogoutItemListener(private val activity: CarplaySettingActivity) : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            activity.showLogoutDialog(activity)
        }
    }

    // Reads SS_VERSION_NAME from manifest data inside the Worker task, then posts the label update
    // through Worker.postMain instead of setting the view from this thread.
    private class VersionLoader(val activity: CarplaySettingActivity) : Runnable {
        override fun run() {
            val version = ManifestData.getString(activity.applicationContext, "SS_VERSION_NAME")
            Worker.postMain(VersionUpdateTask(this, version))
        }
    }

    // Holds the loader only to reach its activity when run on the main thread.
    private class VersionUpdateTask(private val loader: VersionLoader, private val version: String?) : Runnable {
        override fun run() {
            // The lookup can finish after the user has left, so the label is not touched once the
            // activity is finishing.
            if (!loader.activity.isFinishing) {
                val properties = TtProperties.inst(AwemeApplication.getApplication())
                val release = properties.getString("release_build", "")
                val tvVersion = loader.activity.tv_car_play_version
                // The version and the release_build property are joined with a space before
                // formatting; for example, version 1.0 with an empty release gives the argument
                // "1.0 " with a trailing space.
                tvVersion.text = loader.activity.getString(R.string.setting_version, "$version $release")
            }
        }
    }

    // When offline it only shows a toast. Otherwise it shows the confirm dialog only while the
    // activity is active, building it on the first tap and re-showing the stored one afterwards.
    private fun showLogoutDialog(activity: CarplaySettingActivity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            UIUtils.displayToast(activity, R.string.network_unavailable)
            return
        }
        if (activity.isActive) {
            if (activity.logoutDialog == null) {
                activity.logoutDialog = DmtDialog.Builder(activity)
                        .setTitle(R.string.confirm_logout)
                        .setNegativeButton(
                                R.string.cancel, LogoutCancelListener, true)
                        .setPositiveButton(R.string.button_ok, LogoutConfirmListener(activity))
                        .create().showDmtDialog()
            } else {
                // Re-show the existing dialog only when it is not already visible
                activity.logoutDialog?.let {
                    if (it.isShowing) {
                        null
                    } else {
                        it
                    }
                }?.show()
            }
        }
    }

    private object LogoutCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }
    }

    private class LogoutConfirmListener(private val activity: CarplaySettingActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            // Connectivity is checked again because it may drop while the dialog is open; in that
            // case only a toast appears and the dialog stays up.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                UIUtils.displayToast(activity, R.string.network_unavailable)
                return
            }
            MobClickCombiner.onEvent(activity, "log_out_popup", "confirm")
            // Registration must come before logout() so that the result of the logout reaches
            // onAccountRefresh on this activity.
            SpipeData.instance().addAccountListener(activity)
            SpipeData.instance().logout()
            activity.logoutDialog?.dismiss()
            // Cleared so the next logout tap builds a new dialog instead of re-showing this
            // dismissed one.
            activity.logoutDialog = null
        }
    }

    override fun onAccountRefresh(success: Boolean, messageRes: Int) {
        // Unregisters at once so that a later account refresh does not run this logout handling
        // again.
        SpipeData.instance().removeAccountListener(this)
        if (success) {
            UserManager.inst().logout()
            UserManager.inst().checkOut()
            LoginLogger.get().log("user_click_loginout", "", false, "user_login_out")
            AppStateHolder.get().reset()
            // Local user and app state are cleared at once; the carplay state reset and the jump
            // to the main screen run 500 ms later on a Handler tied to the current thread's
            // looper.
            Handler().postDelayed({
                CarplayStateHolder.reset(true)
                MainRouter.openMain(this)
            }, 500)
        } else {
            // On failure the toast is skipped when the view is no longer valid.
            if (!isViewValid) {
                return
            }
            UIUtils.displayToast(this, messageRes)
        }
    }

    private companion object {
        private fun showCleanCacheDialog(activity: CarplaySettingActivity) {
            // Both buttons use literal labels while the message comes from a string resource. If
            // building or showing the dialog fails, only the trace is printed, so no dialog
            // appears and the cache is left as is.
            try {
                DmtDialog.Builder(activity)
                    .setNegativeButton("取消", CleanCacheCancelListener, true)
                    .setPositiveButton("清理", CleanCacheConfirmListener(activity))
                    .setMessage(R.string.clean_cache_ask)
                    .create().showDmtDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
