/*
 * Connects to Google Play billing, builds purchase parameters from the launch extras and runs a
 * chain of payment flow nodes that all share one PayErrorHandler. The handler shows the loading
 * dialog and turns node errors into toasts and finishing. The final result comes back as a
 * PayResultEvent over EventBus to onMessagePayResultEvent. Success posts PaySuccessEvent, reports
 * analytics and shows a confirmation dialog whose dismissal closes the activity. Failure shows a
 * toast and closes at once. The subscriber is registered in initView before the connection starts.
 */
package com.ralbetec.xbg.gp.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.pay.library.helper.GooglePayAssistHelper
import com.ralbetec.android.pay.library.interfaces.IConnectCallback
import com.ralbetec.android.util.ToastUtil
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.jalnoren.story.account.vip.bean.VipPayChannelInfo
import com.ralbetec.jalnoren.story.account.vip.payment.VipPaymentDlgActivity
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.xbg.gp.R
import com.ralbetec.xbg.gp.core.flownode.CreateOrderNode
import com.ralbetec.xbg.gp.core.flownode.GooglePlayPayNode
import com.ralbetec.xbg.gp.core.flownode.PayDoneNode
import com.ralbetec.xbg.gp.core.flownode.QueryOrderStatusNode
import com.ralbetec.xbg.gp.core.flownode.QueryPurchaseRecordNode
import com.ralbetec.xbg.gp.core.flownode.RecoverAccountNode
import com.ralbetec.xbg.gp.vo.PayResultEvent
import app.eventbus.EventBusHelper
import events.PaySuccessEvent
import flow.FlowBuilder
import app.imageviewer.SimpleViewerListener
import app.keys.JsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import services.ServiceManagerImpl.Services

/**
 * GooglePay 支付中转
 */
class GooglePayHostActivity : BaseActivity() {

    private var dialog: BaseDialog? = null

    /**
     * Lazy, so it is built on first use; the handler keeps only a weak reference back to this
     * activity.
     */
    private val payHandler by lazy {
        PayErrorHandler(this)
    }

    /**
     * Renamed so the property's generated getter does not clash on the JVM with the
     * getChannelList() function below.
     */
    @get:JvmName("channelListOrNull")
    private val channelList by lazy {
        var channelList: List<VipPayChannelInfo>? = null
        val bundle = intent?.extras
        // Parsed from a JSON string with Gson; stays null when the extra is missing, and
        // getChannelList turns that null into an empty list.
        bundle?.getString("KeyPayChannelList")?.apply {
            channelList = JsonUtils.fromJson(this, object : TypeToken<List<VipPayChannelInfo>>() {}.type)
        }
        channelList
    }

    /**
     * Each extra below is read once from the launch intent, falling back to 0, false or an empty
     * string when the bundle or key is absent.
     */
    private val goodId by lazy {
        var goodId: Long = 0
        val bundle = intent?.extras
        bundle?.run {
            goodId = getLong("KeyGoodId", 0)
        }
        goodId
    }

    private val isSubscribe by lazy {
        var isSubscribe = false
        val bundle = intent?.extras
        bundle?.run {
            isSubscribe = getBoolean("KeyGoodIsSubscribePackage", false)
        }
        isSubscribe
    }

    private val goodName by lazy {
        var goodName = ""
        val bundle = intent?.extras
        bundle?.run {
            goodName = getString("KeyGoodName", "")
        }
        goodName
    }
    private val goodPrice by lazy {
        var goodPrice = ""
        val bundle = intent?.extras
        bundle?.run {
            goodPrice = getString("KeyGoodPrice", "")
        }
        goodPrice
    }

    private val subscribeMarket by lazy {
        var subscribeMarket = ""
        val bundle = intent?.extras
        bundle?.run {
            subscribeMarket = getString("KeyGoodSubscribeMarket", "")
        }
        subscribeMarket
    }
    private val pageFrom by lazy {
        var pageFrom = ""
        val bundle = intent?.extras
        bundle?.run {
            pageFrom = getString("KeyPageFrom", "")
        }
        pageFrom
    }
    private val googlePaySku by lazy {
        var googlePaySku = ""
        val bundle = intent?.extras
        bundle?.run {
            googlePaySku = getString("KeyGooglePaySku", "")
        }
        googlePaySku
    }
    private fun getChannelList() = channelList ?: listOf<VipPayChannelInfo>()


    override fun getLayoutId(): Int {
        return R.layout.googlepay_activity_host
    }

    override fun initView() {
        super.initView()
        EventBusHelper.register(this)
        connectGooglePay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued loading and error messages so none of them is handled after the activity is
        // destroyed.
        payHandler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
    }

    /**
     * connect google play
     */
    private fun connectGooglePay() {
        // Message 1 shows the loading dialog. It stays up through the flow until message 2 or an
        // error branch in the handler dismisses it.
        if (shouldConnect()) {
            // 显示 loading
            payHandler.sendEmptyMessage(1)
            // On success the purchase starts at once. On failure, message 2 hides the loading
            // dialog before the activity finishes.
            GooglePayAssistHelper.connect(object : IConnectCallback {
                override fun onConnectedFail(errorCode: Int, errorMsg: String) {
                    // 隐藏 loading
                    payHandler.sendEmptyMessage(2)
                    ToastUtil.showToast(this@GooglePayHostActivity, R.string.googlepay_pay_error)
                    finish()
                }

                override fun onConnectedSuccess() {
                    startPurchase()
                }

                override fun onDisConnected() {

                }
            })
        }
    }

    private fun shouldConnect(): Boolean {
        return true
    }

    private fun startPurchase() {
        val bundle = Bundle()
        // packageID is left out entirely when no positive goodId was passed, so nodes find it
        // missing rather than 0.
        if (goodId > 0) {
            bundle.putLong("packageID", goodId)
        }
        // Only the first channel is used. An empty or missing list sends channel 0.
        bundle.putInt(
            "channelID",
            if (getChannelList().isEmpty()) 0 else getChannelList()[0].channelID.toInt()
        )
        bundle.putString(
            "payType",
            if (isSubscribe) "PAY_GOOGLE_SUBSCRIBE" else "PAY_GOOGLE_CONSUMABLE"
        )
        bundle.putString("", googlePaySku)
        bundle.putBoolean("includeHiddenPrice", true)
        // Without a login the activity just closes and no flow node runs.
        if(Services.isLoggedIn()){
            startPayFlow(isSubscribe, bundle)
        }
        else{
            closeActivity()
        }

    }

    private fun hasOldSubscribeToken(params: Bundle): Boolean {
        val oldProductId = params.getString("")
        val oldPurchaseToken = params.getString("oldSkuPurchaseToken")
        // Both looked-up values must be non-empty for the subscription to count as already owned.
        return !TextUtils.isEmpty(oldProductId) && !TextUtils.isEmpty(oldPurchaseToken)
    }

    private fun startPayFlow(isSubs: Boolean, params: Bundle) {
        // The only node given lifecycleScope; it is built before the duplicate check below.
        val payDoneNode = PayDoneNode(payHandler, lifecycleScope)
        // 如果购买包月:
        // 判断是否存在之前的包月记录, 存在 -> 让用户知道已经购买过了, 不在重复购买;
        if (isSubs && hasOldSubscribeToken(params)) {
            // Returns before any other node is built or started, so no order is created for a
            // subscription that already has a token.
            ToastUtils.showToastRes(applicationContext, R.string.googlepay_subs_duplicate)
            closeActivity()
            return
        }
        // Every node gets the same payHandler, so all their errors go through PayErrorHandler's
        // message codes.
        val query = QueryPurchaseRecordNode(this, null, payHandler)
        val recoverAccount = RecoverAccountNode(this, null, payHandler)
        val createOrder = CreateOrderNode(this, null, payHandler)
        val googlePlayPay = GooglePlayPayNode(this, null, payHandler)
        val queryOrderStatus = QueryOrderStatusNode(this, null, payHandler)

        // Nodes are added in this order and started with params: purchase-record query, account
        // recovery, order creation, Google Play payment, order status query, then pay done.
        FlowBuilder.instance.add(query).add(recoverAccount).add(createOrder).add(googlePlayPay)
            .add(queryOrderStatus).add(payDoneNode).start(params)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagePayResultEvent(payResultEvent: PayResultEvent) {
        // A true result can also come from PayErrorHandler, which posts PayResultEvent(true) when
        // order creation fails with code Buy.
        if (payResultEvent.payResult) {
            EventBus.getDefault()
                .post(PaySuccessEvent(
                    goodName, goodId,
                    true, "支付成功，可到交易记录页查看哦~", goodPrice
                ))
            VipAnalytics.reportVipPurchaseSuccess(
                VipPaymentDlgActivity.getAnalyticsParam("KeyPageFromAlbumId"),
                VipPaymentDlgActivity.getAnalyticsParam("KeyPageFromAudioId"),
                goodName,
                goodPrice
            )
            // The activity is not closed here. Closing waits for the success dialog to be
            // dismissed.
            showPaymentSuccessDialog()
        } else {
            showPayError(payResultEvent.errorMsg)
            closeActivity()
        }
    }

    private fun showPayError(errorMsg: String) {
        // An empty message from the event falls back to the generic pay error string.
        var errorMsg = errorMsg
        if (errorMsg.isEmpty()) {
            errorMsg = getString(R.string.googlepay_pay_error)
        }
        ToastUtil.showLongToast(this, errorMsg)
    }

    private fun showPaymentSuccessDialog() {
        // The dialog text shows this email, from getUserInfoOrDefault, together with the good
        // name.
        val email = AccountManager.instance.getUserInfoOrDefault().email
        val activity = this
        dialog = DialogUtils.createDialogBuilder(this)
            .setTitle(getString(R.string.account_payment_success_dialog_title))
            .setMessage(getString(R.string.account_payment_success_dialog_msg, email, goodName))
            .setDismissOnTouchOutside(false)
            .setFirstButton(getString(R.string.account_payment_success_dialog_ok)) { dialog ->
                dialog.dismissWith {
                    // Dismisses first and closes in the dismiss callback. onDismiss below also
                    // calls closeActivity, so both the button and any other dismissal end the
                    // activity.
                    activity.closeActivity()
                }
            }
            .setCallback(object : SimpleViewerListener() {
                override fun onHide() {
                    // Reaches into the shown dialog's content view to let the message text use up
                    // to five lines.
                    val titleView = dialog?.rootContentView?.findViewById<TextView>(R.id.tv_message)
                    titleView?.maxLines = 5
                }

                override fun onDismiss() {
                    super.onDismiss()
                    closeActivity()
                }
            })
            .display()
    }

    private fun closeActivity() {
        // Finishes with no exit animation, in the same way as BasePayHandler.finishActivity.
        finish()
        overridePendingTransition(0, 0)
    }

}
