/*
 * Displays one auto-renewal contract, passed in as JSON under extra_subscribe_data, and lets the
 * user cancel it. initView parses the contract and finds the views, then loadData fills them or
 * shows the empty state. A cancel tap opens SubscriptionCancelCommitDlg, and on commit the view
 * model's cancelAccountSubscriptionSign runs. Its result returns through cancelSubState as a
 * success flag plus a message. On success the page switches to empty and an UnsubscribeEvent is
 * posted on the event bus.
 */
package com.ralbetec.jalnoren.story.account.vip.subscribe

import events.UnsubscribeEvent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseFragment
import app.eventbus.EventBusHelper
import app.toast.ClickThrottle
import app.keys.JsonUtils

class SubscriptionFragment : BaseFragment<SubscriptionViewModel>() {
    private var nameTextView: TextView? = null
    private var nextAmountTextView: TextView? = null
    private var nextDateTextView: TextView? = null
    private var payTypeTextView: TextView? = null
    private var cancelTextView: TextView? = null
    /**
     * Parsed in initView from the arguments. When it is null, bindContract shows the empty state
     * and cancel taps do nothing.
     */
    private var contract: AccountProductContract? = null

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.cancelSubState.observe(this) { state -> handleCancelSubState(state) }
    }

    /**
     * Failure messages that contain "exception" in any letter case, such as "IOException", show
     * the network-unavailable hint; any other message is shown as it is.
     */
    private fun handleCancelSubState(state: Pair<Boolean, String>) {
        if (state.first) {
            context?.run {
                ToastUtils.showToast(this, "已成功取消")
            }

            showEmptyDelayed()
            // 分组ID为"1"时，事件中使用"2001"
            val subGroupID = contract?.subscribeGroupID ?: "0"
            val finalGroupID = if (subGroupID == "1") {
                "2001"
            } else subGroupID
            EventBusHelper.post(UnsubscribeEvent(finalGroupID))
        } else {
            val text = state.second
            if (text.lowercase().contains("exception")) {
                // 无网络
                context?.toastNetworkUnavailableHint()
            } else {
                context?.run {
                    ToastUtils.showToast(this, text)
                }
            }
        }
    }

    /**
     * Goes on only when the shared throttle allows it and the contract has a contract code, which
     * onCommit reads later.
     */
    private fun onCancelClick(view: View) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        val data = contract ?: return

        if (data.contractCode == null) return

        // 弹框确定
        showCancelDialog()
    }

    /**
     * The price gets a yuan prefix, so a renewPrice of 15 shows "¥ 15".
     */
    private fun bindContract() {
        val data = contract
        if (data != null) {
            showContent()
            nameTextView?.text = data.contractName
            nextAmountTextView?.text = "¥ ${data.renewPrice}"
            nextDateTextView?.text = data.renewPayDate
            payTypeTextView?.text = data.channelType
        } else {
            showEmptyDelayed()
        }
    }

    private fun showCancelDialog() {
        SubscriptionCancelCommitDlg.show(requireActivity(),
            object : SubscriptionCancelCommitDlg.CancelCommitListener {
                override fun onCancel() {
                }

                // Runs after the dialog has dismissed; the contract code was checked for null in
                // onCancelClick before the dialog opened.
                override fun onCommit() {
                    viewModel?.run {
                        val activity = requireActivity()
                        val subCode = contract?.contractCode!!
                        this.cancelAccountSubscriptionSign(activity, subCode)
                    }
                }
            })
    }

    override fun getHeaderTitle(): String? = null

    override fun getEmptyMessage(): String = "您尚未购买自动续费会员套餐哦~"

    override fun getStatusLayoutId(): Int = R.layout.account_subscription_manager_fragment

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (view == null) return

        // Reads the contract that SubscriptionHostFragment serialized; a page with no matching
        // contract was given no arguments.
        val dataStr = arguments?.getString("extra_subscribe_data", "")
        contract = JsonUtils.fromJson(dataStr, AccountProductContract::class.java)

        cancelTextView = findViewOf(R.id.tvSubscriptionCancel)
        nameTextView = findViewOf(R.id.tvSubscriptionNameValue)
        nextAmountTextView = findViewOf(R.id.tvSubscriptionNextAmountValue)
        nextDateTextView = findViewOf(R.id.tvSubscriptionNextDateValue)
        payTypeTextView = findViewOf(R.id.tvSubscriptionPayTypeValue)

        // 监听点击
        cancelTextView?.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Binding waits for loadData, which runs after initView has parsed the contract.
     */
    override fun loadData() {
        super.loadData()

        bindContract()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
