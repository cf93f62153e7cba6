/*
 * Runs a comment bar for one audio item: a text field with a post button, a voice entry button,
 * and a hold-to-talk voice board that records into a temp mp3 and hands it to the presenter.
 * Clicks and touches lead through login, network and microphone-permission checks into the
 * presenter's post calls. Results come back as EventBus events for login, comment selection, post
 * result, submit result and keyboard height, all handled on the main thread. The shared fields
 * inputMode and replyId decide which panel is visible and whether text is posted as a reply. The
 * fragment registers with EventBus in initView and unregisters in onDestroy, so the handlers only
 * fire between those two calls.
 */
package com.ralbetec.jalnoren.story.comment.comment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.base.event.StatusBarEvent
import com.ralbetec.jalnoren.base.manager.PermissionDialog
import com.ralbetec.jalnoren.base.preference.PreferenceHelper
import com.ralbetec.jalnoren.base.util.DeviceUtils
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsOpener
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.util.PathUtils
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener
import events.LoginEvent
import com.ralbetec.jalnoren.story.account.manager.AccountHolder.AccountManager
import com.ralbetec.jalnoren.story.comment.R
import com.ralbetec.jalnoren.story.comment.analytics.CommentStatistics
import com.ralbetec.jalnoren.story.comment.audio.AudioRecorder
import com.ralbetec.jalnoren.story.comment.audio.CommentRecorderCallback
import com.ralbetec.jalnoren.story.comment.beans.CommentEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentPostResultEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentSourceType
import com.ralbetec.jalnoren.story.comment.beans.CommentSubmitEvent
import com.ralbetec.jalnoren.story.comment.recorder.AudioFocusManager
import com.ralbetec.jalnoren.story.comment.route.LoginNavigator
import com.ralbetec.jalnoren.story.comment.route.UserLoginChecker
import com.ralbetec.jalnoren.story.comment.util.KeyboardUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click, touch and recorder-callback listener, and as the contract view the
 * presenter reports to.
 */
class CommentCommentFragment : BaseFragment<CommentCommentContract.Presenter, CommentCommentContract.View2>(), View.OnClickListener, View.OnTouchListener, CommentRecorderCallback, CommentCommentContract.View2 {

    companion object

    /**
     * Press-down coordinates of the hold-to-talk button; only startY is read, to measure how far
     * the finger slid up.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Time of the last shouldThrottle call, shared by the down, up and cancel touch events.
     */
    private var mLastClickTime: Long = 0
    /**
     * Written by the content-view layout listener in bindEventListener and read by the
     * StatusBarEvent handler to choose the bottom padding.
     */
    private var isNavBarVisible = false
    /**
     * True while the finger is more than 300px above its press point; on release the recording is
     * then discarded instead of posted.
     */
    private var isCancelling = false
    /**
     * True while the last-ten-seconds countdown popup is showing; it stops a slide back down from
     * dismissing that popup.
     */
    private var isTimeWarningShown = false

    private var albumId: Long = 0
    private var audioId: Int = 0
    private var isAboveAge7 = false

    private lateinit var clInput: ConstraintLayout
    private lateinit var ivToggle: ImageView
    private lateinit var etComment: EditText
    private lateinit var tvPost: TextView
    private lateinit var rlVoice: View
    private lateinit var clVoiceBoard: View
    private lateinit var tvVoiceBoardTips: TextView
    private lateinit var tvVoiceBoardTimer: TextView
    private lateinit var ivVoiceBoardVoice: ImageView


    /**
     * Lazy so that mActivity is available by first use; both focus-change callbacks are empty.
     */
    private val audioFocusManager by lazy { AudioFocusManager(mActivity, {}, {}) }

    private val rxPermissions by lazy { RxPermissions(mActivity) }
    private val tempMp3FilePath by lazy { PathUtils.getTempDir() }
    /**
     * Built when the fragment is constructed, so reading tempMp3FilePath here evaluates its lazy
     * value right away; submitRecording rebuilds the same path as a string.
     */
    private val audioRecorder = AudioRecorder(File(tempMp3FilePath, "record.mp3"))

    /**
     * Subscription of the once-per-second recording timer; recordSeconds counts its ticks and
     * decides the too-short case and the auto-submit at the limit.
     */
    private var timerDisposable: Disposable? = null
    private var recordSeconds = 0
    private val mRecordingTipsPopupView by lazy { CommentRecordingTipsPopupView(mActivity) }

    /**
     * Empty means a text post is a top-level comment; otherwise it must parse as an Int, because
     * submitComment passes it to postCommentReply as the comment id.
     */
    private var replyId = ""
    private var albumName = ""
    private var audioName = ""
    private var replyUserName = ""
    /**
     * Only the value "audioPlayBottom" adds the extra logAudioEvent calls throughout the handlers.
     */
    private var targetAnchor = ""

    /**
     * 1 shows the text field with the record icon on the toggle; 2 shows the voice entry or board
     * with the keyboard icon. The toggle swaps the two, and submit and hide handling branch on it.
     */
    private var inputMode = 1

    /**
     * Remembers which tap sent the user to log in (1 text field or toggle, 2 voice button) so the
     * LoginEvent handler can replay it; 0 means nothing pending.
     */
    private var pendingAction = 0

    /**
     * Casts the host to BaseMvpActivity, so a host of any other type fails here with a
     * ClassCastException.
     */
    override fun getContext(): Context = getBaseActivity()

    override fun initPresenter(): IPresenter<*>? = createPresenter()

    override fun createPresenter(): CommentCommentPresenter {
        return CommentCommentPresenter()
    }

    fun getBaseActivity(): BaseMvpActivity<*, *> {
        return mActivity as BaseMvpActivity<*, *>
    }

    /**
     * Returns true when less than interval ms have passed since the previous call, and records the
     * current time either way, so the window restarts on every call. Example with 1400: calls at
     * 0, 1000 and 3000 ms return false, true (1000 < 1400), then false (2000 ≥ 1400).
     */
    private fun shouldThrottle(interval: Int = 1400): Boolean {
        val now = System.currentTimeMillis()
        val isFast = now - mLastClickTime < interval
        mLastClickTime = now
        return isFast
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_comment

    /**
     * Registers for events before anything else, binds the views, then starts in mode 2 with only
     * the voice entry visible; loadData may switch to text input afterwards.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        clInput = rootView.findViewById(R.id.comment_cf_cl_input)
        ivToggle = rootView.findViewById(R.id.comment_cf_iv_toggle)
        etComment = rootView.findViewById(R.id.comment_cf_et_comment)
        tvPost = rootView.findViewById(R.id.comment_cf_tv_post)

        rlVoice = rootView.findViewById(R.id.comment_cf_rl_voice)
        clVoiceBoard = rootView.findViewById(R.id.comment_cf_cl_voice)
        tvVoiceBoardTips = rootView.findViewById(R.id.comment_cf_tv_tips)
        tvVoiceBoardTimer = rootView.findViewById(R.id.comment_cf_tv_timer)
        ivVoiceBoardVoice = rootView.findViewById(R.id.comment_cf_iv_voice)

        inputMode = 2
        ivToggle.setImageResource(R.drawable.comment_comment_keyboard)

        showVoiceEntry()
    }

    /**
     * Clears the recorder callback so a late recorder event cannot reach the destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioRecorder.setRecorderCallback(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Leaving the screen drops focus, hides the keyboard and cancels any recording still running,
     * which also releases audio focus and stops the timer.
     */
    override fun onPause() {
        super.onPause()
        hideLoadingDialog()
        etComment.clearFocus()
        hideKeyboard()
        resetRecordingState()
    }

    override fun showLoadingDialog(str: String) {
        this.mDialogFactory.show(str, false)
    }

    override fun bindEventListener() {
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // The post button is enabled only when the text holds at least one non-whitespace
            // character; for example "  " leaves it disabled, while " a" enables it.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    val isEnable = editable.toString().length >= 1 && editable.toString().trim().isNotEmpty()
                    tvPost.isEnabled = isEnable
                    tvPost.isClickable = isEnable
                } else {
                    tvPost.isEnabled = false
                    tvPost.isClickable = false
                }
            }
        })

        ivToggle.setOnClickListener(this)
        etComment.setOnClickListener(this)
        tvPost.setOnClickListener(this)
        rlVoice.setOnClickListener(this)


        // Covers the cast and the first navigation-bar check; a failure only logs and skips the
        // layout listener.
        try {
            val activity = mActivity as Activity
            isNavBarVisible = KeyboardUtils.isNavigationBarShown(activity)
            // The navigation bar counts as shown when the content fills the screen minus its height
            activity.findViewById<View>(android.R.id.content).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                val navActivity = this@CommentCommentFragment.mActivity
                // Looks up the platform navigation bar height by resource name on every layout
                // pass of the content view.
                val resourceId = navActivity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationHeight = navActivity.resources.getDimensionPixelSize(resourceId)
                var displayHeight: Int
                val displayActivity = mActivity
                // getRealMetrics returns the full screen height, bars included; if it throws, the
                // app's display metrics are used instead.
                try {
                    val windowManager = displayActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                    displayHeight = displayMetrics.heightPixels
                } catch (e: Exception) {
                    displayHeight = displayActivity.resources.displayMetrics.heightPixels
                }

                // Example: a 2340px display with a 130px navigation bar gives 2210; a content view
                // exactly 2210px tall marks the bar as visible, and any other height marks it
                // hidden.
                val realSize = displayHeight - navigationHeight
                if (realSize == v.height) {
                    if (!isNavBarVisible) {
                        isNavBarVisible = true
                    }
                } else if (isNavBarVisible) {
                    isNavBarVisible = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The hold-to-talk button drives recording through onTouch rather than click events.
        ivVoiceBoardVoice.setOnTouchListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.comment_cf_iv_toggle -> {
                toggleClicked()
            }
            R.id.comment_cf_et_comment -> {
                onEditTextClicked()
            }
            R.id.comment_cf_tv_post -> {
                submitComment()
            }
            R.id.comment_cf_rl_voice -> {
                onVoiceClicked()
            }
        }
    }

    /**
     * Returns true for every event so the view keeps receiving the MOVE and UP events of the same
     * gesture.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view?.id == R.id.comment_cf_iv_voice) {
            handleVoiceTouch(view, event)
        }
        return true
    }

    /**
     * Press starts recording, sliding up past 300px arms cancelling, release either discards or
     * submits, and a system cancel discards.
     */
    private fun handleVoiceTouch(view: View?, event: MotionEvent?) {
        if (null == event) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press within 1400 ms of the previous press, release or cancel only shows a
                // toast and does not record.
                if (shouldThrottle()) {
                    ToastUtils.showText(this@CommentCommentFragment.mActivity, "")
                    return
                }
                startY = event.y
                startX = event.x
                beginRecording()
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.y

                if (audioRecorder.isRecording()) {
                    // Sliding up more than 300px marks the recording for cancelling
                    if (startY - y > 300) {
                        if (!isCancelling) {
                            isCancelling = true

                            mRecordingTipsPopupView
                                    .setIcon(R.drawable.comment_recording_tips_cancel)
                                    .setTips("松开手指，取消发送")
                                    .showAt(ivVoiceBoardVoice)
                        }
                    } else {
                        // The cancel popup is dismissed only if the countdown is not on screen, so
                        // the countdown stays visible during the last ten seconds.
                        if (isCancelling && !isTimeWarningShown) {
                            mRecordingTipsPopupView.dismiss()
                        }
                        isCancelling = false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Stamps the release time so a quick new press is throttled.
                shouldThrottle()
                if (isCancelling) {
                    resetRecordingState()
                } else {
                    // Submits only if the recorder is running; it may have failed to start or been
                    // stopped already by the timer.
                    if (audioRecorder.isRecording()) {
                        submitRecording()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                shouldThrottle()
                resetRecordingState()
            }
        }
    }

    /**
     * Clears both popup flags, hides the popup, and stops the recording without posting it.
     */
    private fun resetRecordingState() {
        isCancelling = false; isTimeWarningShown = false
        mRecordingTipsPopupView.dismiss()
        cancelRecording()
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * Every key must be present with exactly this type; a missing key or a different type makes
     * the cast throw.
     */
    override fun loadData() {
        val args = arguments
        if (args != null) {
            albumId = args.get("albumId") as Long
            albumName = args.get("albumName") as String
            audioId = args.get("audioId") as Int
            audioName = args.get("audioName") as String
            targetAnchor = args.get("targetAnchor") as String
            isAboveAge7 = args.get("isAboveAge7") as Boolean
        }
        // When isAboveAge7 is set the bar opens on the text field instead of the voice entry.
        if (isAboveAge7) {
            showRecordInput()
        }
        // Applies the current login state to the text field; isFromUser is false, so no pending
        // action is replayed.
        onEventMainThread(LoginEvent(AccountManager.isLoggedIn(), false))
    }

    /**
     * Points the bar at another audio item and drops any reply in progress.
     */
    fun updateAudioInfo(albumId: Long, albumName: String, audioId: Int, audioName: String) {
        this.albumId = albumId
        this.albumName = albumName
        this.audioId = audioId
        this.audioName = audioName
        resetInput()
    }

    /**
     * Clears the reply target, hint and text, then returns to the starting panel for the age
     * setting: text input, or the voice entry with the toggle visible in mode 2.
     */
    private fun resetInput() {
        replyId = ""
        etComment.hint = ""
        etComment.setText("")
        if (isAboveAge7) {
            showRecordInput()
        } else {
            inputMode = 2
            showVoiceEntry()
            ivToggle.visibility = View.VISIBLE
            ivToggle.setImageResource(R.drawable.comment_comment_keyboard)
        }
    }

    /**
     * Hides the text and voice-entry views first, then shows the board 200 ms later on the main
     * thread.
     */
    fun showVoiceBoard() {
        hideInputBar()
        hideVoiceEntry()
        tvVoiceBoardTimer.visibility = View.GONE
        tvVoiceBoardTimer.text = ""
        tvVoiceBoardTips.text = ""
        Observable.just(1).delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clVoiceBoard.visibility = View.VISIBLE
                }
        CommentStatistics.logEvent("出现录音弹窗", "", albumName, audioName)
    }

    fun hideVoiceBoard() {
        clVoiceBoard.visibility = View.GONE
    }

    /**
     * Hides the input bar and the board, leaving only the voice entry button.
     */
    fun showVoiceEntry() {
        hideInputBar()
        hideVoiceBoard()
        rlVoice.visibility = View.VISIBLE
    }

    fun hideVoiceEntry() {
        rlVoice.visibility = View.GONE
    }

    /**
     * Shows the text field and post button, then opens the soft keyboard 500 ms later on the main
     * thread.
     */
    fun showTextInput() {
        hideVoiceBoard()
        hideVoiceEntry()
        etComment.visibility = View.VISIBLE
        tvPost.visibility = View.VISIBLE
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain()).subscribe {
            KeyboardUtils.showSoftInput(mActivity as Activity, etComment)
        }

    }

    /**
     * Also removes the bottom padding that the StatusBarEvent handler adds above the keyboard.
     */
    fun hideInputBar() {
        clInput.setPadding(0, 0, 0, 0)
        KeyboardUtils.hideSoftInput(mActivity as Activity)
        etComment.visibility = View.GONE
        tvPost.visibility = View.GONE
    }

    /**
     * Switches to mode 1 with the keyboard popping up; the toggle then shows the record icon.
     */
    fun showRecordMode() {
        inputMode = 1
        showTextInput()
        ivToggle.setImageResource(R.drawable.comment_comment_record)
    }

    /**
     * Same panel as showRecordMode without popping up the keyboard.
     */
    private fun showRecordInput() {
        inputMode = 1
        hideVoiceBoard()
        hideVoiceEntry()
        etComment.visibility = View.VISIBLE
        tvPost.visibility = View.VISIBLE
        ivToggle.setImageResource(R.drawable.comment_comment_record)
    }

    /**
     * Switches to mode 2 and opens the voice board; the toggle then shows the keyboard icon.
     */
    fun showKeyboardMode() {
        inputMode = 2
        showVoiceBoard()
        ivToggle.setImageResource(R.drawable.comment_comment_keyboard)
    }

    /**
     * Without login it opens the login screen with pendingAction 1, which after login replays
     * onEditTextClicked rather than this toggle.
     */
    private fun toggleClicked() {
        if (!UserLoginChecker.isLogin()) {
            val bundle = Bundle()
            bundle.putString("from", "")
            pendingAction = 1
            LoginNavigator.startLogin(bundle)
            when (targetAnchor) {
                "audioPlayBottom" -> CommentStatistics.logAudioEvent("", albumId.toString(), albumName, audioId.toString(), audioName)
            }
            CommentStatistics.logEvent("", "", albumName, audioName)
            return
        }
        when (targetAnchor) {
            "audioPlayBottom" -> CommentStatistics.logAudioEvent("", albumId.toString(), albumName, audioId.toString(), audioName)
        }
        CommentStatistics.logEvent("", "", albumName, audioName)
        // Mode 1 goes to the voice board and mode 2 goes to the text field.
        when (inputMode) {
            1 -> {
                showKeyboardMode()
            }
            2 -> {
                showRecordMode()
            }
        }
    }

    /**
     * Only logs and sends logged-out users to login; focus and keyboard are left to the EditText
     * itself.
     */
    private fun onEditTextClicked() {
        if (!UserLoginChecker.isLogin()) {
            val bundle = Bundle()
            bundle.putString("from", "")
            pendingAction = 1
            LoginNavigator.startLogin(bundle)
            when(targetAnchor){
                "audioPlayBottom" -> {
                    CommentStatistics.logAudioEvent("点击留言底栏文本输入-未登录", albumId.toString(), albumName, audioId.toString(), audioName)
                }
            }
        } else {
            when(targetAnchor){
                "audioPlayBottom" -> {
                    CommentStatistics.logAudioEvent("点击留言底栏文本输入-已登录", albumId.toString(), albumName, audioId.toString(), audioName)
                }
            }
        }
    }

    /**
     * Posts the untrimmed text; a non-empty replyId that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    private fun submitComment() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(this@CommentCommentFragment.mActivity, R.string.common_no_net)
            return
        }
        val content = etComment.text.toString()
        if (replyId.isNotEmpty()) {
            (mPresenter as CommentCommentContract.Presenter).postCommentReply(audioId, sourceName = audioName, content = content, commentId = Integer.parseInt(replyId))
        } else {
            (mPresenter as CommentCommentContract.Presenter).postTextComment(audioId, sourceName = audioName, content = content)
        }
        CommentStatistics.logEvent("文本输入框-点击发布", "", albumName, audioName)
    }

    /**
     * Checks in order login, network, then microphone permission, and only the last step opens the
     * voice board.
     */
    private fun onVoiceClicked() {
        if (!UserLoginChecker.isLogin()) {
            val bundle = Bundle()
            bundle.putString("from", "")
            pendingAction = 2
            LoginNavigator.startLogin(bundle)
            when (targetAnchor) {
                "audioPlayBottom" -> CommentStatistics.logAudioEvent("", albumId.toString(), albumName, audioId.toString(), audioName)
            }
            CommentStatistics.logEvent("", "", albumName, audioName)
            return
        }
        when (targetAnchor) {
            "audioPlayBottom" -> CommentStatistics.logAudioEvent("", albumId.toString(), albumName, audioId.toString(), audioName)
        }
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(this@CommentCommentFragment.mActivity, R.string.common_no_net)
            return
        }
        CommentStatistics.logEvent("点击录音-已登录", "", albumName, audioName)
        requestRecordPermission()
    }

    /**
     * If the permission is already held the board opens at once. Otherwise the previous grant flag
     * and request count are read before the system request, and the result callback uses those
     * earlier values.
     */
    private fun requestRecordPermission() {
        val isPermissionGranted = rxPermissions.isGranted("android.permission.RECORD_AUDIO")
        if (isPermissionGranted) {
            showVoiceBoard()
        } else {
            CommentStatistics.logEvent("发起录音授权", "", albumName, audioName)
            val isGranted = PreferenceHelper.getInstance().getBoolean("PermissionRecordAudioIsGranted", false)
            val requestCount = PreferenceHelper.getInstance().getInt("PermissionRecordAudioRequestCount", 0)
            rxPermissions.request("android.permission.RECORD_AUDIO").subscribe({
                if (!it) {
                    val showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, "android.permission.RECORD_AUDIO")
                    // The settings dialog appears only when the system will not show a rationale,
                    // the stored flag is false and at least one earlier request was counted; on
                    // the first request the count is 0, so a denial only shows a toast.
                    if (!showRequestPermissionRationale && !isGranted && requestCount > 0) {
                        CommentStatistics.logEvent("", "", albumName, audioName)
                        PermissionDialog(mActivity, "", "", "无麦克风权限，请前往权限设置中开启。", object : PermissionDialogListener {
                            override fun onConfirm() {
                                NotificationSettingsOpener(mActivity).open()
                                CommentStatistics.logEvent("录音权限拒绝提示框-点击去开启", "", albumName, audioName)
                            }

                            override fun onCancel() {
                                CommentStatistics.logEvent("", "", albumName, audioName)
                            }

                        }, true, true, false, false, 0.9f).show()
                    } else {
                        ToastUtils.showText(this@CommentCommentFragment.mActivity, "请打开麦克风才能留言哦")
                        CommentStatistics.logEvent("", "", albumName, audioName)
                    }
                } else {
                    CommentStatistics.logEvent("", "", albumName, audioName)
                    showVoiceBoard()
                }
                PreferenceHelper.getInstance().putBoolean("PermissionRecordAudioIsGranted", isPermissionGranted)
            }, {
                ToastUtils.showText(this@CommentCommentFragment.mActivity, "请打开麦克风才能留言哦")
                CommentStatistics.logEvent("", "", albumName, audioName)
            })
            // Runs right after subscribing, so the count is increased whatever the user answers.
            PreferenceHelper.getInstance().putInt("PermissionRecordAudioRequestCount", requestCount + 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // A logged-out user gets a field that cannot take focus, so taps only reach onClick and
        // the login redirect.
        if (event.isLogin) {
            etComment.isFocusable = true
            etComment.isCursorVisible = true
            etComment.isFocusableInTouchMode = true
            // The pending action is replayed only for logins started by the user, then cleared so
            // it runs once.
            if (event.isFromUser) {
                when (pendingAction) {
                    1 -> {
                        onEditTextClicked()
                    }
                    2 -> {
                        onVoiceClicked()
                    }
                }
                pendingAction = 0
            }
        } else {
            etComment.isCursorVisible = false
            etComment.isFocusable = false
            etComment.isFocusableInTouchMode = false
        }
    }

    /**
     * Drops the reply state when the event names the comment currently being replied to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentEvent) {
        if (event.commentId == replyId) {
            resetInput()
        }
    }

    /**
     * With no network it only shows a toast, leaving replyId and the panels as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentPostResultEvent) {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(this@CommentCommentFragment.mActivity, R.string.common_no_net)
            return
        }
        // Takes the event's comment id as the new reply target before deciding whether to keep it.
        replyId = event.commentId
        // operation and tab are used only as labels in the logged events.
        val operation = when (event.type) {
            1 -> {
                ""
            }
            2 -> {
                ""
            }
            else -> {
                ""
            }
        }
        val tab = when (event.isReply) {
            true -> {
                ""
            }
            else -> {
                ""
            }
        }
        // A non-empty id with isReply set opens the text field with the user's name as hint and
        // hides the toggle, so the reply cannot be switched to voice; without isReply the id is
        // cleared again.
        if (replyId.isNotEmpty()) {
            if (event.isReply) {
                replyUserName = event.userName
                etComment.hint = "$replyUserName:"
                showRecordMode()
                ivToggle.visibility = View.GONE
            } else {
                replyId = ""
            }
            when (targetAnchor) {
                "audioPlayBottom" -> {
                    val a1 = when (event.type) {
                        1 -> {
                            ""
                        }
                        2 -> {
                            ""
                        }
                        else -> {
                            ""
                        }
                    }
                    CommentStatistics.logAudioEvent("$a1-$tab", albumId.toString(), albumName, audioId.toString(), audioName)
                }
            }
            CommentStatistics.logEvent("", "$operation", albumName, audioName)
        } else {
            // An empty id with isReply set opens the voice board in mode 2 and shows the toggle
            // again.
            if (event.isReply) {
                etComment.hint = ""
                inputMode = 2
                showKeyboardMode()
                ivToggle.visibility = View.VISIBLE
            }
            when (targetAnchor) {
                "audioPlayBottom" -> {
                    CommentStatistics.logAudioEvent("$tab", albumId.toString(), albumName, audioId.toString(), audioName)
                }
            }
            CommentStatistics.logEvent("", "", albumName, audioName)
        }
    }

    /**
     * On success mode 1 clears the text and reply state and hides the keyboard, while mode 2
     * collapses back to the voice entry; on failure only the timer and tips text are cleared.
     * Source type 3 selects the voice-board event titles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentSubmitEvent) {
        if (event.isSuccess) {
            when (inputMode) {
                1 -> {
                    etComment.setText("")
                    etComment.hint = ""
                    replyId = ""
                    replyUserName = ""
                    ivToggle.visibility = View.VISIBLE
                    KeyboardUtils.hideSoftInput(mActivity as Activity)
                }
                2 -> {
                    showVoiceEntry()
                }
            }
            val eventTitle = if (event.sourceType != 3) "文本输入框-发布成功" else "录音弹窗-发布成功"
            CommentStatistics.logEvent(eventTitle, "", albumName, audioName)
        } else {
            resetTimerViews()
            val eventTitle = if (event.sourceType != 3) "文本输入框-发布失败" else ""
            CommentStatistics.logEvent(eventTitle, "", albumName, audioName)
        }
    }


    private fun resetTimerViews() {
        tvVoiceBoardTimer.visibility = View.GONE
        tvVoiceBoardTimer.text = ""
        tvVoiceBoardTips.text = ""
    }

    /**
     * Mode 1 hides the soft keyboard and removes the lift padding; mode 2 folds the board back
     * into the voice entry. Exceptions are only logged.
     */
    fun hideKeyboard() {
        try {
            when (inputMode) {
                1 -> {
                    if (mActivity != null) {
                        KeyboardUtils.hideSoftInput(mActivity as Activity)
                    }
                    clInput.setPadding(0, 0, 0, 0)
                }
                2 -> {
                    showVoiceEntry()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares the touch's raw screen position with the container's window position and size.
     * Example: a container at top 1800 and 600px tall treats a touch at y 1700 as outside and
     * hides the keyboard; containers 500px tall or less never count.
     */
    fun isTouchOutside(event: MotionEvent, containerView: View): Boolean {
        val containerRect = IntArray(2)
        containerView.getLocationInWindow(containerRect)
        val evX = event.rawX
        val evY = event.rawY
        val containerLeft = containerRect[0]
        val containerTop = containerRect[1]
        val containerWidth = containerView.width
        val containerHeight = containerView.height

        val result = evX < containerLeft || evX > containerLeft + containerWidth || evY < containerTop || evY > containerTop + containerHeight
        if (containerHeight > 500 && result) {
            hideKeyboard()
            return true
        }
        return false
    }

    /**
     * Ticks on the main thread from one second after starting. remainSeconds is 59 minus elapsed,
     * so from tick 49 (10 left) the countdown popup shows unless cancelling. Tick 60 passes the
     * limit and submits the recording, and submitRecording dismisses the popup again.
     */
    private fun startTimer() {
        recordSeconds = 0

        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recordSeconds += 1

                    tvVoiceBoardTimer.text = "$recordSeconds"
                    val remainSeconds = 59 - recordSeconds
                    if (remainSeconds <= 10 && !isCancelling) {
                        isTimeWarningShown = true

                        mRecordingTipsPopupView
                                .setIcon(R.drawable.comment_recording_tips_voice)
                                .setTips("$remainSeconds")
                                .showAt(ivVoiceBoardVoice)
                    }
                    if (recordSeconds > 59) {
                        submitRecording()
                    }
                }
        CommentStatistics.logEvent("录音弹窗-长按说话", "", albumName, audioName)
    }

    /**
     * The warning flag is cleared only when a live timer is actually disposed.
     */
    private fun cancelTimer() {
        if (null != timerDisposable) {
            if (!timerDisposable!!.isDisposed) {
                isTimeWarningShown = false
                timerDisposable!!.dispose()
            }
        }
    }

    /**
     * Recording starts only with network, permission and audio focus. When the permission is
     * missing it is requested but recording does not start, so the user has to press again after
     * granting.
     */
    private fun beginRecording() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(this@CommentCommentFragment.mActivity, R.string.common_no_net)
            return
        }
        val isPermissionGranted = rxPermissions.isGranted("android.permission.RECORD_AUDIO")
        if (isPermissionGranted) {
            if (!audioFocusManager.requestAudioFocus()) {
                return
            }
            try {
                // The timer and tips are shown only if startRecord reports success; an exception
                // from it is taken as a missing microphone and shows the settings dialog.
                if (audioRecorder.startRecord()) {
                    startTimer()
                    tvVoiceBoardTimer.visibility = View.VISIBLE
                    tvVoiceBoardTimer.text = ""
                    tvVoiceBoardTips.text = "上滑取消发送"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PermissionDialog(mActivity, "", "", "无麦克风权限，请前往权限设置中开启。", object : PermissionDialogListener {
                    override fun onConfirm() {
                        NotificationSettingsOpener(mActivity).open()
                        CommentStatistics.logEvent("录音权限拒绝提示框-点击去开启", "", albumName, audioName)
                    }

                    override fun onCancel() {
                        CommentStatistics.logEvent("", "", albumName, audioName)
                    }

                }, true, true, false, false, 0.9f).show()
            }

        } else {
            CommentStatistics.logEvent("发起录音授权", "", albumName, audioName)
            val isGranted = PreferenceHelper.getInstance().getBoolean("PermissionRecordAudioIsGranted", false)
            val requestCount = PreferenceHelper.getInstance().getInt("PermissionRecordAudioRequestCount", 0)
            rxPermissions.request("android.permission.RECORD_AUDIO").subscribe({
                if (!it) {
                    val showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, "android.permission.RECORD_AUDIO")
                    // The settings-dialog condition here is the same as in
                    // requestRecordPermission.
                    if (!showRequestPermissionRationale && !isGranted && requestCount > 0) {
                        CommentStatistics.logEvent("", "", albumName, audioName)
                        PermissionDialog(mActivity, "", "", "无麦克风权限，请前往权限设置中开启。", object : PermissionDialogListener {
                            override fun onConfirm() {
                                NotificationSettingsOpener(mActivity).open()
                                CommentStatistics.logEvent("录音权限拒绝提示框-点击去开启", "", albumName, audioName)
                            }

                            override fun onCancel() {
                                CommentStatistics.logEvent("", "", albumName, audioName)
                            }

                        }, true, true, false, false, 0.9f).show()
                    } else {
                        ToastUtils.showText(this@CommentCommentFragment.mActivity, "请打开麦克风才能留言哦")
                        CommentStatistics.logEvent("", "", albumName, audioName)
                    }
                } else {
                    CommentStatistics.logEvent("", "", albumName, audioName)
                }
                PreferenceHelper.getInstance().putBoolean("PermissionRecordAudioIsGranted", isPermissionGranted)
            }, {
                ToastUtils.showText(this@CommentCommentFragment.mActivity, "请打开麦克风才能留言哦")
                CommentStatistics.logEvent("", "", albumName, audioName)
            })
            PreferenceHelper.getInstance().putInt("PermissionRecordAudioRequestCount", requestCount + 1)
        }
    }

    /**
     * Does nothing when not recording, so the resets on pause and touch cancel are harmless when
     * idle.
     */
    private fun cancelRecording() {
        if (!audioRecorder.isRecording()) {
            return
        }
        CommentStatistics.logEvent("录音弹窗-上滑取消发送", "", albumName, audioName)
        audioRecorder.stopRecord()
        cancelTimer()
        audioFocusManager.abandonAudioFocus()
        tvVoiceBoardTimer.visibility = View.GONE
        tvVoiceBoardTimer.text = ""
        tvVoiceBoardTips.text = ""
    }

    /**
     * Clears both popup flags, then stops the recorder, timer and audio focus before checking the
     * length.
     */
    private fun submitRecording() {
        isTimeWarningShown = false
        isCancelling = false
        if (mRecordingTipsPopupView != null) {
            mRecordingTipsPopupView.dismiss()
        }

        audioRecorder.stopRecord()
        cancelTimer()
        audioFocusManager.abandonAudioFocus()
        // A release before the first timer tick (0 seconds) is rejected with a toast and nothing
        // is posted.
        if (recordSeconds < 1) {
            ToastUtils.showText(this@CommentCommentFragment.mActivity, "")
            resetTimerViews()
            CommentStatistics.logEvent("录音弹窗-不足1秒", "", albumName, audioName)
            return
        }
        // The same file the recorder writes to, under the temp directory.
        val filePath = "$tempMp3FilePath${File.separator}record.mp3"
        // Copies the length and audio id and name into locals, so the delayed post uses the values
        // at release even if updateAudioInfo changes the fields during the wait.
        val recordTime = recordSeconds
        val audioId = this.audioId
        val audioName = this.audioName
        showLoadingDialog("")

        // Waits one second on the io scheduler, then calls the presenter on the main thread; an
        // error hides the loading dialog and shows a toast.
        Observable.just(1).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (mPresenter as CommentCommentContract.Presenter).postVoiceComment(filePath, audioId, CommentSourceType.Audio.ordinal, audioName, recordTime)
                }, {
                    hideLoadingDialog()
                    ToastUtils.showText(this@CommentCommentFragment.mActivity, "")
                })
    }

    // Lifts the input bar above the soft keyboard, depending on the device and navigation bar
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StatusBarEvent) {
        val activity = mActivity as Activity
        // Falls back to 0 when the platform has no status bar height resource.
        val resId = activity.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int
        if (resId > 0) {
            statusBarHeight = activity.applicationContext.resources.getDimensionPixelSize(resId)
        } else {
            statusBarHeight = 0
        }
        val navActivity = mActivity
        val resourceId = navActivity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationHeight = navActivity.resources.getDimensionPixelSize(resourceId)

        var displayHeight: Int
        val displayActivity = mActivity
        try {
            val windowManager = (displayActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            displayHeight = displayMetrics.heightPixels
        } catch (e: Exception) {
            displayHeight = displayActivity.resources.displayMetrics.heightPixels
        }

        // The screen height the keyboard and bars hide. Example: a 2340px display with 1400px
        // visible gives 940.
        val divHeight = displayHeight - KeyboardUtils.getVisibleHeight(mActivity as Activity)
        LogUtils.debug("CommentCommentFragment", "isNavBarExits: $isNavBarVisible, event.height: ${event.height}, divHeight: $divHeight")
        val paddingBottom: Int
        // Devices that need a navigation bar offset use divHeight directly when the bar is hidden,
        // and minus the bar height when it is shown; for example 940 − 130 = 810.
        if (DeviceUtils.needsNavBarOffset()) {
            if (!isNavBarVisible) {
                paddingBottom = if (event.height > 0) {
                    divHeight
                } else {
                    0
                }
            } else {
                paddingBottom = if (divHeight > navigationHeight) {
                    divHeight - navigationHeight
                } else {
                    0
                }
            }
        } else if (DeviceUtils.needsStatusBarOffset()) {
            if (!KeyboardUtils.isNavigationBarShown(mActivity as Activity)) {
                paddingBottom = if (event.height > 0) {
                    Math.max(event.height, divHeight)
                } else {
                    0
                }
            } else {
                paddingBottom = if (divHeight > navigationHeight) {
                    event.height + statusBarHeight
                } else {
                    0
                }
            }
        } else {
            if (KeyboardUtils.isNavigationBarShown(mActivity as Activity)) {
                paddingBottom = if (divHeight > navigationHeight) {
                    event.height
                } else {
                    0
                }
            } else {
                paddingBottom = if (event.height > 0) {
                    event.height
                } else {
                    0
                }
            }
        }
        LogUtils.debug("CommentCommentFragment", "paddingBottom: $paddingBottom")
        // Lifts the bar by padding alone; hideInputBar and hideKeyboard reset it to 0.
        clInput.setPadding(0, 0, 0, paddingBottom)
    }
}
