/*
 * Shows a web report page for a video inside a browser fragment. The page URL is built from the
 * "id" and "authorId" intent extras, and the activity closes at once if either extra is missing. A
 * nested callback shows loading progress on the status view. On a load error it posts a
 * CarIxsaViaEvent with success set to true and shows a toast. The main-thread onEvent handler
 * finishes the activity when such an event arrives while the activity is active. When the activity
 * finishes as its task's root, it opens the carplay main route.
 */
package com.ss.android.ugc.aweme.carplay.browser.report

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.newmedia.app.PopupToast
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.browser.CarplayBrowser
import com.ss.android.ugc.aweme.carplay.report.CarIxsaViaEvent
import com.ss.android.ugc.aweme.carplay.setting.util.CarPlaySettingTitles
import com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment
import com.ss.android.ugc.aweme.router.RouterManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Report a video in car play.
 */
class CarIxsaViaActivity : AmeSSActivity() {

    private val title: DmtTextView by lazy {
        findViewById<DmtTextView>(R.id.tv_car_play_container_title)
    }

    private val backBtn: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.btn_car_play_setting_back)
    }

    private val status: DmtStatusView by lazy {
        findViewById<DmtStatusView>(R.id.status_view)
    }

    /**
     * These stay empty until onCreate reads the extras; an empty value ends the activity before
     * any page loads.
     */
    private var objectId: String = ""
    private var authorId: String = ""

    /**
     * The nested listener reaches the status view through this accessor, using the activity it
     * holds.
     */
    private fun getStatusView(): DmtStatusView {
        return status
    }

    override fun finish() {
        super.finish()
        // isTaskRoot is true when no other activity sits below this one in its task, so the main
        // carplay screen is opened in its place.
        if (isTaskRoot) {
            RouterManager.getInstance().open(this, "aweme://main/carplay/")
        }
    }

    override fun configDefaultRigsterFlags(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_report)
        title.text = CarPlaySettingTitles.getTitle(13, this)
        backBtn.setOnClickListener { finish() }

        // The builder is installed before the browser fragment is added, because the callback
        // drives this view from the first load.
        getStatusView().setBuilder(DmtStatusView.Builder.createDefaultBuilder(this))
        // A missing extra becomes "", so the single emptiness check below covers both absent and
        // empty values.
        objectId = intent.getStringExtra("id") ?: ""
        authorId = intent.getStringExtra("authorId") ?: ""
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(authorId)) {
            finish()
            return
        }

        supportFragmentManager.run {
            val transaction = beginTransaction()
            // For example, id "123" and authorId "456" give the prefix followed by
            // "?object_id=123&owner_id=456&report_type=video"; the values are inserted as they
            // are.
            val browserUrl = "$REPORT_URL_PREFIX?object_id=$objectId&owner_id=$authorId&report_type=video"
            val fragment = CarplayBrowserFragment.getFragment(browserUrl)
            fragment.userVisibleHint = true
            // This listener links the browser's loading state to the status view and its error to
            // the report event.
            fragment.setBrowserCallback(CarIxsaViaBrowserListener(this@CarIxsaViaActivity))
            transaction.replace(R.id.fl_car_play_setting_container, fragment)
            transaction.commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CarIxsaViaEvent) {

        // Only successful events close the screen; the !isFinishing check skips calling finish
        // again on an activity that is already closing.
        if (event.success && isActive) {
            // the report flow has ended, let's finish activity.
            if (event.success && !isFinishing) {
                finish()
            }
        }
    }

    /**
     * Holds the activity directly, so each callback acts on that activity's status view and
     * context.
     */
    class CarIxsaViaBrowserListener(private val activity: CarIxsaViaActivity) : CarplayBrowser.BrowserCallback {

        override fun onLoading() {
            activity.getStatusView().showLoading()
        }

        /**
         * After reset, the view is also hidden so it no longer covers the loaded page.
         */
        override fun onLoaded() {
            activity.getStatusView().reset()
            activity.getStatusView().visibility = View.GONE
        }

        /**
         * A load error is posted with success true, so onEvent closes the report screen while the
         * toast reports the failure.
         */
        override fun onError() {
            EventBus.getDefault().post(CarIxsaViaEvent(true))
            PopupToast(activity).showToast(activity.getString(R.string.report_error_toast))
        }
    }

    companion object {
        private const val REPORT_URL_PREFIX = "https://api.service.example/falcon/fe_app_react/car_report/"
    }
}
