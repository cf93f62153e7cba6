/*
 * Shows the product series list in a grid, opens a product's helper web page when it is tapped,
 * and offers a buy button when a buy URL is configured. initView creates the adapter before
 * onViewModelReady observes listLiveData, so each emission can replace the adapter's data.
 * loadData asks the view model for data only while the adapter is empty, and the empty view's
 * retry button calls loadData again. The header listener is attached again whenever the page
 * switches to content or failure.
 */
package com.ralbetec.ccc.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser2.BrowserLauncher
import app.toast.ClickThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.core.model.DeviceSerialInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.adapter.DeviceSerialListAdapter
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.fragment.widget.Decoration
import com.ralbetec.ccc.ui.viewmodel.DeviceSerialListViewModel
import app.config4.ConfigCache
import app.view.ViewStyleKt.isDebug
import app.view.ViewStyleKt.scaleHeight
import app.protocol.BusinessProtocolProvider

class DeviceSerialListFragment : BaseFragment<DeviceSerialListViewModel>(),
    Header.HeaderListener {
    private lateinit var mAdapter: DeviceSerialListAdapter

    /**
     * Re-attaches this fragment as the header listener after the base class shows content, so
     * header events still reach it in this state.
     */
    override fun showContent() {
        super.showContent()
        header.setListener(this)
    }

    /**
     * Does the same as showContent for the failure state, so the header listener is set in either
     * outcome.
     */
    override fun showFailed() {
        super.showFailed()
        header.setListener(this)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each emission replaces the whole list through setNewData, and the observer follows this
        // fragment's lifecycle.
        viewModel.listLiveData.observe(this, { mAdapter.setNewData(it) })
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        //List View
        val mList = findViewById(R.id.rv_device_models_list) as RecyclerView
        // Debug builds use two columns and other builds one; Decoration gets the same span so its
        // spacing matches the grid.
        val span: Int = if (isDebug()) 2 else 1
        mList.layoutManager = GridLayoutManager(requireActivity(), span)
        mList.setHasFixedSize(true)
        mList.addItemDecoration(Decoration(span))
        mAdapter = DeviceSerialListAdapter()
        mAdapter.bindToRecyclerView(mList)
        val emptyView = View.inflate(context, R.layout.selsaria_view_mode_list_empty, null)
        // Retry goes through loadData, which only refetches while the adapter still has no data.
        emptyView.findViewById<View>(R.id.selsaria_btn_retry).setOnClickListener { loadData() }
        mAdapter.setEmptyView(emptyView)
        mAdapter.run {
            // Taps that come too quickly are dropped, and an entry that is not a DeviceSerialInfo
            // is ignored through the safe cast.
            onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    if (ClickThrottle.isCalledTooQuickly()) return@OnItemClickListener
                    //item 点击
                    val info = data[position] as? DeviceSerialInfo ?: return@OnItemClickListener
                    openProductHelper(info)
                }
        }
        //购买组
        val buyUrl = ConfigCache.getBuyEntranceTemplateUrl().orEmpty()
        // A null URL becomes empty through orEmpty, so the whole buy guide group is hidden;
        // otherwise the button logs the purchase source and then opens the URL.
        if (TextUtils.isEmpty(buyUrl)) {
            findViewById<View>(R.id.g_model_list_buy_guide).visibility =
                View.GONE
        } else {
            findViewById<View>(R.id.btn_buy).setOnClickListener {
                AnalyticsSelsariaUi.trackPurchaseSource("产品系列选择页")
                BusinessProtocolProvider.openProtocol(
                    buyUrl
                )
            }
        }
        // When blueFilterEnabled is set, the guide is made 1.2 times taller and the buy button
        // 1.23 times taller.
        if (blueFilterEnabled) {
            scaleHeight(1.2f, findViewById<View>(R.id.cl_guide))
            scaleHeight(1.23f, findViewById<View>(R.id.btn_buy))
        }
    }

    override fun loadData() {
        // A non-empty adapter already holds the list, so the request is skipped and the content
        // view is shown directly.
        if (mAdapter.data.isEmpty()) {
            viewModel.getDeviceSerialData()
        }else{
            showContent()
        }
    }

    override fun getHeaderTitle(): String = getString(R.string.selsaria_choose_product_title)
    override fun getStatusLayoutId(): Int = R.layout.selsaria_select_device_model_fragment

    override fun isBackCallbackEnabled(): Boolean = true
    // The header shows no sub button on this page.
    override fun onSubClick() {}
    override fun shouldShowGuideLine(): Boolean = false

    /**
     * Navigates up itself and returns false.
     */
    override fun shouldInterceptHomeUp(): Boolean {
        navigateUp()
        return false
    }
    /**
     * Opens the helper page with the product name as its title, an empty Bundle and two flags set
     * to true.
     */
    private fun openProductHelper(info: DeviceSerialInfo) {
        BrowserLauncher.open(
            requireActivity(),
            Bundle(),
            info.productName,
            info.productHelperH5Url,
            true,
            true
        )
    }
}
