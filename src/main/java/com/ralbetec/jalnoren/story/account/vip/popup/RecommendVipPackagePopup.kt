/*
 * Shows a popup offering up to two VIP packages from the global config, lets the user check one,
 * and starts its purchase. The popup slides up from the bottom on phones and is centered on
 * tablets. onCreate wires the views, fills the RecyclerView in single-check mode with the first
 * item checked, and in global mode queries store product details; the response is stored in
 * productEntities and the list is rebound to show store prices. Binding a checked item posts
 * updates to the shared confirm button, protocol text and notice. A confirm tap goes through
 * startPurchase and then payForPackage, whose `loading` flag blocks other taps until the
 * pay-channel callback returns. EventBus registration spans beforeShow to dismiss, and lifecycle
 * observation spans init to onDismiss.
 */
package com.ralbetec.jalnoren.story.account.vip.popup

import action.ActionResponse
import action.BaseAction
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.account.setVipProtocolText
import app.eventbus.EventBusHelper
import app.protocol.BusinessProtocolProvider
import app.keys.JsonUtils
import app.toast.ToastUtils
import app.view.adjustPopupHeight
import app.view.disableChangeAnimations
import app.view.isTablet
import app.view.ViewStyleKt.strokeText
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.bean.GoogleProductEntities
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.PayType
import com.ralbetec.jalnoren.base.config.VipPayPopupConfig
import app.audio4.AudioPlayer
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.dlg.VipTipType
import com.ralbetec.jalnoren.story.account.vip.dlg.VipTipsDlgConfig
import com.ralbetec.jalnoren.story.account.vip.payment.VipPaymentDlgActivity
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.util.SpannableUtils.withClickSpan
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import app.account.callback.PayChannelCallback
import events.LoginEvent
import navigation.AccountHelper
import span.CenteredImageSpan
import services.ServiceManagerImpl.Services
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * popupConfig supplies the wakeup source and the from, album and audio values used for analytics
 * and navigation. The context is cast to LifecycleOwner for lifecycle observation and pay-channel
 * observation, and to Activity when the pay page is opened.
 */
class RecommendVipPackagePopup(context: Context, private val popupConfig: VipTipsDlgConfig) :
    FixFullScreenPopupView(context), LifecycleEventObserver {

    /**
     * Stays null until the global-mode product query succeeds, and is never set in domestic mode.
     * While it is null in global mode, items show a placeholder and confirm taps only show a
     * toast.
     */
    private var productEntities: GoogleProductEntities? = null
    /**
     * True between showConfirmLoading and hideConfirmLoading. The close, checkbox, more, confirm
     * and item-click handlers all return early while it is set, so the user cannot dismiss the
     * popup or change the selection during a pay-channel request.
     */
    private var loading = false

    //套餐列表
    private val vipPackages = GlobalConfigDataHelper.getInstance().vipPayPopupConfigs


    /**
     * Returns the config passed to the constructor.
     */
    fun getConfig() = popupConfig

    /**
     * Registers only when the context is a LifecycleOwner. The observer is removed in onDismiss,
     * so pause handling is active from construction until dismissal finishes.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getNavBarHeight(): Int {
        //获取系统导航栏高度
        val resources = context.resources
        // Looks up the framework dimension by name at runtime instead of through a compile-time
        // resource id.
        val navigationBarHeightIdentifier =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // An identifier of 0 means the resource does not exist on this device, so the method
        // returns no padding instead of letting getDimensionPixelSize throw.
        if (navigationBarHeightIdentifier == 0) {
            return 0
        }
        return resources.getDimensionPixelSize(navigationBarHeightIdentifier)
    }

    /**
     * Resolved once on first use, which must happen after the implementation layout is inflated.
     * It is also the view that UI updates from item binding are posted to.
     */
    private val popupContainer: ShadowLayout by lazy {
        findViewById<ShadowLayout>(R.id.vip_popup_container)
    }
    /**
     * These getters call findViewById on every access, so they only work once the layout exists,
     * that is, from onCreate onward.
     */
    private val clConfirmToLoading: View get() = findViewById(R.id.cl_confirm_to_loading)
    private val tvConfirmActivation: TextView get() = findViewById(R.id.tv_confirm_activation)
    private val gpVirtualPaid: View get() = findViewById(R.id.gp_virtual_paid)
    private val vAcceptClickPlaceholder: View get() = findViewById(R.id.v_accept_click_placeholder)
    private val ivProtocolAccept: View get() = findViewById(R.id.iv_protocol_accept)
    private val tvVipBuyProtocol: TextView get() = findViewById(R.id.tv_vip_buy_protocol)
    private val tvVipTopTips: TextView get() = findViewById(R.id.tv_vip_top_tips)
    private val rvVipRecommend: RecyclerView get() = findViewById(R.id.rv_vip_recommend)
    private val toPaidMore: View get() = findViewById(R.id.iv_paid_more)
    private val mRootView: View get() = findViewById(R.id.root_view)
    private val vPopupClose: View get() = findViewById(R.id.iv_vip_popup_close)
    private val tvPurchasingNotice: TextView get() = findViewById(R.id.tv_purchasing_notice)
    private val spPurchasingNoticeBottom: View get() = findViewById(R.id.sp_purchasing_notice_bottom)


    override fun getImplLayoutId() = R.layout.account_popup_recommend_vip_package

    /**
     * Registering before the popup shows lets login events that arrive while it is visible reach
     * onLoginObserver. dismiss unregisters it.
     */
    override fun beforeShow() {
        super.beforeShow()
        EventBusHelper.register(this)
    }

    /**
     * The animation follows the same tablet check that adjustLayout uses for gravity: on tablets
     * it scales from the center, on phones it slides up from the bottom.
     */
    override fun configPopup() {
        super.configPopup()
        popupInfo.popupAnimation = if (isTablet()) com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter else
            com.lxj.xpopup.enums.PopupAnimation.TranslateFromBottom
        popupInfo.hasShadowBg = true
    }

    /**
     * The order of steps matters. The list is set up and its first item checked before the product
     * query is sent, so the query's notifyDataSetChanged rebinds items that already exist.
     */
    override fun onCreate() {
        super.onCreate()
        //设置顶部提示
        val wakeupFrom = popupConfig.wakeupFrom ?: VipTipType.PlayAudioType
        tvVipTopTips.text = wakeupFrom.subtitle
        adjustLayoutRatios()
        setupRecyclerView()
        vPopupClose.setOnClickListener {
            if (loading) return@setOnClickListener
            dismiss()
        }
        // The checkbox starts unchecked each time. startPurchase refuses domestic purchases until
        // the user ticks it.
        ivProtocolAccept.isSelected = false
        vAcceptClickPlaceholder.setOnClickListener {
            if (loading) return@setOnClickListener
            ivProtocolAccept.isSelected = !ivProtocolAccept.isSelected
        }
        // The VIP page is opened only after the dismiss animation completes, through the
        // dismissWith callback.
        toPaidMore.setOnClickListener {
            if (loading) return@setOnClickListener
            dismissWith {
                openRechargeCenter()
            }
        }
        tvConfirmActivation.setOnClickListener {
            //判断是否在loading
            if (loading) return@setOnClickListener
            // In global mode a purchase waits for the product query to set productEntities (the
            // only mode that queries them). Until then the tap only shows a toast.
            if (ServiceConfig.isGlobalMode() && productEntities == null) {
                ToastUtils.showShortToastRes(R.string.account_paid_in_loading_tips)
                return@setOnClickListener
            }
            val rv = rvVipRecommend
            // singleMode allows at most one checked model. If none is checked, firstOrNull yields
            // null and startPurchase returns without doing anything.
            val models = rv.bindingAdapter.getCheckedModels<VipPayPopupConfig>()
            val purchaseConfig = models.firstOrNull()
            startPurchase(purchaseConfig)
        }
        // Does nothing outside global mode.
        queryGooglePayInfo()
    }

    private fun adjustLayoutRatios() {
        // A vertical bias of 0.5 centers the container on tablets, and a bias of 1 pins it to the
        // bottom on phones.
        ConstraintProperties(popupContainer).verticalBias(if (isTablet()) 0.5f else 1f)
        //国内包和海外包的适配
        if (ServiceConfig.isGlobalMode()) {
            // In global mode the purchasing notice and its bottom spacer are hidden, and the list
            // container and the "more" button get fixed width-to-height ratios.
            tvPurchasingNotice?.visibility = View.GONE
            spPurchasingNoticeBottom?.visibility = View.GONE
            ConstraintProperties(findViewById(R.id.container_vip_recommend)).dimensionRatio("335:86")
            ConstraintProperties(toPaidMore).dimensionRatio("27:86")
        }
    }

    //-------------------------- 初始化RecyclerView等数据 ----------------------------
    private fun setupRecyclerView() {
        val rv = rvVipRecommend
        rv.disableChangeAnimations()
        // Two-column vertical grid. Because at most two packages are shown, they fit on one row.
        rv.grid(2, RecyclerView.VERTICAL, false, false)
        rv.divider {
            orientation = com.drake.brv.annotaion.DividerOrientation.VERTICAL
            setDivider(rv.context.resources.getDimension(R.dimen.account_item_paid_medium_gap).toInt())
        }
        val adapter = rv.setup {
            // Checking one item unchecks the previously checked one, and onChecked fires for both.
            singleMode = true
            // Picks the item layout from payType. APP_VIP and SUPER_VIP use the standard package
            // layout, and every other type, including CORPOREAL, uses the consumable layout.
            val typeBlock: VipPayPopupConfig.(Int) -> Int = { _ ->
                when (payType) {
                    PayType.APP_VIP, PayType.SUPER_VIP -> R.layout.account_item_recommend_vip_package
                    else -> R.layout.account_item_recommend_vip_package_consumable
                }
            }
            // 接口类型和普通类型分别登记到不同的类型池
            if (Modifier.isInterface(VipPayPopupConfig::class.java.modifiers)) {
                interfacePool[typeOf<VipPayPopupConfig>()] = typeBlock as Any.(Int) -> Int
            } else {
                typePool[typeOf<VipPayPopupConfig>()] = typeBlock as Any.(Int) -> Int
            }
            // Items with a null payType are left unbound. CORPOREAL and the two VIP types get
            // their own binders, and any other type gets no data bound.
            onBind {
                val item = _data as? VipPayPopupConfig
                if (item?.payType == null) return@onBind
                when (item.payType) {
                    PayType.CORPOREAL -> bindCorporealPaid(item)
                    PayType.APP_VIP, PayType.SUPER_VIP -> bindPaidItem(item)
                    else -> {}
                }
            }
            // Maps the adapter position to its item among headers, models or footers. For example,
            // with 0 headers and 2 models, position 1 resolves to models[1]. The check state is
            // written into the model and the row is rebound, because the bind functions read
            // item.isChecked.
            onChecked { position, isChecked, _ ->
                val item = when {
                    isHeader(position) -> headers[position] as? VipPayPopupConfig
                    isFooter(position) -> footers[position - headerCount - modelCount] as? VipPayPopupConfig
                    else -> {
                        models?.getOrNull(position - headerCount) as? VipPayPopupConfig
                    }
                }
                item?.isChecked = isChecked
                notifyItemChanged(position)
            }
            // Clicks are ignored while loading. Checking the clicked row unchecks the others
            // because of singleMode.
            onClick(R.id.root_item) { viewId ->
                if (loading) return@onClick
                if (viewId == R.id.root_item) {
                    setChecked(modelPosition, true)
                }
            }
        }
        // Keeps at most the first two configs: 5 configs give indices 0 and 1, 1 config gives that
        // config alone, and a null config list gives null models.
        val paidItems =
            vipPackages?.let { configs -> if (configs.size >= 2) configs.subList(0, 2) else configs }
        adapter.models = paidItems
        // 设置默认选中项
        rvVipRecommend.bindingAdapter.setChecked(0, true)
    }

    //------------------------ 获取谷歌支付相关信息 --------------------------
    private fun queryGooglePayInfo() {
        if (!ServiceConfig.isGlobalMode()) return
        val packages = vipPackages ?: return
        // Groups product ids by type key and skips configs with an empty appleProductID. For
        // example, two subscription packages with ids A and B plus one consumable with id C give
        // {PAY_GOOGLE_SUBSCRIBE: [A, B], PAY_GOOGLE_CONSUMABLE: [C]}.
        val productIDMap = mutableMapOf<String, MutableList<String>>()
        packages.forEach {
            val productID = it.appleProductID
            val isSubType = it.isSubscribeType
            if (productID.isNotEmpty()) {
                val type = if (isSubType) "PAY_GOOGLE_SUBSCRIBE" else "PAY_GOOGLE_CONSUMABLE"
                productIDMap.getOrPut(type) { mutableListOf() }.add(productID)
            }
        }
        // With no ids, no request is sent. productEntities then stays null, the items keep their
        // placeholders, and confirm taps keep showing the toast.
        if (productIDMap.isNotEmpty()) {
            val appService = ServiceRouterHelper.getService("XbgAppService")
            appService.queryAction("queryGooglePayPackagesInfo")
                .enqueue(productIDMap, object : BaseAction.Callback2 {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(response: ActionResponse) {
                        // Only a successful response changes state. A failed response leaves the
                        // placeholders in place.
                        if (response.isSuccess()) {
                            productEntities = JsonUtils.fromJson(response.data as String, GoogleProductEntities::class.java)
                            // Rebinds every item, so bindPaidItem can match each config to its
                            // product by id.
                            rvVipRecommend.adapter?.notifyDataSetChanged()
                        }
                    }
                })
        }
    }

    /**
     * True once the popup is dismissed and also during the dismiss animation. Async callbacks
     * check it before touching the popup's views.
     */
    private fun isDismissing() = isDismiss() || popupStatus == com.lxj.xpopup.enums.PopupStatus.Dismissing

    /**
     * 已付费列表项数据绑定
     */
    private fun BindingAdapter.BindingViewHolder.bindPaidItem(item: VipPayPopupConfig) {
        // The product is matched by productID equal to the config's appleProductID. It is null
        // when the query has not returned or nothing matched.
        val productEntity =
            productEntities?.products?.firstOrNull { it.productID == item.appleProductID }
        val checked = item.isChecked
        val root = findView<View>(R.id.root_item)
        val globalMode = ServiceConfig.isGlobalMode()
        //区分当前包的付费类型是 -> app会员、超级会员、普通商品
        if (globalMode) {
            root.setBackgroundResource(R.drawable.account_bg_vip_common_paid)
        } else {
            if (item.payType == PayType.APP_VIP) {
                root.setBackgroundResource(R.drawable.account_bg_vip_consumable_paid)
            } else {
                root.setBackgroundResource(R.drawable.account_bg_vip_common_paid)
            }
        }
        root.isSelected = checked
        val paidTag: ImageView? = findView(R.id.iv_paid_tag)
        val paidSymbol: TextView? = findView(R.id.tv_paid_price_symbol)
        val paidPrice: TextView? = findView(R.id.tv_paid_price)
        // Each type sets its tag icon and price color. A checked item also posts the popup-wide
        // setup, so the confirm label and protocol text follow whichever checked item was bound
        // last.
        when (item.payType) {
            PayType.APP_VIP -> {
                paidTag?.visibility = View.VISIBLE
                paidTag?.setImageResource(R.drawable.account_icon_vip_poupup_vip)
                if (checked) {
                    paidPrice?.setTextColor(context.getColor(R.color.story_color_FF6B00))
                    paidSymbol?.setTextColor(context.getColor(R.color.story_color_FF6B00))
                    setupPopupUIWithAppVip(item)
                } else {
                    paidPrice?.setTextColor(context.getColor(R.color.story_color_242B33))
                    paidSymbol?.setTextColor(context.getColor(R.color.story_color_242B33))
                }
            }

            // In global mode a SUPER_VIP item is styled and set up exactly like APP_VIP. Only
            // domestic mode uses the super-VIP icon, colors and notice.
            PayType.SUPER_VIP -> {
                paidTag?.visibility = View.VISIBLE
                if (globalMode) {
                    paidTag?.setImageResource(R.drawable.account_icon_vip_poupup_vip)
                    if (checked) {
                        paidPrice?.setTextColor(context.getColor(R.color.story_color_FF6B00))
                        paidSymbol?.setTextColor(context.getColor(R.color.story_color_FF6B00))
                        setupPopupUIWithAppVip(item)
                    } else {
                        paidPrice?.setTextColor(context.getColor(R.color.story_color_242B33))
                        paidSymbol?.setTextColor(context.getColor(R.color.story_color_242B33))
                    }
                } else {
                    paidTag?.setImageResource(R.drawable.account_icon_vip_poupup_super_vip)
                    if (checked) {
                        setupPopupUIWithSuperVip(item)
                        paidPrice?.setTextColor(context.getColor(R.color.story_color_5E3823))
                        paidSymbol?.setTextColor(context.getColor(R.color.story_color_5E3823))
                    } else {
                        paidPrice?.setTextColor(context.getColor(R.color.story_color_242B33))
                        paidSymbol?.setTextColor(context.getColor(R.color.story_color_242B33))
                    }
                }
            }

            else -> paidTag?.visibility = View.GONE
        }
        val paidDesc: TextView? = findView(R.id.tv_paid_desc)
        val paidTitle: CommonTextView? = findView(R.id.tv_paid_title)
        val paidPlaceHolder: View? = findView(R.id.iv_request_paid_placeholder)
        // 如果是国外的套餐 但是谷歌支付获取到的产品信息为空，则设置为占位图
        val isEmpty = ServiceConfig.isGlobalMode() && productEntity == null
        paidTitle?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        paidSymbol?.visibility = if (isEmpty || ServiceConfig.isGlobalMode()) View.GONE else View.VISIBLE
        paidDesc?.visibility = if (isEmpty || ServiceConfig.isGlobalMode()) View.GONE else View.VISIBLE
        paidPrice?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // This overrides the tag visibility set in the when block above.
        paidTag?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        paidPlaceHolder?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // Placeholder items get no text, so nothing further is bound.
        if (isEmpty) return
        // 如果是国外的套餐 , 显示谷歌支付的相关信息
        if (ServiceConfig.isGlobalMode()) {
            productEntity?.let {
                paidTitle?.let { title ->
                    title.textSize = 12f
                    title.maxLines = 1
                    title.text = it.title
                }
                // The price is the store's currency symbol followed by its price string, with no
                // separator.
                paidPrice?.text = "${it.currencySymbol}${it.price}"
            }
            paidDesc?.visibility = View.GONE
        } else {
            // Domestic items take their title, price and description straight from the config.
            paidTitle?.text = item.packageName
            paidPrice?.text = item.price
            paidDesc?.text = item.packageDesc
        }
        paidPrice?.let { strokeText(2f, it) }
    }

    /**
     * 实物商品列表项数据绑定
     */
    private fun BindingAdapter.BindingViewHolder.bindCorporealPaid(item: VipPayPopupConfig) {
        val checked = item.isChecked
        val root: View? = findView(R.id.root_item)
        root?.isSelected = checked
        if (checked) {
            popupContainer.post {
                gpVirtualPaid.visibility = View.GONE
                tvPurchasingNotice.text = context.getText(R.string.account_purchasing_notice_corporeal_text)
                tvConfirmActivation.text = "立即抢购"
            }
        }
        val iconUrl = item.iconUrl
        val cover: ImageView? = findView(R.id.iv_vip_package_cover)
        // 封面地址为空时不加载
        cover?.takeIf { iconUrl.isNotEmpty() }?.let {
            Glide.with(it.context).load(iconUrl)
                .error(R.drawable.account_iv_vip_paid_cover_placeholder)
                .placeholder(R.drawable.account_iv_vip_paid_cover_placeholder)
                .into(it)
        }
    }


    /**
     * 设置UI处理(app会员)
     */
    private fun setupPopupUIWithAppVip(item: VipPayPopupConfig) {
        popupContainer.post {
            gpVirtualPaid.visibility = View.VISIBLE
            val subscribeType = item.isSubscribeType
            setupConfirmView(subscribeType)
            setupProtocol(subscribeType)
            showPurchasingNotice()
        }
    }


    /**
     * 设置UI处理(super会员)
     */
    private fun setupPopupUIWithSuperVip(item: VipPayPopupConfig) {
        popupContainer.post {
            gpVirtualPaid.visibility = View.VISIBLE
            val subscribeType = item.isSubscribeType
            setupConfirmView(subscribeType)
            setupProtocol(subscribeType)
            tvPurchasingNotice.text =
                context.getString(R.string.account_purchasing_notice_super_vip_text)
        }
    }

    /**
     * 显示购买须知
     */
    private fun showPurchasingNotice() {
        // Builds the first notice text and a newline, then a single space carrying the icon span,
        // another space, and the second notice text.
        val notice1 = context.getString(R.string.account_purchasing_notice_app_vip_text_1)
        val spannableString = SpannableStringBuilder("$notice1\n").apply {
            var imageSpan: CenteredImageSpan? = null
            //设置图标
            AppCompatResources.getDrawable(
                context, R.drawable.account_ic_purchasing_notice_high_light
            )?.let {
                // The icon is square and 95% of the text size. For example, a 40px text size gives
                // a 38×38 icon.
                val w = (tvPurchasingNotice.textSize * 0.95f).toInt()
                it.setBounds(0, 0, w, w)
                imageSpan = CenteredImageSpan(it)
            }
            append(" ")
            // The span covers exactly the one space that was just appended, from length-1 to
            // length.
            setSpan(imageSpan, this.length - 1, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            val notice2 = context.getString(R.string.account_purchasing_notice_app_vip_text_2)
            append(notice2)
        }
        tvPurchasingNotice.text = spannableString
    }


    /**
     * The checks run in a fixed order. Physical products dismiss the popup and open their target
     * URL without needing a login. Next comes the login check, then, in domestic mode only, the
     * protocol checkbox, and only then payment.
     */
    private fun startPurchase(item: VipPayPopupConfig?) {
        item ?: return
        if (item.payType == PayType.CORPOREAL) {
            dismissWith {
                BusinessProtocolProvider.openProtocol(item.targetUrl)
            }
            return
        }
        //检查登录状态
        if (!AccountHelper.AccountState.isLoggedIn()) {
            // After opening the login screen the popup stays up. onLoginObserver dismisses it if
            // the logged-in user is already a VIP; otherwise the user must tap confirm again.
            AccountHelper.openLoginForResult()
            return
        }
        //国外版跳过勾选检测
        val checked = ivProtocolAccept.isSelected
        // Global mode skips this check because setupProtocol hides the checkbox there.
        if (!ServiceConfig.isGlobalMode() && !checked) {
            ToastUtils.showShortToastRes(R.string.account_activate_vip_before_tips)
            return
        }
        // 去支付
        payForPackage(item)
    }


    /**
     * The from value is popupConfig.from with a fixed suffix appended, and the album and audio ids
     * are passed through unchanged.
     */
    private fun openRechargeCenter() {
        val bundle = Bundle().apply {
            putString("from", popupConfig.from + "-引导购买会员弹窗")
            putString("source", "VIP购买弹窗-更多")
            putString("albumID", popupConfig.fromAlbumId)
            putString("audioID", popupConfig.fromAudioId)
        }
        AccountHelper.openVipPage(bundle)
    }

    private fun payForPackage(item: VipPayPopupConfig) {
        // The click is reported before the service and owner checks, so it is counted even when no
        // payment request follows.
        VipAnalytics.reportVipPurchaseClick(
            "VIP购买窗口",
            popupConfig.fromAlbumId,
            popupConfig.fromAudioId,
            item.packageName,
            item.price
        )
        val vipService = Services.getVip()
        val lifecycleOwner = context as? LifecycleOwner
        // Returns without showing loading when either the VIP service or a lifecycle owner is
        // missing.
        if (vipService == null || lifecycleOwner == null) return
        // Sets `loading`, which blocks the other handlers until one of the callbacks clears it.
        showConfirmLoading()
        vipService.observeVip(lifecycleOwner, object : PayChannelCallback {
            override fun onSuccess(payChannels: List<PayChannelInfo>?) {
                // Callbacks that arrive after dismissal has begun are ignored, so no popup views
                // are touched.
                if (isDismissing()) return
                hideConfirmLoading()
                // Null channels only clear the loading state, and the popup stays open.
                if (payChannels == null) return
                // Subscription packages get a fixed goods number, and other packages get an empty
                // one.
                val goodNo = if (item.isSubscribeType) "Alipay" else ""
                // The analytics parameters are set before the pay page opens. Both steps wait
                // until the popup has finished dismissing.
                dismissWith {
                    VipPaymentDlgActivity.setAnalyticsParams(
                        "KeyPageSource" to "VIP购买弹窗-套餐列表",
                        "KeyPageFromAlbumId" to popupConfig.fromAlbumId,
                        "KeyPageFromAudioId" to popupConfig.fromAudioId
                    )
                    AccountHelper.openPayPage(
                        context as Activity,
                        item.packageID.toLong(),
                        item.packageName,
                        item.price,
                        item.isSubscribeType,
                        goodNo,
                        payChannels,
                        true,
                        item.appleProductID
                    )
                }
            }

            override fun onFailure(code: String?, errorMessage: String?, throwable: Any?) {
                if (isDismissing()) return
                // The loading state is cleared and the network toast shown only while the
                // context's activity is still available.
                context.isActivityAvailableWith {
                    hideConfirmLoading()
                    toastNetworkUnavailableHint()
                }
            }
        })
    }

    /**
     * When the owner pauses while this popup is showing, audio playback is paused.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (isShow()) AudioPlayer.pause()
        }
    }

    /**
     * Balances the observer added in init, so the popup does not outlive its dismissal as an
     * observer.
     */
    override fun onDismiss() {
        super.onDismiss()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    override fun adjustLayout(navBarVisible: Boolean) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotationMode = wm.defaultDisplay.rotation
        val container = popupContentView
        val lp = container.layoutParams as FrameLayout.LayoutParams
        // Tablets center the content and phones anchor it to the bottom, matching the vertical
        // bias and animation chosen earlier.
        lp.gravity = if (isTablet()) Gravity.CENTER else Gravity.BOTTOM
        container.layoutParams = lp
        // The navigation-bar height is used when the caller reports the bar as visible or when
        // XPopupUtils detects it; otherwise it is 0.
        val navHeight = if (navBarVisible || com.lxj.xpopup.util.XPopupUtils.isNavBarVisible(context)) getNavBarHeight() else 0
        // Natural rotation pads the bottom by the navigation-bar height, both landscape rotations
        // clear the bottom padding, and ROTATION_180 leaves the padding unchanged.
        when (rotationMode) {
            Surface.ROTATION_0 -> {
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    navHeight
                )
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    0
                )
            }
            else -> {}
        }
        adjustPopupHeight(centerPopupContainer)
    }

    private fun showConfirmLoading() {
        clConfirmToLoading.visibility = View.VISIBLE
        loading = true
    }

    private fun hideConfirmLoading() {
        clConfirmToLoading.visibility = View.GONE
        loading = false
    }

    /***
     * 设置确认按钮的内容
     */
    private fun setupConfirmView(isSubscribeType: Boolean) {
        // Picks one of two fixed labels depending on whether the package is a subscription.
        tvConfirmActivation.text = if (isSubscribeType) "立即订阅" else "立即开通"
    }

    /***
     * 设置勾选按钮协议相关
     */
    private fun setupProtocol(isSubscribeType: Boolean) {
        // Global mode hides the checkbox, centers the protocol text and delegates the text to
        // setVipProtocolText, which is why startPurchase skips the checkbox check there.
        if (ServiceConfig.isGlobalMode()) {
            ivProtocolAccept.visibility = View.GONE
            tvVipBuyProtocol.gravity = Gravity.CENTER
            tvVipBuyProtocol.setVipProtocolText(isSubscribeType)
            return
        }
        //国内协议相关内容
        val mainColor = ContextCompat.getColor(context, R.color.story_color_FF6B00)
        // VIP服务协议
        val vipServerProtocol =
            "《会员服务协议》".withClickSpan(tvVipBuyProtocol, mainColor, listener = {
                if (NetworkUtils.isConnected(context)) {
                    val vipConfig = GlobalConfigDataHelper.getInstance().vipConfig
                    vipConfig?.let {
                        // Nothing opens when vipConfig is null. A null URL is passed on as an
                        // empty string.
                        AccountHelper.openWebPage("会员服务协议", it.vipServerUrl ?: "")
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.common_no_net)
                }
            })

        // 自动续费协议
        val autoRenewProtocol = "《自动续费协议》".withClickSpan(tvVipBuyProtocol, mainColor, listener = {
            val vipConfig = GlobalConfigDataHelper.getInstance().vipConfig
            vipConfig?.let {
                AccountHelper.openWebPage("自动续费协议", it.autoRenewUrl ?: "")
            }
        })
        val sb = SpannableStringBuilder()
        sb.apply {
            append("开通前请同意")
            append(vipServerProtocol)
            // The auto-renewal agreement link is appended only for subscription packages.
            if (isSubscribeType) {
                append(autoRenewProtocol)
            }
        }
        tvVipBuyProtocol.text = sb
    }


    override fun dismiss() {
        // 反注册观察者
        EventBusHelper.unregister(this)
        super.dismiss()
    }


    // -------------------------------- 登录状态变化时处理UI --------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginObserver(event: LoginEvent) {
        if (!event.isLogin) return
        if (AccountHelper.AccountState.isVipUser()) dismiss()
    }
}
