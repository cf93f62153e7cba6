/*
 * Builds the HiCar main screen. loadData refreshes the default settings and turns on hiCarMode and
 * autoPlay. initView registers with EventBus, adds a RecommendFragment, fills the mini player from
 * MediaManager and sizes it according to whether downloads are enabled. Clicks either route to
 * HiCarHolder.Navigator or toggle MediaManager playback, and main-thread EventBus handlers keep
 * the play icon and audio name up to date. The EventBus registration made in initView is removed
 * in onDestroy, and the float-window timer lives from onResume until onPause.
 */
package com.ralbetec.jalnoren.story.hicar.main

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model2.AudioChangedEvent
import app.model2.CodedName as PlayStateEvent
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.base.manager.FloatWindowManager
import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.core.service.setting.SettingManager
import com.ralbetec.jalnoren.story.hicar.HiCarHolder
import com.ralbetec.jalnoren.story.hicar.R
import com.ralbetec.jalnoren.story.hicar.recommend.RecommendFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * HiCar 车载模式主界面的 Fragment
 */
class HiCarMainFragment : BaseFragment<IPresenter<BaseView>, BaseView>() {

    /**
     * These lazy views are looked up from rootView on first access, so they are only valid once
     * the layout has been inflated, as it is by the time initView and bindEventListener use them.
     */
    private val tvMiniPlayerName: TextView by lazy {
        rootView.findViewById<TextView>(R.id.hicar_mini_player_tv_name)
    }

    private val ivMiniPlayerControl: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.hicar_mini_player_iv_control)
    }

    private val tvTabDownload by lazy {
        rootView.findViewById<TextView>(R.id.hicar_tab_downloaded)
    }

    private val clMiniPlayer by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.hicar_main_cl_header_miniPlayer)
    }
    /**
     * The cast assumes the mini player's parent is a ConstraintLayout, and initView changes these
     * params in place to set the player's share of the width.
     */
    private val clMiniPlayerLayoutParams by lazy {
        clMiniPlayer.layoutParams as ConstraintLayout.LayoutParams
    }

    /**
     * Holds the pending 200 ms float-window timer so that onResume and onPause can cancel it.
     */
    private var floatWindowDisposable: Disposable? = null

    override fun initPresenter(): IPresenter<*>?
            = createPresenter()

    override fun isLazyLoad():Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.hicar_main_fragment
    }

    /**
     * refresh runs first, then hiCarMode and autoPlay are both set to true each time data loads.
     */
    override fun loadData() {
        val settingsManager = SettingManager.getDefault()
        settingsManager.refresh()
        settingsManager.hiCarMode = true
        settingsManager.autoPlay = true
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        addRecommendFragment()
        refreshMiniPlayer()

        // With downloads enabled the tab is visible and the mini player takes 0.3 of the width;
        // otherwise the tab is gone and the player widens to 0.4.
        if (HiCarHolder.HiCarModeChecker.isDownloadEnabled()) {
            tvTabDownload.visibility = View.VISIBLE
            clMiniPlayerLayoutParams.matchConstraintPercentWidth = 0.3f
        } else {
            tvTabDownload.visibility = View.GONE
            clMiniPlayerLayoutParams.matchConstraintPercentWidth = 0.4f
        }
    }

    override fun bindEventListener() {
        rootView.findViewById<View>(R.id.hicar_tab_history)
                .setOnClickListener { openHistory() }

        tvTabDownload.setOnClickListener { openDownloads() }
        clMiniPlayer.setOnClickListener { openAudioDetail() }

        // This looks up the same view id that ivMiniPlayerControl uses.
        rootView.findViewById<View>(R.id.hicar_mini_player_iv_control)
                .setOnClickListener { togglePlayback() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // After a 200 ms delay, the float window is shown and then hidden on the observing thread.
        // The subscription is kept and disposed in onPause.
        floatWindowDisposable?.dispose()
        floatWindowDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    FloatWindowManager.getDefault().show(mActivity, rootView)
                    FloatWindowManager.getDefault().hide()
                }
    }

    override fun onPause() {
        // If the 200 ms have not passed, the show-and-hide never runs; clearing the field leaves
        // nothing stale for onResume to dispose.
        floatWindowDisposable?.dispose()
        floatWindowDisposable = null
        super.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun createPresenter(): IPresenter<BaseView>? {
        return null
    }

    private fun addRecommendFragment() {
        // If fragmentManager is null, the ?. calls skip both the add and the commit, and no
        // recommend list appears.
        val transaction = fragmentManager?.beginTransaction()

        val fragment = RecommendFragment()

        transaction?.add(R.id.hicar_main_activity_fragment, fragment)
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // addition may then be lost on restore.
        transaction?.commitAllowingStateLoss()
    }

    private fun refreshMiniPlayer() {
        refreshMiniPlayerName()
        refreshPlayIcon()
    }

    private fun refreshMiniPlayerName() {
        val playingAudioDetailBean = MediaManager.getInstance().getCurrentAudio()
        // With no current audio, the name keeps its previous text instead of being cleared.
        playingAudioDetailBean?.let { tvMiniPlayerName.text = playingAudioDetailBean.audioName }
    }

    private fun refreshPlayIcon() {
        // 3: playing
        if (MediaManager.getInstance().getPlaybackStateValue() == 3) {
            ivMiniPlayerControl.setImageResource(R.drawable.hicar_mini_player_control_pause)
        } else {
            ivMiniPlayerControl.setImageResource(R.drawable.hicar_mini_player_control_play)
        }
    }

    private fun openHistory() {
        HiCarHolder.Navigator.openHistory()
    }

    private fun openDownloads() {
        HiCarHolder.Navigator.openDownloads()
    }

    private fun openAudioDetail() {
        val playingAudioDetailBean = MediaManager.getInstance().getCurrentAudio()

        // Nothing opens when no audio is current; otherwise the detail screen gets the audio_id
        // and audio_name keys.
        playingAudioDetailBean?.let {
            val params = Bundle()
            params.putInt("audio_id", playingAudioDetailBean.audioId)
            params.putString("audio_name", playingAudioDetailBean.audioName)

            HiCarHolder.Navigator.openAudioDetail(params)
        }
    }

    private fun togglePlayback() {
        // The icon is not changed here; refreshPlayIcon runs only from initView and the
        // PlayStateEvent handler.
        if (3 == MediaManager.getInstance().getPlaybackStateValue()) {
            MediaManager.getInstance().pause()
        } else {
            MediaManager.getInstance().play()
        }
    }

    /**
     * PlayStateEvent is an import alias of CodedName; main-thread delivery lets the handler update
     * the ImageView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(playStateEvent: PlayStateEvent) {
        refreshPlayIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(audioChangedEvent: AudioChangedEvent) {
        refreshMiniPlayerName()
    }
}
