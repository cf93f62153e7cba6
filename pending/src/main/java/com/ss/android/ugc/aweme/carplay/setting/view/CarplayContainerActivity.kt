/*
 * Hosts one CarPlay settings or detail page, chosen by the "from_type" extra. onCreate sets the
 * title from CarPlaySettingTitles, links the on-screen back button to onBackPressed, picks a
 * fragment for the type and hands it to a transaction on fl_car_play_setting_container. Back
 * presses go to the fragment first when it is a CarPlayBackHandler, and the default back runs only
 * when it returns false. The activity's views are looked up through a lazily built id cache.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.challenge.ChallengeDetailFragments
import com.ss.android.ugc.aweme.carplay.common.handler.CarPlayBackHandler
import com.ss.android.ugc.aweme.carplay.main.event.ChallengeDetailEvent
import com.ss.android.ugc.aweme.carplay.main.event.MusicDetailEvent
import com.ss.android.ugc.aweme.carplay.music.MusicDetailFragment
import com.ss.android.ugc.aweme.carplay.setting.util.CarPlaySettingTitles

class CarplayContainerActivity : AmeSSActivity() {
    /**
     * Assigned in onCreate from from_type; onBackPressed reads it to offer the fragment the back
     * press first.
     */
    private lateinit var fragment: Fragment
    override fun onBackPressed() {
        // A true result from handleBackPressed means the fragment used the press, so the activity
        // stays open.
        if (fragment !is CarPlayBackHandler || !(fragment as CarPlayBackHandler).handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_container)
        // Reads 0 when the extra is missing.
        val fromType = intent.getIntExtra("from_type", 0)
        (getCachedView(R.id.btn_car_play_setting_back) as FrameLayout).setOnClickListener { onBackPressed() }
        val title = CarPlaySettingTitles.getTitle(fromType, this)
        val tvCarPlayContainerTitle: DmtTextView = getCachedView(R.id.tv_car_play_container_title) as DmtTextView
        tvCarPlayContainerTitle.text = title
        when (fromType) {
            1 -> {
                fragment = SettingsFragment()
            }
            2 -> {
                fragment = CarPlayDataFragment()
            }
            3 -> {
                fragment = CarPlayPrivacyFragment()
            }
            4 -> {
                // Let the container no longer sit below the title bar
                val mainContainer = findViewById<View>(R.id.fl_car_play_setting_container)
                val mainLayoutParams = mainContainer.layoutParams as RelativeLayout.LayoutParams
                mainLayoutParams.removeRule(RelativeLayout.BELOW)
                mainContainer.layoutParams = mainLayoutParams
                fragment = CarPlayClearCacheFragment()
            }
            5 -> {
                // Same layout change as type 4, so the notification page also fills the space
                // under the title bar.
                val mainContainer = findViewById<View>(R.id.fl_car_play_setting_container)
                val mainLayoutParams = mainContainer.layoutParams as RelativeLayout.LayoutParams
                mainLayoutParams.removeRule(RelativeLayout.BELOW)
                mainContainer.layoutParams = mainLayoutParams
                fragment = CarPlayNotificationFragment()
            }
            6 -> {
                fragment = CarPlayFeedbackFragment()
            }
            8 -> {
                fragment = CarPlayAboutFragment()
            }
            9 -> {
                // The event extra is stored under the type number as text, so type 9 reads the key
                // "9".
                val event = intent.getSerializableExtra(fromType.toString()) as MusicDetailEvent
                fragment = MusicDetailFragment.MusicFragmentFactory.newInstance(event.musicId, event.from, event.clickReason)
            }
            10 -> {
                // Same keying as type 9, so type 10 reads the key "10".
                val event = intent.getSerializableExtra(fromType.toString()) as ChallengeDetailEvent
                fragment = ChallengeDetailFragments.ChallengeFragmentFactory.newInstance(event.challengeId, event.awemeId, event.from, event.clickReason)
            }
            11 -> {
                fragment = CarPlayAccountFragment()
            }
            else -> {
            }
        }
        val fm = supportFragmentManager
        val transition = fm.beginTransaction()
        transition.r(R.id.fl_car_play_setting_container, fragment)
        transition.h()
    }

    /**
     * Stays null until the first lookup creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for an id, calling findViewById only on a miss. A null result is
     * stored but reads back as null, so missing ids are searched again on every call.
     */
    private fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var resView = viewCache!![viewId]
        if (resView == null) {
            resView = findViewById(viewId)
            viewCache!![viewId] = resView
        }
        return resView
    }
}
