/*
 * Shows a music detail screen inside the car-play container. onCreate reads the music id, the
 * related video id and the source from the intent, and closes when the id is empty. Otherwise it
 * reuses or creates the tagged detail fragment. getAnalysis turns both ids into numbers for a
 * "single_song" label. finish opens the car-play main route only when this activity is the task
 * root and AppState reports that the main page is not open.
 */
package com.ss.android.ugc.aweme.carplay.music

import android.os.Bundle
import android.text.TextUtils

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.app.state.AppState
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.router.RouterManager

class CarPlayMusicDetailActivity : AmeSSActivity() {

    /**
     * Starts as "" rather than null, so getAnalysis parses it without a null check; an empty id
     * still fails parsing and yields 0.
     */
    private var musicId = ""
    private var awemeId: String? = null
    private var musicFrom: String? = null

    override fun finish() {
        super.finish()
        if (isTaskRoot && !AppState.isMainPageOpen()) {
            RouterManager.getInstance().open(this, "aweme://main/carplay/")
        }
    }

    override fun getAnalysis(): Analysis {
        // This local shadows the field, which is read through this.musicId. For example, id "42"
        // with awemeId null gives ext 42 and value 0. With awemeId "x", musicId is already set to
        // 42 before the NumberFormatException, so the result is ext 42 and value 0.
        var musicId = 0L
        var from = 0L
        try {
            musicId = this.musicId.toLong()
            from = awemeId?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Analysis().setLabelName("single_song").setExt_value(musicId).setValue(from)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("carplay_debug", "CarPlayMusicDetailActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_container)

        val intent = intent
        musicId = intent?.getStringExtra("id") ?: ""
        awemeId = intent?.getStringExtra("aweme_id") ?: null
        musicFrom = intent?.getStringExtra("extra_music_from") ?: null

        val clickReason = getIntent().getIntExtra("click_reason", 0)

        // An empty id finishes the activity before any fragment work, so the transaction never
        // runs on a finishing activity.
        if (TextUtils.isEmpty(musicId)) {
            finish()
            return
        }
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // After a configuration change the restored fragment under this tag is reused instead of a
        // new one being built.
        var userListFragment =
            fm.findFragmentByTag("music_detail_fragment_tag")
        if (null == userListFragment) {
            userListFragment = MusicDetailFragment.newInstance(musicId, musicFrom, clickReason)
        }
        userListFragment!!.userVisibleHint = true
        ft.replace(
            R.id.fl_car_play_setting_container,
            userListFragment,
            "music_detail_fragment_tag"
        )
        ft.commit()
    }

    companion object
}
