/*
 * Shows the 公仔 tab's recommend page and marks which dolls the user has bound. Page 0 is requested
 * through requestPageData and later pages through onLoad. When the result contains a DollRoleItem,
 * setPageData holds it back until the user's role list arrives, sets each doll's isBind and
 * refills DollRoleCache.dollRoleList. A login status event clears both role caches and reloads
 * from scratch. The fragment keeps NFC enabled and consumes back presses while NFC is busy.
 */
package com.ralbetec.jalnoren.android.story.device

import android.os.Bundle
import android.view.View
import app.recommend.area.RecommendArea
import com.drake.brv.utils.models
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.doll.DollRoleCache
import org.greenrobot.eventbus.Subscribe
import event.LoginStatusEvent
import org.greenrobot.eventbus.ThreadMode
import recommend.area.DollRoleItem
import app.view.disableChangeAnimations

class DollRoleFragment : BasePageFragment<DollRoleViewModel>(), BackHandler {

    override fun getEmptyBackgroundRes(): Int {
        return R.color.transparent
    }

    /**
     * Optional check set from outside. While it is null, back is not intercepted.
     */
    var interceptCondition: (() -> Boolean)? = null
    override fun shouldInterceptBack(): Boolean {
        return interceptCondition?.invoke() == true
    }

    override fun handleBackPress(): Boolean {
        // Returns true while NFC is busy, so DeviceMainFragment.handleBackPress treats the press
        // as handled.
        return NfcManager.instance.isBusy()
    }

    companion object {
        fun newInstance(columnInfo: ColumnInfoBean, index: Int): DollRoleFragment {
            val fragment = DollRoleFragment()
            val argument = Bundle()
            // Both keys are written under these exact names, so the base class must read the same
            // ones.
            argument.putParcelable("columnInfo", columnInfo)
            argument.putInt("columnInTabPosition", index)
            fragment.arguments = argument
            return fragment
        }
    }

    override fun onLoad(page: Int) {
        pageId?.let { pageId ->
            viewModel
                .getPageData(false, pageId, mPageLayout.index, false)
        }
    }

    override fun onRefreshData() {
        requestPageData(showLoading = false, showHearBeat = false)
    }

    override fun getStatusLayoutId(): Int = R.layout.listen_device_doll_fragment

    override fun loadData() {
        requestPageData(showLoading = true, showHearBeat = false)
    }

    /**
     * 请求页面数据
     */
    private fun requestPageData(showLoading: Boolean, showHearBeat: Boolean) {
        columnInfoBean?.let {
            pageId?.let { pageId ->
                // 每次请求数据时重置请求状态
                viewModel.initRequestState()
                // Every caller in this file passes showHearBeat as false, so forceRefresh is false
                // here.
                viewModel.getPageData(showLoading, pageId, 0, false, forceRefresh = showHearBeat)
            }
        }
    }

    private fun refreshPage(showLoading: Boolean, showHearBeat: Boolean) {
        // Without a page id there is nothing to reload, so the layout is left as it is.
        pageId ?: return
        mPageLayout.closeHeaderOrFooter()
        mPageLayout.finishRefresh()
        mPageLayout.index = 0
        // Clears the list so stale bind states are not shown while the reload runs.
        mRv.models = null
        requestPageData(showLoading, showHearBeat)
    }

    override fun setPageData(modelList: List<RecommendArea>) {
        if (modelList.isNotEmpty()) {
            val dollItem = modelList.firstOrNull { it is DollRoleItem } as? DollRoleItem
            if (dollItem == null) {
                super.setPageData(modelList)
                return
            }
            // Cleared before the asynchronous fetch, so the cache stays empty until the callback
            // refills it.
            DollRoleCache.dollRoleList.clear()
            viewModel.getUserDollRoleList { list ->
                for (bean in dollItem.dollList) {
                    // A doll counts as bound if judgeBind matches any of the user's roles. A null
                    // list, as when logged out, leaves every doll unbound.
                    bean.isBind = list?.firstOrNull { bean.judgeBind(it) } != null
                    DollRoleCache.dollRoleList.add(bean.getDollRoleInfo())
                }
                // Rendering waits for this callback, so the list only appears after the bind
                // states are set.
                super.setPageData(modelList)
            }
        } else {
            super.setPageData(modelList)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.disableChangeAnimations()
    }

    override fun createPageHandlers() = createHandlers(this@DollRoleFragment)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        context?.run {
            with(NfcManager.instance) {
                setEnabled(true)
                // Registers with the fragment's context. When the fragment is not attached, NFC
                // setup is skipped entirely.
                registerNfcListener(this@run)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerUserLoginEvent(loginStatusEvent: LoginStatusEvent) {
        // Both caches belong to the account, so they are emptied before the page reloads.
        with(DollRoleCache) {
            dollRoleList.clear()
            simpleRoleList.clear()
        }
        refreshPage(showLoading = true, showHearBeat = false)
    }

    override fun onResume() {
        super.onResume()
        // when takes only one branch. If both flags are set, the failed view wins and the data
        // flag stays set until a later resume.
        when {
            getEmptyPending() -> {
                showFailed()
                setEmptyPending(false)
            }
            getDataPending() -> {
                showContent()
                setDataPending(false)
            }
        }
    }

}
