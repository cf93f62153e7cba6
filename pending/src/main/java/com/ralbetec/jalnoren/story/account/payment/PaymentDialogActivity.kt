/*
 * Runs a bottom-sheet payment dialog for one item whose id, name, type, price and price type come
 * from the intent extras. The presenter loads the payment channels into showPayChannels, which
 * shows a popup with a WeChat button, an Alipay button or both. A button click asks the presenter
 * to create an order, and showOrderCreated then starts the matching SDK. Alipay runs through an Rx
 * chain on an io thread, while the WeChat result comes back later as a PayEvent on EventBus. Both
 * success paths ask the presenter to query the order, and the outcome returns through showToast,
 * showPayResult or showErrorMsg, which report it and post a PayResultEvent.
 */
package com.ralbetec.jalnoren.story.account.payment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.manager.PurchaseManager
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.util.NetworkUtil
import com.ralbetec.jalnoren.story.account.AccountManager
import com.ralbetec.jalnoren.story.account.AccountStats
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.bean.AliPayResult
import com.ralbetec.jalnoren.story.account.bean.CreateOrderReq
import com.ralbetec.jalnoren.story.account.bean.CreateOrderRsp
import com.ralbetec.jalnoren.story.account.bean.PayChannel
import com.ralbetec.jalnoren.story.account.bean.PayEvent
import com.ralbetec.jalnoren.story.account.bean.PayResultEvent
import com.ralbetec.jalnoren.story.account.payment.mvp.PaymentContract
import com.ralbetec.jalnoren.story.account.payment.mvp.PaymentPresenter
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 支付订单页面：
 * 用于支付音频专辑及绘本专辑的订单。
 *
 * 初始化参数：
 *    直接在Intent中put相应的参数（商品id、名称、类型、价格、价格类型及页面来源）。
 * 支付后通知：
 *    通过EventBus发送支付结果。
 */
class PaymentDialogActivity : BaseActivity(), PaymentContract.PaymentView  {

    /**
     * These are the intent extra keys read in initWidget. The comment on KeyGoodType holds because
     * goodType is used directly as an index into goodTypeList.
     */
    companion object {
        /**
         * 商品的id。
         */
        const val KeyGoodId = "KeyGoodId"
        /**
         * 商品的类型，对应goodTypeList中的下标。
         */
        const val KeyGoodType = "KeyGoodType"
        /**
         * 商品名称。
         */
        const val KEY_GOOD_NAME = "KeyGoodName"
        /**
         * 商品价格。
         */
        const val KeyGoodPrice = "KeyGoodPrice"
        /**
         * 商品价格类型：
         *  0: 免费
         *  1: 限免
         *  2: 特价
         *  3: 折扣
         *  4: 原价。
         */
        const val KeyGoodPriceType = "KeyGoodPriceType"

        /**
         * 页面来源，用于统计。
         */
        const val KEY_FROM = "KeyPageFrom"

        /**
         * These constants match the indexes of the album entries in goodTypeList (2 is the audio
         * album, 6 is the picture book album). showToast uses them to choose which PurchaseManager
         * list records the purchase.
         */
        const val PayByAlbumType = 2
        const val PayByGiftType = 6

    }

    /**
     * These are filled in showPayChannels by channel code. While one is null its button is hidden
     * and its click handler does nothing after the network check.
     */
    private var aliPayChannel: PayChannel? = null
    private var wxPayChannel: PayChannel? = null
    /**
     * If the extras are missing, goodId stays 0, and the order is only created when goodId > 0.
     * Clicks then stop before any order request.
     */
    private var goodId = 0L
    private var goodPrice = 0f
    private var goodPriceType = 0

    private lateinit var ivPaymentPopClose: ImageView
    private lateinit var tvPaymentTradeName: TextView
    private lateinit var tvPaymentTradePrice: TextView
    private lateinit var llPaymentPopWxPayBtn: LinearLayout
    private lateinit var llPaymentPopAliPayBtn: LinearLayout
    private lateinit var llPaymentPopService: LinearLayout

    /**
     * This map is created on the first findCachedView call and keeps view lookups by id.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var visible = true
    /**
     * Stays empty until a pay button passes its checks. showToast and showPayResult only send
     * tracking when it is "Alipay" or "Weixinpay".
     */
    private var paymentChannelCode: String = ""
    private var goodName: String = "商品名称"
    private var goodType: Int = PayByAlbumType
    /**
     * Every tracking call indexes these lists directly. goodType must be 0..7 and goodPriceType
     * must be 0..4, or the call throws IndexOutOfBoundsException.
     */
    private val goodTypeList = arrayListOf("", "", "音频专辑", "音频", "", "", "绘本专辑", "绘本")
    private val goodPriceTypeList = arrayListOf("免费", "限免", "特价", "折扣", "原价")
    private var pageFrom = ""

    /**
     * Later code casts mPresenter to PaymentContract.Presenter, which works because this returns a
     * PaymentPresenter built for this view.
     */
    override fun initPresenter(): IPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): PaymentPresenter {
        return PaymentPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.account_payment_dialog_activity
    }

    /**
     * Registering with EventBus here lets the WeChat PayEvent reach onEventMainThread. The popup
     * is built before the extras are read so the lateinit views exist before any channel list
     * arrives.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initPopupWindow()
        if (intent != null && intent.extras != null) {
            intent.extras.run {
                goodId = getLong(KeyGoodId, 0)
                goodName = getString(KEY_GOOD_NAME, "商品名称")
                // A missing type extra gives 0, which overrides the PayByAlbumType default. Index
                // 0 of goodTypeList is an empty label.
                goodType = getInt(KeyGoodType, 0)
                goodPrice = getFloat(KeyGoodPrice, 0f)
                goodPriceType = getInt(KeyGoodPriceType, 0)
                pageFrom = getString(KEY_FROM, "")
            }
        } else {
            // Without extras the fields keep their defaults, and the activity closes right after
            // the toast.
            ToastUtil.showText(this, "支付信息错误，请重试！")
            finish()
        }
    }

    /**
     * A tap on the full-screen backdrop counts as a mask tap and closes the dialog.
     */
    override fun bindEventListener() {
        (findCachedView(R.id.account_payment_cl_transparent) as ConstraintLayout).setOnClickListener {
            AccountStats.track(pageFrom, "出现支付弹窗-点击遮罩", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
            finish()
        }
    }

    /**
     * Disposing the Alipay subscription stops its result callback from touching the activity after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposePay()
    }

    override fun isUseToolbar(): Boolean = false

    /**
     * The presenter answers through showPayChannels.
     */
    override fun loadData() {
        (mPresenter as PaymentContract.Presenter).loadPayChannels()
    }

    override fun showPayChannels(payChannelList: ArrayList<PayChannel>) {
        // With an empty list the popup is never shown, and the backdrop is not dimmed.
        if (payChannelList.size == 0) return

        if (popupWindow == null) {
            initPopupWindow()
        }
        (findCachedView(R.id.account_payment_cl_transparent) as ConstraintLayout).setBackgroundColor(Color.parseColor("#82000000"))
        tvPaymentTradeName.text = goodName
        // For example, a price of 9.9f shows as "¥9.90".
        tvPaymentTradePrice.text = "¥" + String.format("%.2f", goodPrice)

        //所有支付渠道
        payChannelList.forEach {
            when(it.channelCode) {
                "Alipay" -> aliPayChannel = it
                "Weixinpay" -> wxPayChannel = it
            }
        }

        if (wxPayChannel == null) {
            llPaymentPopWxPayBtn.visibility = View.GONE
        } else {
            llPaymentPopWxPayBtn.visibility = View.VISIBLE
        }
        if (aliPayChannel == null) {
            llPaymentPopAliPayBtn.visibility = View.GONE
        } else {
            llPaymentPopAliPayBtn.visibility = View.VISIBLE
        }
        // Anchored to the bottom of the window's decor view, full width, with height set by its
        // content.
        popupWindow?.let {
            it.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
        AccountStats.track(pageFrom, "出现支付弹窗", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Builds the popup content with no parent, fills the lateinit view fields, and binds their
     * listeners before the PopupWindow wraps the content.
     */
    private fun initPopupWindow() {
        val contentView = LayoutInflater.from(this@PaymentDialogActivity).inflate(R.layout.account_payment_pay_option_dialog, null)
        ivPaymentPopClose = contentView.findViewById(R.id.account_payment_option_dialog_iv_close)
        tvPaymentTradeName = contentView.findViewById(R.id.account_payment_option_dialog_tv_tradeName)
        tvPaymentTradePrice = contentView.findViewById(R.id.account_payment_option_dialog_tv_price)
        llPaymentPopWxPayBtn = contentView.findViewById(R.id.account_payment_option_dialog_ll_wxPay)
        llPaymentPopAliPayBtn = contentView.findViewById(R.id.account_payment_option_dialog_ll_aliPay)
        llPaymentPopService = contentView.findViewById(R.id.account_payment_option_dialog_ll_service)
        bindPopupListeners()

        // The last argument makes the popup focusable, so it takes touch and key input.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        with(popupWindow) {
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.PopupAnimStyle
            setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            // A touch whose y is negative lies above the popup's top edge, on the backdrop. That
            // touch is tracked as a mask tap and the activity finishes. Returning false keeps the
            // popup's normal touch handling.
            setTouchInterceptor { v, event ->
                if (event.y < 0) {
                    AccountStats.track(pageFrom, "出现支付弹窗-点击遮罩", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                    finish()
                }
                return@setTouchInterceptor false
            }
        }

        this@PaymentDialogActivity.popupWindow = popupWindow
    }

    private fun bindPopupListeners() {
        // Dismisses the popup before finishing so the window is not left open, then tracks the
        // close.
        ivPaymentPopClose.setOnClickListener {
            dismissPopup()
            finish()
            AccountStats.track(pageFrom, "出现支付弹窗-关闭按钮", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
        }
        // The checks run in order: network, then channel present, then WeChat installed, then
        // WeChat API supported. Only after all of them pass is the channel code recorded and the
        // order requested. Failing the positive-id check at the end does nothing and shows no
        // message.
        llPaymentPopWxPayBtn.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                ToastUtil.show(mActivity, R.string.common_no_net)
                AccountStats.track(pageFrom, "出现支付弹窗-点击微信支付-无网络", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                return@setOnClickListener
            }
            AccountStats.track(pageFrom, "出现支付弹窗-点击微信支付", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])

            wxPayChannel?.let { wxPayChannel ->
                if (!wxApi.isWXAppInstalled) {
                    ToastUtil.show(mActivity, "未安装微信")
                    AccountStats.track(pageFrom, "出现支付弹窗-点击微信支付-未安装微信", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                } else if (!wxApi.isWXAppSupportAPI) {
                    ToastUtil.show(mActivity, "当前微信版本不支持")
                    AccountStats.track(pageFrom, "出现支付弹窗-点击微信支付-当前微信版本不支持", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                } else {
                    paymentChannelCode = "Weixinpay"
                    //创建订单
                    if (goodId > 0 && wxPayChannel.channelID > 0) {
                        val req = CreateOrderReq().apply {
                            albumid = goodId
                            channelid = wxPayChannel.channelID.toString()
                            price = goodPrice
                            sourcetype = goodType
                        }
                        (mPresenter as PaymentContract.Presenter).createOrder(req)
                    }
                }
            }
        }
        // Same flow as the WeChat button, but without the app installation and version checks.
        llPaymentPopAliPayBtn.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                ToastUtil.show(mActivity, R.string.common_no_net)
                AccountStats.track(pageFrom, "出现支付弹窗-点击支付宝支付-无网络", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                return@setOnClickListener
            }

            AccountStats.track(pageFrom, "出现支付弹窗-点击支付宝支付", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])

            aliPayChannel?.let { aliPayChannel ->
                paymentChannelCode = "Alipay"
                //创建订单
                if (goodId > 0 && aliPayChannel.channelID > 0) {
                    val req = CreateOrderReq().apply {
                        albumid = goodId
                        channelid = aliPayChannel.channelID.toString()
                        price = goodPrice
                        sourcetype = goodType
                    }
                    (mPresenter as PaymentContract.Presenter).createOrder(req)
                }
            }
        }
        llPaymentPopService.setOnClickListener {
            AccountManager.openCustomerService()
            AccountStats.track(pageFrom, "出现支付弹窗-点击联系客服", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
        }
    }

    /**
     * Resets the backdrop and dismisses the popup only if it is showing. It does not finish the
     * activity.
     */
    fun dismissPopup() {
        (findCachedView(R.id.account_payment_cl_transparent) as ConstraintLayout).setBackgroundColor(Color.parseColor("#00000000"))
        popupWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }
    /**
     * The branch is chosen by the response's providerCode, not by paymentChannelCode. A response
     * with any other code is ignored.
     */
    override fun showOrderCreated(rsp: CreateOrderRsp) {
        when(rsp.providerCode) {
            "Alipay" -> {
                AccountStats.track(pageFrom, "进入支付流程-支付宝支付-订单创建成功", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                launchAliPay(rsp)
            }
            "Weixinpay" -> {
                AccountStats.track(pageFrom, "进入支付流程-微信支付-订单创建成功", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                launchWxPay(rsp)
            }
        }
    }

    /**
     * payFailed posts a failure PayResultEvent for goodId. shouldFinish closes the popup and
     * finishes the activity after 1600 ms, so the toast stays visible.
     */
    override fun showErrorMsg(message: String, shouldFinish: Boolean, payFailed: Boolean) {
        ToastUtil.showText(this, message)
        if (payFailed) {
            EventBus.getDefault().post(PayResultEvent(goodId, false, message))
        }
        if (shouldFinish) {
            dismissPopup()
            Observable.timer(1600, TimeUnit.MILLISECONDS)
                    .subscribe {
                        finish()
                    }
        }
    }

    /**
     * Reports a confirmed payment. For goodType 2 or 6 it records the album as paid, and any other
     * type records nothing. It then posts a success event, tracks by the chosen channel and
     * finishes after 1600 ms.
     */
    override fun showToast(tradeNo: String) {
        ToastUtil.showText(this, "支付成功")

        when(goodType) {
            PayByAlbumType -> PurchaseManager.instance.addPaidAudioAlbum(goodId.toString())
            PayByGiftType -> PurchaseManager.instance.addPaidPictureBookAlbum(goodId.toString())
        }

        EventBus.getDefault().post(PayResultEvent(goodId, true, "支付成功"))
        dismissPopup()
        when (paymentChannelCode) {
            "Alipay" -> {
                AccountStats.track(pageFrom, "进入支付流程-支付宝支付-支付成功", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
            }
            "Weixinpay" -> {
                AccountStats.track(pageFrom, "进入支付流程-微信支付-支付成功", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
            }
        }
        Observable.timer(1600, TimeUnit.MILLISECONDS)
                .subscribe {
                    finish()
                }
    }

    /**
     * 显示支付失败结果。
     */
    override fun showPayResult(tradeNo: String) {
        // The popup stays open and no PayResultEvent is posted, so the user can try again.
        ToastUtil.showText(this, "支付失败: $tradeNo")

        when (paymentChannelCode) {
            "Alipay" -> {
                AccountStats.track(pageFrom, "进入支付流程-支付宝支付-支付失败", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
            }
            "Weixinpay" -> {
                AccountStats.track(pageFrom, "进入支付流程-微信支付-支付失败", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
            }
        }

    }

    /**
     * Cancels any earlier Alipay run, calls the blocking payV2 on an io thread and handles the
     * result on the main thread. Only status "9000" queries the order with the response's tradeNo.
     * "6001" is treated as a cancel. Any other status shows the SDK memo, or "支付失败" if the memo is
     * null. An error in the chain tracks a generic failure.
     */
    fun launchAliPay(rsp: CreateOrderRsp) {
        disposePay()
        payDisposable = Observable.just(rsp).map {
            val payResult = AliPayResult(PayTask(this).payV2(rsp.payData.sign, true))
            payResult
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {payResult ->
                            payResult.result
                            // The success branch returns an empty string, so the tracking call
                            // below sends an empty event name on that path.
                            val trackMsg = if ("9000" == (payResult.resultStatus)) {
                                (mPresenter as PaymentContract.Presenter).queryOrder(rsp.tradeNo)
                                ""
                            } else if ("6001" == payResult.resultStatus) {
                                ToastUtil.showText(this, "支付取消")
                                "进入支付流程-支付宝支付-支付取消"
                            } else {
                                ToastUtil.showText(this, payResult.memo ?: "支付失败")
                                "进入支付流程-支付宝支付-${payResult.memo ?: "支付失败"}"
                            }
                            AccountStats.track(pageFrom, trackMsg, goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                        },
                        {
                            ToastUtil.showText(this, "支付失败")
                            AccountStats.track(pageFrom, "进入支付流程-支付宝支付-支付失败", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                        }
                )
    }

    /**
     * Copies the server's prepay data into a WeChat PayReq, converting the timestamp to text.
     * Putting tradeNo in extData makes it come back in PayResp, which is how onEventMainThread
     * knows which order to query. The result does not return here.
     */
    fun launchWxPay(rsp: CreateOrderRsp) {
        val payData = rsp.payData
        val req = com.tencent.mm.opensdk.modelpay.PayReq()
        req.appId = payData.appid
        req.partnerId = payData.partnerid
        req.prepayId = payData.prepayid
        req.nonceStr = payData.noncestr
        req.timeStamp = payData.timestamp.toString()
        req.packageValue = payData.`package`
        req.sign = payData.sign
        req.extData = rsp.tradeNo
        wxApi.sendReq(req)
    }

    /**
     * Holds only the Alipay chain, so that disposePay can cancel it.
     */
    private var payDisposable: Disposable? = null
    private fun disposePay() {
        if (payDisposable != null && !payDisposable!!.isDisposed) {
            payDisposable!!.dispose()
        }
    }

    /**
     * Handles only PayResp events, on the main thread. errCode 0 queries the order named in
     * extData and skips the query when extData is empty. -1 and -2 show their messages and
     * tracking. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PayEvent) {
        val resp = event.resp
        if (resp is PayResp) {
            when(resp.errCode) {
                0 -> {
                    val transaction = resp.extData.toString()
                    if (transaction.isNotEmpty()) {
                        (mPresenter as PaymentContract.Presenter).queryOrder(transaction)
                    }
                }
                -1 -> {
                    ToastUtil.showText(this@PaymentDialogActivity, "当前未安装微信或微信版本不支持")
                    AccountStats.track(pageFrom, "进入支付流程-微信支付-当前未安装微信或微信版本不支持", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])

                }
                -2 -> {
                    ToastUtil.showText(this@PaymentDialogActivity, "支付取消")
                    AccountStats.track(pageFrom, "进入支付流程-微信支付-支付取消", goodTypeList[goodType], goodName, goodPriceTypeList[goodPriceType])
                }
            }
        }
    }

    /**
     * 创建微信支付的IWXAPI对象。
     */
    private val wxApi: IWXAPI by lazy {
        // Created on the first wxApi access, which is a WeChat button click or launchWxPay, using
        // the WeChat app id from AccountManager.
        WXAPIFactory.createWXAPI(this, AccountManager.Holder.instance.getWxAppId())
    }

    /**
     * Returns the view with the given id. It looks the view up once with findViewById and then
     * serves it from viewCache, so repeated backdrop lookups skip the tree search.
     */
    fun findCachedView(i: Int) : View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var v = viewCache!![i]
        if (v == null) {
            v = findViewById(i)
            viewCache!![i] = v
        }
        return v
    }
}
