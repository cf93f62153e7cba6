/*
 * Hosts two SubscriptionFragment pages in a ViewPager2, behind a product tab and a super tab.
 * loadData asks the view model for the subscription list, and subsListState delivers it as a
 * success flag plus the contracts. On success, each contract is serialized into the arguments of
 * the page that matches its group ID. This happens before the adapter is attached, so the pages
 * can read their contract when they are created. Swiping is off, so only tab clicks change the
 * page and the tab styling.
 */
package com.ralbetec.jalnoren.story.account.vip.subscribe

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseFragment
import app.keys.JsonUtils

class SubscriptionHostFragment : BaseFragment<SubscriptionViewModel>() {
    /**
     * Created once on first access and reused by the adapter: index 0 is the product page and
     * index 1 is the super page.
     */
    private val fragments by lazy {
        arrayOf(SubscriptionFragment(), SubscriptionFragment())
    }

    private lateinit var viewPager2: ViewPager2
    private var productTabTextView: TextView? = null
    private var superTabTextView: TextView? = null
    private var productIndicator: View? = null
    private var superIndicator: View? = null

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.subsListState.observe(this) { state -> handleSubsListState(state) }
    }

    /**
     * A failed load shows the failure state and leaves the pager without an adapter.
     */
    private fun handleSubsListState(state: Pair<Boolean, List<AccountProductContract>>) {
        if (!state.first) {
            showFailed()
        } else {
            showContent()
            bindSubscriptions(state.second)
        }
    }

    private fun onProductTabClick(view: View) {
        selectProductTab()
    }

    private fun onSuperTabClick(view: View) {
        selectSuperTab()
    }

    /**
     * Returns early when page 0 is already shown. The pager starts on page 0, so the initial
     * selected look comes from initView, not from here. The selected tab gets 18sp text and its
     * indicator, and the other tab drops to 16sp and hides its indicator.
     */
    private fun selectProductTab() {
        if (viewPager2.currentItem == 0) return

        productTabTextView?.isSelected = true
        productTabTextView?.textSize = 18f
        superTabTextView?.isSelected = false
        superTabTextView?.textSize = 16f

        productIndicator?.visibility = View.VISIBLE
        superIndicator?.visibility = View.GONE

        // 动画
        viewPager2.currentItem = 0
    }

    private fun selectSuperTab() {
        if (viewPager2.currentItem == 1) return

        productTabTextView?.isSelected = false
        productTabTextView?.textSize = 16f
        superTabTextView?.isSelected = true
        superTabTextView?.textSize = 18f

        productIndicator?.visibility = View.GONE
        superIndicator?.visibility = View.VISIBLE

        // 动画
        viewPager2.currentItem = 1
    }

    /**
     * Group "1" goes to page 1 and "3014" to page 0; other groups are ignored, and a repeated
     * group keeps the last contract. The arguments must be set before the adapter creates the
     * pages.
     */
    private fun bindSubscriptions(list: List<AccountProductContract>) {
        list.forEach {
            val data = Bundle()
            data.putString("extra_subscribe_data", JsonUtils.toJson(it))
            if (it.subscribeGroupID == "1") {
                fragments[1].arguments = data
            } else if (it.subscribeGroupID == "3014") {
                fragments[0].arguments = data
            }
        }

        // Uses this fragment as the host, so the pages live in its child fragment manager;
        // createFragment hands back the prebuilt instances rather than new ones.
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // 禁止左右滑动
        viewPager2.isUserInputEnabled = false
        // 默认选择第一个
        viewPager2.currentItem = 0
    }

    override fun getHeaderTitle(): String? = "自动续费管理"

    override fun getEmptyBackgroundRes(): Int {
        return R.color.common_white
    }

    override fun getStatusLayoutId(): Int = R.layout.account_subscription_manager_host_fragment

    /**
     * viewPager2 must be set here before data arrives, because handleSubsListState and the tab
     * handlers both read it.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        viewPager2 = findViewOf<ViewPager2>(R.id.account_subs_viewpager)!!

        // 点击
        findViewOf<View>(R.id.account_subs_ll_tab_product_vip)?.setOnClickListener {
            onProductTabClick(it)
        }
        findViewOf<View>(R.id.account_subs_ll_tab_super_vip)?.setOnClickListener {
            onSuperTabClick(it)
        }

        productTabTextView = findViewOf(R.id.account_subs_tv_tab_product_vip)
        superTabTextView = findViewOf(R.id.account_subs_tv_tab_super_vip)
        productIndicator = findViewOf(R.id.account_subs_iv_tab_product_selected)
        superIndicator = findViewOf(R.id.account_subs_iv_tab_super_selected)

        productTabTextView?.isSelected = true
    }

    /**
     * Starts the fetch; the result returns through subsListState, which onViewModelReady observes.
     */
    override fun loadData() {
        super.loadData()

        viewModel.getAccountSubscriptionData(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
