/*
 * Hosts the checkpoint answering screen by placing a CheckpointFragment in the layout container,
 * and manages the sound horn icon and audio for one URL. loadUrl stores the URL, checks the
 * network, asks the presenter to play it unless sound is closed, and syncs the icon. onResume
 * replays the stored URL, and onPause stops both AudioPlayer and the presenter's audio. The back
 * button, the hardware back key and the music toggle first report an option string through the
 * fragment before acting.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralbetec.jalnoren.base.BaseActivity
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointContract
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointPresenter
import com.ralbetec.jalnoren.story.answer.questions.helper.AnswerAudioManager
import com.ralbetec.jalnoren.story.answer.questions.sound.QuestionSoundConfig

/**
 * 答题所有关卡的Activity
 */
class CheckpointActivity : BaseActivity<CheckpointContract.Presenter, CheckpointContract.CheckpointView>(), CheckpointContract.CheckpointView {
    override fun initPresenter(): CheckpointPresenter {
        return createPresenter()
    }

    override fun getLayoutId(): Int = R.layout.answer_common_activity

    override fun initWidget(bundle: Bundle?) {
        // A missing extra becomes an empty string.
        fromPage = intent.getStringExtra("from_page") ?: ""

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        bundle ?: supportFragmentManager.beginTransaction()?.apply {
            checkpointFragment.arguments = intent.extras
            add(
                R.id.answer_common_activity_fragment,
                checkpointFragment
            )
            commitAllowingStateLoss()
        }
        AnswerAudioManager.getInstance().setActive(true)
    }

    override fun loadData() {

    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // currentUrl starts empty, so a resume before any loadUrl only checks the network and
        // refreshes the icon without playing.
        loadUrl(currentUrl)
    }

    override fun onPause() {
        super.onPause()
        // Both players are stopped here, and onResume restarts playback through loadUrl.
        AudioPlayer.stop()
        (mPresenter as CheckpointContract.Presenter).stopAudio()
    }

    protected fun createPresenter(): CheckpointPresenter {
        return CheckpointPresenter()
    }

    companion object {

    }

    private var currentUrl = ""

    private var fromPage = ""

    /**
     * Reuses a restored fragment from the container if present, so reportOption reaches the
     * fragment actually on screen.
     */
    private val checkpointFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.answer_common_activity_fragment) as? CheckpointFragment
            ?: CheckpointFragment()
    }
    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        val tv_title = findViewById<TextView>(R.id.answer_common_activity_tv_title)
        tv_title.text = title
    }


    fun loadUrl(url: String) {
        // The URL is stored before the network check, so it is still retried on the next resume
        // when offline.
        currentUrl = url
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net)
            return
        }
        var isClose = QuestionSoundConfig.getInstance().isSoundClosed()
        if (!isClose && !TextUtils.isEmpty(url)) {
            (mPresenter as CheckpointContract.Presenter).playAudio(this, url)
        }
        // Passing the current state writes it back unchanged and only sets the matching drawable.
        updateHornIcon(isClose)
    }

    fun onUrlPrepared(url: String) {
    }

    fun onUrlReady(url: String) {
    }

    fun onClickBackImg(v: View) {
        checkpointFragment.reportOption("点击返回")
        (mPresenter as CheckpointContract.Presenter).stopAudio()
        finish()
    }

    fun onClickBgMusicImg(v: View) {
        var isClose = QuestionSoundConfig.getInstance().isSoundClosed()
        // Inverts the stored state; for example, open sound (isClose false) becomes closed, with
        // the close icon shown.
        updateHornIcon(!isClose)
        (mPresenter as CheckpointContract.Presenter).playAudio(this, currentUrl)
        // isClose holds the state before the toggle, so true means music was just turned on.
        if (isClose)
            checkpointFragment.reportOption("打开音乐")
        else
            checkpointFragment.reportOption("关闭音乐")
    }

    /**
     * Persists the flag to QuestionSoundConfig as well as choosing the icon, so the icon and the
     * stored setting stay in step.
     */
    private fun updateHornIcon(isClose: Boolean) {
        var hornOpenResId = R.drawable.answer_common_horn_open_selector
        if (isClose) {
            QuestionSoundConfig.getInstance().setSoundClosed(true)
            hornOpenResId = R.drawable.answer_common_horn_close_selector
        } else {
            QuestionSoundConfig.getInstance().setSoundClosed(false)
        }
        val iv_horn = findViewById<ImageView>(R.id.answer_common_activity_iv_horn)
        iv_horn.setImageResource(hornOpenResId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            checkpointFragment.reportOption("点击硬件返回")
        }
        // The back key is only reported here, and default handling still proceeds afterwards.
        return super.onKeyDown(keyCode, event)
    }
}
