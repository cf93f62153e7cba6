/*
 * Hosts one fragment, supplied by the subclass, inside a shared car-screen layout that has a
 * toolbar and a mini player strip. initWidget registers with EventBus, lets the window show over
 * the lock screen where supported, fills the mini player from MediaManager, and adds the fragment
 * on first creation. onDestroy unregisters from EventBus. Playback-state and audio-changed events
 * then refresh the control icon and the title. Subclasses adjust the layout from their loadData
 * overrides through setToolbarTitle, hideMiniPlayer and clearToolbarBackground.
 */
package com.ralbetec.jalnoren.story.hicar

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model2.AudioChangedEvent
import app.model2.CodedName as PlayStateEvent
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:车载使用
 */
abstract class BaseHiCarFragmentActivity : BaseActivity<IPresenter<MvpView>, MvpView>() {

    /**
     * 委托创建Fragment
     */
    private val mFragment: Fragment by lazy {
        // Evaluated only when initWidget adds the fragment; after a restore the fragment manager
        // brings back the saved fragment and this never runs.
        createFragment()
    }

    /**
     * 创建Fragment
     */
    abstract fun createFragment(): Fragment

    override fun isUseToolbar(): Boolean = false

    override fun initPresenter(): IPresenter<MvpView>? = null

    override fun getLayoutId(): Int = R.layout.hicar_common_fragment_activity

    override fun initWidget(savedInstanceState: Bundle?) {

        // Registered before the first mini player refresh so no change after that read is missed;
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        // setShowWhenLocked exists only from API 27 (O_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        }

        // Initial sync, since the events only report later changes.
        updateMiniPlayer()

        // On recreation the fragment manager has already restored the fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.hicar_common_activity_fragment, mFragment.apply {
                        // The fragment reads the same extras that started the activity; this is
                        // null when the intent carried none.
                        arguments = intent.extras
                    }).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * 更新播放器
     */
    private fun updateMiniPlayer() {
        updateMiniPlayerTitle()
        updateMiniPlayerControl()
    }

    private fun updateMiniPlayerTitle() {
        // With no current audio the title text is left as it was.
        MediaManager.getInstance().currentAudio?.apply {
            val ivName = findViewById<TextView>(R.id.hicar_mini_player_tv_name)
            ivName.text = audioName
        }
    }

    /**
     * Shows pause while playing and play for any other state, so the icon matches what
     * onClickMiniPlayerControl will do on a tap.
     */
    private fun updateMiniPlayerControl() {
        // 播放状态 3：正在播放
        if (MediaManager.getInstance().playbackStateValue == 3) {
            findViewById<ImageView>(R.id.hicar_mini_player_iv_control).setImageResource(R.drawable.hicar_mini_player_control_pause)
        } else {
            findViewById<ImageView>(R.id.hicar_mini_player_iv_control).setImageResource(R.drawable.hicar_mini_player_control_play)
        }
    }

    fun onClickToBack(v: View) {
        finish()
    }

    /**
     * 点击迷你播放器
     */
    fun onClickMiniPlayer(v: View) {
        // Sends the audio id and name under the keys audio_id and audio_name; it does nothing when
        // no audio is loaded.
        MediaManager.getInstance().currentAudio?.apply {
            val bundle1 = Bundle()
            bundle1.putInt("audio_id", audioId)
            bundle1.putString("audio_name", audioName)
            HiCarHolder.Navigator.openAudioPlay(bundle1)
        }
    }

    /**
     * 点击控制
     */
    fun onClickMiniPlayerControl(v: View) {
        // Only starts the change; the icon updates later, when the resulting PlayStateEvent
        // arrives.
        if (3 == MediaManager.getInstance().playbackStateValue) {
            MediaManager.getInstance().pause()
        } else {
            MediaManager.getInstance().play()
        }
    }


    /**
     * MAIN delivery keeps the view updates on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayStateEvent) {
        updateMiniPlayerControl()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {
        updateMiniPlayerTitle()
    }

    /**
     * 设置工具标题
     */
    fun setToolbarTitle(title: String) {
        val toolBar = findViewById<TextView>(R.id.hicar_common_tv_toolBarTitle)
        toolBar.text = title
    }

    /**
     * The CharSequence overload keeps any spans in styled text.
     */
    fun setToolbarTitle(title: CharSequence) {
        val toolBar = findViewById<TextView>(R.id.hicar_common_tv_toolBarTitle)
        toolBar.text = title
    }

    /**
     * 隐藏miniPlayer
     */
    fun hideMiniPlayer(visibility: Int = View.GONE) {
        // The default GONE also frees the strip's space; passing View.VISIBLE shows it again, and
        // INVISIBLE hides it but keeps the space.
        val miniPlayer = findViewById<ConstraintLayout>(R.id.hicar_common_cl_header_miniPlayer)
        miniPlayer.visibility = visibility
    }

    /**
     * 清除工具条背景
     */
    fun clearToolbarBackground() {
        val toolBar = findViewById<ConstraintLayout>(R.id.hicar_common_cl_toolBar)
        // Dropping the background drawable lets the content behind the toolbar show through.
        toolBar.background = null
    }
}
