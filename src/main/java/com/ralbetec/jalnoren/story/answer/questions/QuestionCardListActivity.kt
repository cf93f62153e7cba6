/*
 * Hosts the question card list fragment in one container and plays background music for the level.
 * On first creation it adds the fragment with the activity's intent extras, reads the music URL
 * from the "bgMusicUrl" extra and shows a title built from the "currentIndex" extra. The presenter
 * plays and stops the audio. The shared QuestionSoundConfig flag decides whether playback starts
 * and which horn icon is shown. Playback is attempted on init and on each resume, and stopped on
 * pause and on the back image, while clicks and the hardware back key are reported through the
 * fragment.
 */
package com.ralbetec.jalnoren.story.answer.questions

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.base.BaseActivity
import app.toast.ToastUtils
import com.ralbetec.android.util.NetworkUtils
import app.keys.StatusBarUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.questions.sound.QuestionSoundConfig
import com.ralbetec.jalnoren.story.answer.questions.mvp.QuestionCardContract
import com.ralbetec.jalnoren.story.answer.questions.mvp.QuestionCardPresenter

/**
 * Description:问答题卡片列表界面
 */
class QuestionCardListActivity : BaseActivity<QuestionCardContract.Presenter, QuestionCardContract.View2>(), QuestionCardContract.View2 {
    /**
     * Reuses a fragment already in the container, as after recreation, so a second one is not
     * created; otherwise it builds a new one.
     */
    private val cardListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.answer_common_activity_fragment) as? QuestionCardListFragment
            ?: QuestionCardListFragment()
    }
    /**背景音乐*/
    private var bgMusicUrl: String = ""

    override fun initPresenter(): QuestionCardPresenter = createPresenter()

    protected fun createPresenter() = QuestionCardPresenter()

    override fun getLayoutId() = R.layout.answer_common_activity

    override fun isUseToolbar(): Boolean = false

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; any failure in status bar setup
            // is only printed, so the screen still opens.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // Adds the fragment only when there is no saved state, because after recreation the
        // fragment manager restores it and the lazy lookup finds it.
        savedInstanceState ?: supportFragmentManager.beginTransaction()?.let {
            cardListFragment.arguments = intent.extras
            it.add(R.id.answer_common_activity_fragment, cardListFragment)
            it.commitAllowingStateLoss()
        }
        // Requires the extras bundle and a "bgMusicUrl" string; if either is missing, the !!
        // operators throw.
        initBgMusic()
    }

    /**初始化背景音乐*/
    private fun  initBgMusic() {
        //获取背景音乐地址
        bgMusicUrl = intent.extras!!.getString("bgMusicUrl")!!
        playBgMusic(bgMusicUrl)
    }

    override fun onResume() {
        super.onResume()
        playBgMusic(bgMusicUrl)
    }

    /**
     * Stops playback while paused; onResume restarts it with the stored URL.
     */
    override fun onPause() {
        super.onPause()
        (mPresenter as QuestionCardContract.Presenter).stopPlaying()
    }

    override fun loadData() {
        // The level index is zero-based, so currentIndex 0 shows "第 1 关".
        intent.extras?.let {
            //设置标题
            setTitleText("第 ${it.getInt("currentIndex") + 1} 关")
        }
    }

    fun setTitleText(title: String) {
        val titleTv = findViewById<TextView>(R.id.answer_common_activity_tv_title)
        titleTv.text = title
    }

    /**
     * 播放背景音乐
     */
    fun playBgMusic(url: String) {
        // When offline, it shows a toast and returns before the horn icon is updated.
        if(!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net)
            return
        }
        val isSoundOn = QuestionSoundConfig.instance.isSoundOn
        // Music starts only while the flag is false and the URL is non-empty; the icon is then set
        // from that same flag value.
        if (!isSoundOn && !TextUtils.isEmpty(url)) {
            (mPresenter as QuestionCardContract.Presenter).play(this, url)
        }
        updateHornState(isSoundOn)
    }

    /**
     * 返回
     * */
    fun onClickBackImg(view: View) {
        cardListFragment.reportOption("点击返回")
        (mPresenter as QuestionCardContract.Presenter).stopPlaying()
        finish()
    }

    /**
     * 打开或关闭背景音乐
     * */
    fun onClickBgMusicImg(view: View) {
        // The reported label and the new flag come from the value before toggling: false reports
        // "关闭音乐" and then becomes true.
        val soundOn = QuestionSoundConfig.instance.isSoundOn
        cardListFragment.reportOption(if (!soundOn) "关闭音乐" else "打开音乐")
        updateHornState(!soundOn)
        (mPresenter as QuestionCardContract.Presenter).play(this, bgMusicUrl)
    }

    /**
     * 切换主音量图标
     * */
    private fun updateHornState(isSoundOff: Boolean) {
        // Writes the passed value back to the shared flag and picks the icon from it: true gives
        // the close selector, false gives the open selector.
        val iconResId = if (isSoundOff) {
            QuestionSoundConfig.instance.isSoundOn = true
            R.drawable.answer_common_horn_close_selector
        } else {
            QuestionSoundConfig.instance.isSoundOn = false
            R.drawable.answer_common_horn_open_selector
        }

        val hornImg = findViewById<ImageView>(R.id.answer_common_activity_iv_horn)
        hornImg.setImageResource(iconResId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //点击物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only reports the press; returning super leaves the default key handling in place.
            cardListFragment.reportOption("点击硬件返回")
        }
        return super.onKeyDown(keyCode, event)
    }
}
