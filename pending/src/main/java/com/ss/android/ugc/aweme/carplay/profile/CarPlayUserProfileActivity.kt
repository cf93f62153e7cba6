/*
 * Shows another user's profile on a CarPlay screen. onCreate reads the uid, type, video_id and
 * profile_from extras and closes the screen at once when uid is missing or empty; otherwise it
 * hands a UserProfileFragment tagged "USER_PROFILE" to a fragment transaction. getAnalysis reports
 * the uid as a number, and finish opens the CarPlay main page when this activity is the task root
 * and the main activity is not alive.
 */
package com.ss.android.ugc.aweme.carplay.profile

import android.os.Bundle
import android.text.TextUtils

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.profile.view.UserProfileFragment
import com.ss.android.ugc.aweme.router.RouterManager

class CarPlayUserProfileActivity : AmeSSActivity() {

    private var userId: String? = null
    private var profileFrom: String? = null
    private var entryType: String? = null
    private var videoId: String? = null


    override fun finish() {
        super.finish()
        // Go back to the CarPlay main page when this was the last screen of the task
        if (isTaskRoot && !AppFeatureConfig.isMainActivityAlive()) {
            RouterManager.getInstance().open(this, "aweme://main/carplay/")
        }
    }

    override fun getAnalysis(): Analysis? {
        // No analysis is sent when the uid is null or not a decimal long: "abc" gives null, while
        // "12345" gives ext value 12345.
        val value = userId?.toLongOrNull() ?: return null
        return Analysis()
            .setLabelName("others_homepage")
            .setExt_value(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_user_profile)
        userId = intent.getStringExtra("uid")
        entryType = intent.getStringExtra("type")
        videoId = intent.getStringExtra("video_id")
        profileFrom = intent.getStringExtra("profile_from")
        // A null or empty uid ends the screen before any fragment is built, and finish may then
        // route to the main page.
        if (TextUtils.isEmpty(userId)) {
            finish()
            return
        }
        val fragmentManager = supportFragmentManager
        // A fragment found under the tag, for example after the activity is recreated, is reused,
        // so only a new fragment gets USER_ID arguments.
        var profileFragment = fragmentManager.findFragmentByTag("USER_PROFILE")
        if (profileFragment == null) {
            // Cannot be null here, because the isEmpty check above already returned for null.
            val profileUserId = userId!!
            profileFragment = UserProfileFragment()
            val args = Bundle()
            args.putString("USER_ID", profileUserId)
            profileFragment.arguments = args
        }
        fragmentManager.beginTransaction()
            .s(R.id.fragment_container, profileFragment, "USER_PROFILE")
            .h()
    }
}
