/*
 * Lets the user pick a child's age from 1 to 18 with radio buttons, plays spoken prompts, and
 * hands the chosen age to SettingBabyAgePresenter for saving. Checking a button records the age,
 * enables and pulses the save button, and plays a clip chosen by that age. The save tap sends a
 * BabyInfo through the presenter, which finishes the activity on success. One shared timer closes
 * the page after 8 seconds without touch. A finished prompt, a guide tap or a lifted finger
 * restarts it, and any other touch event or onStop cancels it. Each selection and exit path is
 * reported through AccountStats.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ScrollView
import com.airbnb.lottie.LottieAnimationView
import com.ralbetec.jalnoren.base.BaseActivity
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import app.keys.StatusBarUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.AccountStats
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.manager.UserManager
import com.ralbetec.jalnoren.story.account.bean.BabyInfo
import java.util.concurrent.TimeUnit

class SettingBabyAgeActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,
        SettingBabyAgeContract.SettingBabyAgeView {

    /**
     * Looked up lazily on first use, which must come after the layout is set. Index i holds the
     * button for age i+1, so selectAge(value) reads index value-1, and a value outside 1..18
     * throws.
     */
    private val ageRadioBtnList: ArrayList<RadioButton> by lazy {
        arrayListOf(findViewById<RadioButton>(R.id.setting_baby_age_rb_1),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_2),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_3),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_4),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_5),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_6),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_7),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_8),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_9),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_10),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_11),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_12),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_13),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_14),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_15),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_16),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_17),
                findViewById<RadioButton>(R.id.setting_baby_age_rb_18)
        )
    }
    /**
     * Holds the age of the last checked button. It stays 0 until a button is checked, and
     * onClickSubmit sends whatever it holds.
     */
    private var selectedAge: Int = 0
    /**
     * Set to true by the back, skip, close and submit handlers and by the timeout; the hardware
     * back key leaves it unchanged.
     */
    private var userDismissed: Boolean = false
    /**
     * Holds the single pending auto-close timer so a new schedule or a cancel can dispose it; it
     * is null until the first schedule.
     */
    private var timeoutDisposable: Disposable? = null

    protected fun createPresenter(): SettingBabyAgePresenter {
        return SettingBabyAgePresenter()
    }

    /**
     * onClickSubmit casts mPresenter to SettingBabyAgeContract.Presenter, which
     * SettingBabyAgePresenter implements.
     */
    override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    /**
     * The selected age goes into the clip's file name, so age 7 requests mm-age-7.mp3. Call this
     * only after selectAge has updated selectedAge.
     */
    private fun buildAudioUrl(): String = "http://audio-tips.example/mm-age-${selectedAge}.mp3"

    /**
     * Unchecking the other buttons fires onCheckedChanged with isChecked false, which returns at
     * once, so only the newly checked button triggers audio and animation. At most one of the 18
     * buttons stays checked.
     */
    private fun selectAge(value: Int) {
        val selectedRadio = ageRadioBtnList[value - 1]
        ageRadioBtnList.forEach {
            if (it != selectedRadio) {
                it.isChecked = false
            }
        }
        selectedAge = value
    }

    override fun getLayoutId(): Int = R.layout.account_acitivity_setting_baby_age

    override fun isUseToolbar(): Boolean = false

    fun self(): SettingBabyAgeActivity = this

    /**
     * Lets the presenter show toasts and finish this screen through the contract.
     */
    override fun getActivity(): Activity = self()

    /**
     * Runs before any child view handles the touch. DOWN or MOVE cancels the timer so the page
     * cannot close mid-gesture, and UP starts a fresh 8-second wait, so every tap on a button also
     * restarts the countdown.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        LogUtils.log("SettingBabyAgeActivity.dispatchTouchEvent>>>ev: ${event.action}")
        if (event.action == MotionEvent.ACTION_UP) {
            scheduleAutoClose()
        } else {
            cancelAutoClose()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本>=23
                val decorView = window.decorView
                // Assigning this replaces any other visibility flags on the decor view with the
                // single light-status-bar flag, which asks for dark status bar icons.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.detectStatusBarMode(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stopping audio and the timer here keeps a page in the background from talking or finishing
     * itself. The timer starts again only after the next touch-up, guide tap or finished prompt.
     */
    override fun onStop() {
        super.onStop()
        AudioPlayer.stop()
        cancelAutoClose()
    }

    /**
     * Listeners are attached before the intro prompt plays. The countdown starts only from the
     * prompt's onFinished, so it does not run while the prompt is speaking.
     */
    override fun initWidget(bundle: Bundle?) {
        ageRadioBtnList.forEach {
            it.setOnCheckedChangeListener(this)
        }
        AudioPlayer.playAsset(this, "select_age.mp3", object : AudioPlayer.DialogCallback {
            override fun onFinished() {
                this@SettingBabyAgeActivity.scheduleAutoClose()
            }

            override fun onStart() {

            }

            override fun onError() {
            }

        })
        UserManager.getInstance().onAgeSettingShown()
        AccountStats.TrackerHelper.trackEvent("进入完善年龄页")
        // 展示引导动画
        val ivGuide = findViewById<LottieAnimationView>(R.id.setting_baby_age_iv_guide)
        ivGuide.visibility = View.VISIBLE
        ivGuide.setImageAssetsFolder("lottie_guide_select_age")
        ivGuide.setAnimation("story_guide_select_age.json")
        // A count of -1 repeats the animation without end; the guide leaves the screen only after
        // 4 seconds or when tapped.
        ivGuide.repeatCount = -1
        ivGuide.b()

        // Hides the guide on the main thread after 4 seconds. If the guide was already tapped
        // away, this just sets the same hidden state again.
        Observable.just(1).delay(4000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
                    override fun accept(t: Int?) {
                        ivGuide.setImageDrawable(null)
                        ivGuide.visibility = View.GONE
                    }

                })

        ivGuide.setOnClickListener {
            ivGuide.setImageDrawable(null)
            ivGuide.visibility = View.GONE
            this@SettingBabyAgeActivity.scheduleAutoClose()

            AccountStats.TrackerHelper.trackEvent("完善年龄页-点击引导")
        }
        ivGuide.c()
    }

    override fun loadData() {

    }

    /**
     * Pulses the view once. Width grows from buttonWidth to buttonWidth*scale over totalTime/2,
     * then REVERSE with repeatCount 1 shrinks it back, so the whole pulse takes totalTime. The
     * parent must be a ConstraintLayout because the layout params are cast.
     */
    private fun animateButton(button: View, buttonWidth: Int, buttonHeight: Int, marginTopS: Int, scale: Float, totalTime: Long) {
        button.clearAnimation()
        val valueAnimator = ValueAnimator.ofInt(buttonWidth, (buttonWidth * scale).toInt())
        valueAnimator.duration = totalTime / 2
        val lp = button.layoutParams
        val clp = lp as ConstraintLayout.LayoutParams
        // Before the first frame, the top margin is set to marginTopS minus half the base height;
        // each frame then recomputes it.
        clp.topMargin = marginTopS - buttonHeight / 2
        button.requestLayout()
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val aw = valueAnimator.animatedValue as Int
                button.layoutParams.width = aw
                // Height keeps the base aspect ratio. With a 480x88 px base and scale 1.2, a peak
                // width of 576 gives 576/480*88 = 105.6, truncated to 105.
                val ah = (aw.toFloat() / buttonWidth * buttonHeight).toInt()
                button.layoutParams.height = ah

                // 动态改变 margin
                clp.topMargin = marginTopS - (ah - buttonHeight) / 2
                // The margin line above lifts the top by half the extra height, (105-88)/2 = 8 px
                // at the peak, so the button grows about its vertical centre. requestLayout
                // applies width, height and margin together.
                button.requestLayout()
            }
        })
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                LogUtils.log("SettingBabyAgeActivity.onAnimationEnd>>>")
                super.onAnimationEnd(animation)
            }

        })
        valueAnimator.repeatCount = 1
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.start()
    }

    /**
     * Serves all 18 buttons and ignores unchecks. Each tag must be a decimal string from 1 to 18;
     * a missing tag becomes "null" and toInt throws. Each new check starts a 1400 ms pulse: 700 ms
     * out and 700 ms back.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) return
        val ageTag = button?.tag.toString()
        val age = ageTag.toInt()
        selectAge(age)
        val saveButton = findViewById<Button>(R.id.setting_baby_age_save)
        saveButton.isEnabled = true
        // These sizes come from dimension resources in pixels, so the pulse scales with the
        // screen.
        val buttonWidth = resources.getDimensionPixelSize(R.dimen.swdp_480px)
        val buttonHeight = resources.getDimensionPixelSize(R.dimen.swdp_88px)
        val marginTopS = resources.getDimensionPixelSize(R.dimen.swdp_68px)
        val button = findViewById<Button>(R.id.setting_baby_age_save)
        animateButton(button, buttonWidth, buttonHeight, marginTopS, 1.2f, 1400L)
        // When the age clip finishes, the auto-close timer starts, just as it does after the intro
        // prompt.
        AudioPlayer.playUrl(this, buildAudioUrl(), object : AudioPlayer.DialogCallback {
            override fun onFinished() {
                this@SettingBabyAgeActivity.scheduleAutoClose()
            }

            override fun onStart() {

            }

            override fun onError() {
            }

        })
        AccountStats.TrackerHelper.trackEvent("完善年龄页-${selectedAge}周岁")
    }

    /**
     * Only finishes the page. onClickJump and onClickClose also mark the age step as skipped in
     * UserManager.
     */
    fun onClickBack(v: View) {
        userDismissed = true
        AccountStats.TrackerHelper.trackEvent("完善年龄页-点击返回")
        finish()
    }

    fun onClickJump(v: View) {
        userDismissed = true
        UserManager.getInstance().onAgeSettingSkipped()
        AccountStats.TrackerHelper.trackEvent("完善年龄页-点击跳过")
        finish()
    }

    fun onClickClose(v: View) {
        userDismissed = true
        UserManager.getInstance().onAgeSettingSkipped()
        AccountStats.TrackerHelper.trackEvent("完善年龄页-点击关闭")
        finish()
    }

    /**
     * Reveals the extra age grid and hides the trigger view; INVISIBLE keeps the trigger's space
     * in the layout.
     */
    fun onClickMoreAge(v: View) {
        val gridLayout = findViewById<GridLayout>(R.id.setting_baby_age_gl_age_more)
        gridLayout.visibility = View.VISIBLE
        // The 100 ms delay gives the newly visible grid a layout pass before its top is read. The
        // scroll is relative: it moves down by the grid's top offset within its parent.
        Observable.just(1).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {

                    override fun accept(t: Int?) {
                        // 滚动到底部
                        val scrollView = findViewById<ScrollView>(R.id.setting_baby_age_sv_age)
                        val gv = findViewById<GridLayout>(R.id.setting_baby_age_gl_age_more)
                        scrollView.smoothScrollBy(0, gv.top)
                    }
                })
        v.visibility = View.INVISIBLE
        AccountStats.TrackerHelper.trackEvent("完善年龄页-更多年龄")
    }

    /**
     * Sends a BabyInfo with only updateAge set. The page stays open until the presenter finishes
     * it on success, and the tap's touch-up has already restarted the 8-second timer.
     */
    fun onClickSubmit(v: View) {
        val babyInfo = BabyInfo()
        babyInfo.updateAge = selectedAge
        (mPresenter as SettingBabyAgeContract.Presenter).submitBabyInfo(babyInfo)
        userDismissed = true
        AccountStats.TrackerHelper.trackEvent("完善年龄页-确认保存")
    }

    fun onClickProtocol(view: View) {
        AccountStats.TrackerHelper.trackEvent("完善年龄页-点击用户协议")
        // Only the agreement link checks connectivity; without a network it shows a toast and
        // stays on the page.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showRes(mActivity, R.string.common_no_net)
            return
        }
        AccountHelper.openUserAgreement()
    }

    fun onClickPrivacy(view: View) {
        AccountStats.TrackerHelper.trackEvent("完善年龄页-点击隐私政策")
        AccountHelper.openPrivacyPolicy()
    }

    // 8秒无操作后自动关闭页面
    private fun scheduleAutoClose() {
        // Disposing the previous timer first keeps at most one close pending, so each call moves
        // the deadline to 8 seconds from now.
        if (timeoutDisposable?.isDisposed == false) {
            timeoutDisposable?.dispose()
        }
        timeoutDisposable = Observable.just(1).delay(8, TimeUnit.SECONDS).subscribeOn(Schedulers.d()).unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int?> {
                    // When the timer fires, the page reports the timeout and finishes like the
                    // other exits.
                    override fun accept(t: Int?) {
                        userDismissed = true
                        AccountStats.TrackerHelper.trackEvent("完善年龄页-页面超时自动关闭")
                        finish()
                    }
                })
    }

    /**
     * Does nothing when no timer was scheduled or it has already fired.
     */
    private fun cancelAutoClose() {
        if (timeoutDisposable?.isDisposed == false) {
            timeoutDisposable?.dispose()
        }
    }

    /**
     * Only records the hardware back key. super still does the default handling, and userDismissed
     * stays unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountStats.TrackerHelper.trackEvent("完善年龄页-硬件返回")
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object
}
