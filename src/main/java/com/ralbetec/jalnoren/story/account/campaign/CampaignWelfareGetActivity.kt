/*
 * Shows a campaign's two awards in a dialog-styled screen and lets the user claim them. The
 * campaign id comes from the launch extras; loadData asks the presenter for the campaign, and its
 * callbacks fill the dialog, report a claim success or failure, or close the screen. Claiming
 * needs a network connection and a valid login, and a later LoginState login event sends the claim
 * without a second tap. EventBus registration starts in initWidget and ends in unregisterEvents,
 * which also posts CloseActivityEvent and removes the CampaignWelfarePopup entry from the dialog
 * manager.
 */
package com.ralbetec.jalnoren.story.account.campaign

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import image.ImageLoader.loadImage
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.campaign.mvp.CampaignWelfareContract
import com.ralbetec.jalnoren.story.account.campaign.mvp.CampaignWelfareGetPresenter
import com.ralbetec.jalnoren.story.account.campaign.mvp.CampaignWelfareRsp
import navigation.AccountHelper
import io.reactivex.Observable
import rx.SchedulerTransformer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.events.LoginState
import java.util.concurrent.TimeUnit

/**
 * 福利相关页面
 */
class CampaignWelfareGetActivity :
    BaseActivity<CampaignWelfareContract.Presenter, CampaignWelfareContract.View>(),
    CampaignWelfareContract.View {
    /**
     * Keys used by the launch extras and the saved state; ARG_FROM also carries the source label
     * passed to the login and binding screens.
     */
    companion object {
        private const val ARG_ACTIVITY_ID = "activity_id"
        private const val ARG_FROM = "from"
        private const val ARG_TO = "to"
        private const val ARG_ALERT_TIMES = "alert_times"
    }

    /**
     * Campaign id sent with every load and claim request; it is left empty when
     * beforeSetContentView finishes the screen.
     */
    private var activityId = ""

    private var from = ""

    private var to = ""

    private var alertTimes = 0

    private var loginDialogShown = false

    private val welfareNames = HashMap<String, String>()

    override fun initPresenter() = CampaignWelfareGetPresenter()

    override fun getLayoutId() = R.layout.account_activity_campaign_welfare_get_dialog

    override fun isUseFragment() = false

    override fun isUseToolbar() = false

    /**
     * Reads the extras before the layout is set; with no extras or an empty id it calls finish,
     * and every field keeps its default.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        intent?.extras?.let {
            it.getString(ARG_ACTIVITY_ID, "")?.let { id ->
                if (id.isEmpty()) {
                    finish()
                } else {
                    from = it.getString(ARG_FROM, "")
                    to = it.getString(ARG_TO, "")
                    alertTimes = it.getInt(ARG_ALERT_TIMES, 0)
                    activityId = id
                }
            }
        } ?: finish()
    }

    /**
     * With quitLater the screen closes after a 2-second timer on the schedulers from
     * SchedulerTransformer; otherwise it closes at once.
     */
    override fun directlyFinish(quitLater: Boolean) {
        if (quitLater) {
            Observable.timer(2, TimeUnit.SECONDS)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe { finish() }
        } else {
            finish()
        }
    }

    override fun loadData() {
        presenter.loadWelfare(activityId)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.account_campaign_welfare_dlg_iv_close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.account_campaign_welfare_tv_btn).setOnClickListener {
            // The claim is sent only when both checks pass; otherwise checkLoginStatus opens the
            // login or binding screen, and the claim then comes from the LoginState handler.
            if (checkNetworkConnected() && checkLoginStatus()) {
                presenter.receiveWelfare(activityId)
            }
        }
        // The label reflects only the login state at creation; the LoginState handler switches it
        // to the claim label after a login.
        findViewById<TextView>(R.id.account_campaign_welfare_tv_btn).text =
            if (AccountHelper.AccountState.isLoginValid()) {
                "领取特权"
            } else {
                "登录领取"
            }
    }

    override fun showCampaignWelfareReceiveSuccessView() {
        findViewById<ConstraintLayout>(R.id.account_campaign_welfare_cl_activity).apply {
            setOnClickListener(null)
            setBackgroundResource(android.R.color.transparent)
        }
        findViewById<Group>(R.id.account_campaign_welfare_dlg_group).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.account_campaign_welfare_dlg_success).visibility =
            View.VISIBLE
        // Recording the id makes CampaignWelfarePopup.enqueue skip this campaign for the current
        // account, and the id is persisted in prefs.
        CampaignWelfarePopup.getInstance().addAlreadyGotId(activityId)
        org.greenrobot.eventbus.EventBus.getDefault().post(ReceiveSuccessEvent())
        Observable.timer(2, TimeUnit.SECONDS)
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe {
                finish()
            }
    }

    /**
     * Needs at least two awards: their icons go into the two image views and each name is stored
     * in welfareNames under its resourceID, with null names or ids becoming empty strings. The
     * first "{专辑名称}" in desc takes the first award's name and every later one the second's, so
     * "Get {专辑名称} and {专辑名称}" with names A and B becomes "Get A and B", rendered as HTML. A null
     * response or fewer than two awards finishes the screen instead.
     */
    override fun showCampaignWelfareDlgView(welfareResp: CampaignWelfareRsp?) {
        val welfare1Name: String
        val welfare2Name: String
        var success: Boolean
        welfareResp?.let {
            if (it.awards != null && it.awards.size >= 2) {
                success = true
                welfare1Name = it.awards[0].let { reward ->
                    if (!reward.icon.isNullOrEmpty()) {
                        loadImage(
                            findViewById(R.id.account_campaign_welfare_iv_1),
                            reward.icon,
                            16,
                            R.drawable.common_audio_album_default
                        )
                    }
                    (reward.name ?: "").also { name ->
                        welfareNames[reward.resourceID ?: ""] = name
                    }
                }
                welfare2Name = it.awards[1].let { reward ->
                    if (!reward.icon.isNullOrEmpty()) {
                        loadImage(
                            findViewById<ImageView>(R.id.account_campaign_welfare_iv_2),
                            reward.icon,
                            16,
                            R.drawable.common_audio_album_default
                        )
                    }
                    (reward.name ?: "").also { name ->
                        welfareNames[reward.resourceID ?: ""] = name
                    }
                }
            } else {
                success = false
                welfare1Name = ""
                welfare2Name = ""
            }
            // A null desc leaves the detail text unchanged; with fewer than two awards this still
            // runs with empty names before the screen finishes.
            if (it.desc != null) {
                val desc = it.desc
                    .replaceFirst("{专辑名称}", welfare1Name)
                    .replace("{专辑名称}", welfare2Name)
                findViewById<TextView>(R.id.account_campaign_welfare_tv_detail).text =
                    Html.fromHtml(desc)
            }
        } ?: let {
            // This branch runs only for a null response, because the let block above otherwise
            // returns Unit, never null.
            success = false
        }

        if (success) {
            findViewById<ConstraintLayout>(R.id.account_campaign_welfare_cl_activity).apply {
                setBackgroundResource(R.color.account_campaign_welfare_dlg_bg)
            }
            findViewById<Group>(R.id.account_campaign_welfare_dlg_group).visibility =
                View.VISIBLE
            findViewById<ConstraintLayout>(R.id.account_campaign_welfare_dlg_success).visibility =
                View.GONE
        } else {
            finish()
        }
    }

    override fun showCampaignWelfareReceiveFailView(msg: String) {
        if (!NetworkUtils.isConnected(this@CampaignWelfareGetActivity)) {
            ToastUtils.showToastRes(this, R.string.common_no_net)
        } else {
            ToastUtils.showToast(this, msg ?: "领取失败，请重新领取！")
        }
    }

    /**
     * When offline only the no-network toast is shown, and the early return also skips the delayed
     * close asked for by quitLater; a null msg falls back to the default failure text.
     */
    override fun showError(msg: String?, quitLater: Boolean) {
        if (!NetworkUtils.isConnected(this@CampaignWelfareGetActivity)) {
            ToastUtils.showToastRes(this, R.string.common_no_net)
            return
        } else {
            ToastUtils.showToast(this, msg ?: "领取失败，请重新领取！")
        }
        if (quitLater) {
            Observable.timer(2, TimeUnit.SECONDS)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe {
                    finish()
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvents()
    }

    /**
     * Tearing down while finishing posts CloseActivityEvent and removes the popup entry as soon as
     * the screen starts to close; onDestroy runs it again, and unregisterEvents swallows any
     * exception from that second pass.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            unregisterEvents()
        }
    }

    /**
     * Only logins act: the label switches to the claim text and, 800 ms later, the claim request
     * is sent without a tap; logouts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginState) {
        if (event.isLogin) {
            findViewById<TextView>(R.id.account_campaign_welfare_tv_btn).text = "领取特权"
            Observable.timer(800, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe {
                    presenter.receiveWelfare(activityId)
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseActivityEvent) {
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_ACTIVITY_ID, activityId)
        outState.putString(ARG_FROM, from)
        outState.putString(ARG_TO, to)
        outState.putInt(ARG_ALERT_TIMES, alertTimes)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns true only for a logged-in account whose login is valid. A logged-in account with an
     * invalid login is sent to third-party binding, a logged-out one to the login screen; both get
     * the same source label, set loginDialogShown and return false.
     */
    private fun checkLoginStatus(): Boolean {
        with(AccountHelper.AccountState) {
            if (isLoggedIn()) {
                if (isLoginValid()) {
                    return true
                } else {
                    val bundle = Bundle().apply {
                        putString(ARG_FROM, "福利领取对话框-领取特权按钮")
                    }
                    AccountHelper.openThirdPartyBinding(bundle)
                    loginDialogShown = true
                }
            } else {
                val bundle = Bundle().apply {
                    putString(ARG_FROM, "福利领取对话框-领取特权按钮")
                }
                AccountHelper.openLoginFromActivity(bundle)
                loginDialogShown = true
            }
        }
        return false
    }

    /**
     * 取消注册事件监听器
     */
    private fun unregisterEvents() {
        // The close event is posted while this screen is still registered, so it reaches this
        // screen as well as any other registered receiver; then register() removes the popup entry
        // from StoryDialogManager and the subscription is dropped, with any exception swallowed.
        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(CloseActivityEvent())
            CampaignWelfarePopup.getInstance().register()
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        } catch (ignore: Exception) {
        }
    }
}
