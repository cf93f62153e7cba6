/*
 * Runs the purchase of one VIP package as a dialog-style page, using the package and its pay
 * channels that the caller put in the launching intent's extras. initWidget checks the extras, and
 * loadData, once the container is laid out, asks the VIP service for an order on the chosen
 * channel. The order's provider code picks postAliPay or postWeChatPay, and both hand the trade
 * and merchant numbers to the presenter. The presenter then calls back showPaidSuccessDialog or
 * showPaidErrorDialog. Outcomes reach other screens as PurchaseResultEvent posts: success, cancel
 * when the container is tapped, or a query-order error when the retry dialog is cancelled.
 */
package com.ralbetec.jalnoren.story.account.vip.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.account.api.ModuleApi
import app.account.callback.PayCallback
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.account.base.bean.pay.OrderBean
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean as QrCodePayDataInfo
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.vip.bean.PurchaseResult
import com.ralbetec.jalnoren.story.account.vip.bean.PurchaseResultEvent
import com.ralbetec.jalnoren.story.account.vip.bean.VipPayChannelInfo
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import app.eventbus.EventBusHelper
import io.reactivex.disposables.Disposable
import app.keys.JsonUtils
import dialog.ConfirmListener
import services.ServiceManagerImpl
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import navigation.AccountHelper

class VipPaymentDlgActivity :
    BaseActivity<VipPaymentDlgContract.Presenter, VipPaymentDlgContract.View>(),
    VipPaymentDlgContract.View {

    companion object {
        const val TAG = "VipPaymentDlgActivity"

        // 存储一些各个打点中需要用到的参数
        private val analyticsParams = bundleOf()

        /**
         * Copies every entry of the caller's bundle into the intent, so the KEY_ constants below
         * are the keys the caller must fill. Passing 0 for both animations opens the page with no
         * transition.
         */
        fun start(activity: Activity, bundle: Bundle) {
            activity.run {
                val intent = Intent(this, VipPaymentDlgActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        }

        /**
         * The bundle lives in the companion object, so values persist across page instances for
         * the life of the process. A later pair with the same key overwrites the earlier value.
         */
        fun setAnalyticsParams(vararg params: Pair<String, String>) {
            params.forEach {
                analyticsParams.putString(it.first, it.second)
            }
        }

        /**
         * Returns an empty string for a key that was never set.
         */
        fun getAnalyticsParam(key: String): String = analyticsParams.getString(key, "")

        // 真正与支付中心模块对接的 vip 具体商品套餐
        internal const val KEY_PAY_CHANNEL_LIST = "KeyPayChannelList"
        const val KEY_GOOGLE_SKU = "KeyGooglePaySku"

        // 内部显示页面相关
        const val KEY_GOOD_ID = "KeyGoodId"
        const val KEY_GOOD_IS_SUBSCRIBE_PACKAGE = "KeyGoodIsSubscribePackage"
        const val KEY_GOOD_TYPE = "KeyGoodType"
        const val KEY_GOOD_PRICE = "KeyGoodPrice"
        const val KEY_GOOD_NAME = "KeyGoodName"
        /**
         * createPaymentOrder matches this value against each channel's channelCode.
         */
        const val KEY_GOOD_SUBSCRIBE_MARKET = "KeyGoodSubscribeMarket"

        // 打点相关
        const val KEY_FROM = "KeyPageFrom"
        const val KEY_FROM_ALBUM_ID = "KeyPageFromAlbumId"
        const val KEY_FROM_AUDIO_ID = "KeyPageFromAudioId"
        const val KEY_FROM_SOURCE = "KeyPageSource"
        const val KEY_PREFIX = "KeyPrefix"
        const val KEY_CHECK_PAD = "KeyCheckPad"
    }

    private val paymentService: ModuleApi by lazy {
        ServiceManagerImpl.Services.getPayment()
    }

    /**
     * Parsed once, on first use, from the JSON string extra into a channel list. It is null when
     * the extra is absent, and getPayChannels turns that null into an empty list.
     */
    private val channelListValue by lazy {
        intent?.extras?.getString(KEY_PAY_CHANNEL_LIST)?.let {
            JsonUtils.fromJson<List<VipPayChannelInfo>>(
                it,
                object : TypeToken<List<VipPayChannelInfo>>() {}.type
            )
        }
    }
    private var qrCodeUrl: String? = ""
    /**
     * Falls back to 0 when the id is missing. That 0 is then used both for the order and for every
     * posted result event.
     */
    private val goodIdValue by lazy {
        intent?.extras?.getLong(KEY_GOOD_ID, 0L) ?: 0L
    }
    private val subscribePackage by lazy {
        intent?.extras?.getBoolean(KEY_GOOD_IS_SUBSCRIBE_PACKAGE, false) ?: false
    }

    private val goodName by lazy {
        // A missing key yields the placeholder name. An empty string comes only when the intent or
        // its extras are null.
        intent?.extras?.getString(KEY_GOOD_NAME, "套餐名称") ?: ""
    }

    private val goodPrice by lazy {
        intent?.extras?.getString(KEY_GOOD_PRICE, "") ?: ""
    }

    /**
     * Defaults to empty, and then createPaymentOrder falls back to the first channel unless some
     * channel's code matches.
     */
    private val subscribeMarket by lazy {
        intent?.extras?.getString(KEY_GOOD_SUBSCRIBE_MARKET, "") ?: ""
    }

    private val pageFrom by lazy {
        intent?.extras?.getString(KEY_FROM, "") ?: ""
    }

    private val checkPad by lazy {
        intent?.extras?.getBoolean(KEY_CHECK_PAD, false) ?: false
    }

    /**
     * bindEventListener and loadData both read this field, so they rely on initWidget having
     * assigned it first.
     */
    private lateinit var container: View

    private var dialog: BaseDialog? = null

    override fun initWidget(savedInstanceState: Bundle?) {
        // Without extras no package or channel can be read, so the page shows a toast and closes
        // before the container is assigned.
        if (intent == null || intent?.extras == null) {
            ToastUtils.showToast(this, "支付信息错误，请重试！")
            finish()
            return
        }

        // The !! throws if the layout has no view with this id.
        container = findViewById<View>(R.id.clVipPaymentTransparent)!!
    }

    /**
     * A tap on the container counts as cancelling the purchase. Listeners receive a cancel result
     * for this package before the page closes.
     */
    private fun onContainerClick(v: View) {
        EventBusHelper.post(PurchaseResultEvent(PurchaseResult.createCancel(getGoodId())))
        finish()
    }

    /**
     * The activity is passed as the FragmentActivity that the presenter hands to
     * vipService.payVip.
     */
    override fun initPresenter() = VipPaymentDlgPresenter(this)

    fun needNfc() = false

    override fun getLayoutId() = R.layout.account_vip_payment_dialog_activity

    override fun isUseToolbar() = false

    override fun bindEventListener() {
        container.setOnClickListener(::onContainerClick)
    }

    override fun loadData() {
        // post runs the block on the main thread after the container is attached. The channel
        // check therefore happens after layout, not while the activity is still being set up.
        container.post {
            // 没有可用的支付渠道时直接关闭页面
            container.context?.isActivityAvailableWith {
                // The empty check is also what makes the [0] fallback in createPaymentOrder in
                // range.
                if (getPayChannels().isEmpty()) finish() else createPaymentOrder()
            }
        }
    }

    /**
     * Creates the VIP order of the package on the channel it is bought with (a subscription's market names
     * it, else the first channel) and hands the order on to that channel's payment.
     */
    private fun createPaymentOrder() {
        // Example: subscribeMarket "X" with channel codes [A, X] picks the second channel, while
        // an empty or unmatched market picks A.
        val channel = getPayChannels().firstOrNull { it.channelCode == subscribeMarket } ?: getPayChannels()[0]
        showLoadingDialog("订单创建中...")
        ServiceManagerImpl.Services.getVip().observeVipPrice(this, getGoodId(), channel.channelID, object : PayCallback {
            override fun onPaySuccess(order: OrderBean?) {
                hideLoadingDialog()
                // A null order only hides the loading dialog, and no payment step follows.
                order?.let { createPaymentOrderSuccess(channel.channelID, it) }
            }

            override fun onFailure(code: String?, message: String?, error: Any?) {
                hideLoadingDialog()
                // A "Login" code also opens login. The toast is always shown through the
                // interface's default, and then the page closes.
                showErrorMsg(message ?: "订单创建失败", "Login" == code)
                finish()
            }
        })
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks still queued on the handler so none run after the page is destroyed.
        handler.removeCallbacksAndMessages(null)
        dismissDialogAction { dialog?.dismiss() }
        disposable?.dispose()
    }

    private var disposable: Disposable? = null

    // 目前不执行传入的操作
    private fun dismissDialogAction(action: () -> Unit) {
    }

    private fun getGoodId(): Long {
        return goodIdValue
    }

    private fun getPayChannels(): List<VipPayChannelInfo> {
        // Never null: a missing or absent channel extra gives an empty list.
        return getChannelList().orEmpty()
    }

    private fun getChannelList(): List<VipPayChannelInfo>? {
        return channelListValue
    }

    fun onQrCodePaySuccess(orderBean: OrderStatusBean) {

    }

    fun getQrCodeSuccess(
        qrCode: List<QrCodePayDataInfo>,
        url: String?,
        orderNo: String?
    ) {
        this.qrCodeUrl = url
    }

    fun getQrCodeFailed(tradeStatus: String?) {

    }

    /** The created order goes to the payment of the channel that it names. */
    fun createPaymentOrderSuccess(channelFlag: Long, order: OrderBean) {
        // The when has no else branch. Any other provider code leaves the page open without a
        // payment check.
        when (order.providerCode) {
            VipPayChannelInfo.KEY_CHANNEL_CODE_ALI -> postAliPay(channelFlag, order)
            VipPayChannelInfo.KEY_CHANNEL_CODE_WECHAT -> postWeChatPay(channelFlag, order)
        }
    }

    /**
     * The pay apps' SDKs are not part of this build: the order is paid, or not, at the pay service, whose
     * answer on the order's state the presenter asks for.
     */
    fun postAliPay(channelFlag: Long, order: OrderBean) {
        mPresenter.checkPaymentResult(order.tradeNo, order.merchantNo)
    }

    fun postWeChatPay(channelFlag: Long, order: OrderBean) {
        // Follows the same path as postAliPay.
        mPresenter.checkPaymentResult(order.tradeNo, order.merchantNo)
    }

    override fun reportEvent(message: String) {
    }

    /**
     * The toast comes first and login second, and both can happen in a single call.
     */
    override fun showErrorMsg(message: String, isShowLogin: Boolean, isShowToast: Boolean) {
        if (isShowToast) {
            ToastUtils.showToast(this, message)
        }
        if (isShowLogin) {
            AccountHelper.openLoginForResult()
        }
    }

    /** The purchase is done: its listeners hear of it and the page closes. */
    override fun showPaidSuccessDialog(
        tradeNo: String,
        merchantNo: String
    ) {
        // The success event is posted before finish, so listeners learn the result as the page
        // closes.
        EventBusHelper.post(PurchaseResultEvent(PurchaseResult.createSuccess(getGoodId())))
        ToastUtils.showToast(this, "支付成功")
        finish()
    }

    override fun showPaidErrorDialog(tradeNo: String, merchantNo: String) {
        // The no-network toast is shown in addition to the retry dialog below, not instead of it.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToastRes(mActivity, R.string.common_no_net)
        }

        StoryBaseDialog(
            mActivity, "取消", "重试",
            "很抱歉支付出现问题！\n您可点击重试或前往我的购买确认购买结果。",
            object : ConfirmListener {
                override fun cancelClick() {
                    // Cancel reports a query-order error for this package. The page itself stays
                    // open.
                    EventBusHelper.post(PurchaseResultEvent(PurchaseResult.createQueryOrderError(getGoodId())))
                }

                override fun confirmClick() {
                    // Retry reruns the same status query with the same trade and merchant numbers.
                    // This dialog can reappear until the status reads as paid.
                    mPresenter.checkPaymentResult(tradeNo, merchantNo)
                }
            }, true, true, false, false, 0.9f
        ).show()
    }

}
