/*
 * Shows a challenge detail screen inside a car-play container. onCreate reads the challenge id and
 * other extras from the launching intent and closes at once when the id is empty. Otherwise it
 * puts a detail fragment into the container, reusing one already registered under a fixed tag.
 * getAnalysis turns the stored id into a number for an analytics label. finish opens the car-play
 * main route when this activity is the root of its task.
 */
package com.ss.android.ugc.aweme.carplay.challenge

import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.router.RouterManager

class CarPlayChallengeDetailActivity : AmeSSActivity() {
    private var challengeId: String? = null
    private var isHashtag = false
    private var awemeId: String? = null
    private var sourceFrom: String? = null
    private var enterpriseUid: String? = null

    /**
     * finish is reached from the back button and from the empty-id exit in onCreate, so both paths
     * open the main route when this activity is the task root.
     */
    override fun finish() {
        super.finish()
        if (isTaskRoot) {
            RouterManager.getInstance().open(this, "aweme://main/carplay/")
        }
    }

    override fun getAnalysis(): Analysis {
        // Stays 0 when challengeId is null, because the NullPointerException from !! is caught, or
        // when it is not a decimal long: "123" gives 123, while "abc" gives 0.
        var hashTagId = 0L
        try {
            hashTagId = challengeId!!.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Analysis().setLabelName("challenge").setExt_value(hashTagId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_container)

        findViewById<FrameLayout>(R.id.btn_car_play_setting_back).setOnClickListener { finish() }
        val intent = intent

        challengeId = intent.getStringExtra("id")
        isHashtag = intent.getBooleanExtra("extra_challenge_is_hashtag", false)
        awemeId = intent.getStringExtra("aweme_id")
        sourceFrom = intent.getStringExtra("extra_challenge_from")
        enterpriseUid = intent.getStringExtra("extra_enterprise_challenge_uid")

        val clickReason = getIntent().getIntExtra("click_reason", 0)

        // Covers both a missing extra (null) and an empty string; the return keeps the fragment
        // transaction from running on a finishing activity.
        if (TextUtils.isEmpty(challengeId)) {
            finish()
            return
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // After a configuration change the fragment manager restores the fragment under this tag,
        // so it is reused rather than a second one being built.
        var userListFragment = fm.findFragmentByTag("challenge_detail_fragment_tag")
        if (null == userListFragment) {
            userListFragment = ChallengeDetailFragments.newInstance(challengeId, awemeId, sourceFrom, clickReason)
        }
        userListFragment!!.userVisibleHint = true
        ft.replace(R.id.fl_car_play_setting_container, userListFragment, "challenge_detail_fragment_tag")
        ft.commit()
    }

    companion object
}
