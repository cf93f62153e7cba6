/*
 * Shows the online music hall page as a paged grid. loadData requests page 0, and onLoad requests
 * the page layout's current index. Each response from the view model's pageRespLiveData goes to
 * setPageData and is rendered by the two page handlers. The observer keeps lastCount and compares
 * it with the adapter's model count to decide whether more pages remain. Pull-to-refresh is off,
 * so new data comes only from load-more, and the header's help icon and listener are set up only
 * when a problem-guide URL is configured.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.tab

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.browser2.BrowserLauncher
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.dividerSpace
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.glideLoadWithScrollState as pauseGlideOnScroll
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.view.HeaderHelper
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioOnlineAreaItemHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.RecommendPromoteHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AudioOnlineModel
import com.ralbetec.ccc.ui.model.page.Promote
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.config4.ConfigCache
import app.ui.Dimens
import app.view.disableChangeAnimations
import app.view.isTablet

internal class AudioTabOnlineFragment : PageFragment<AudioOnlineModel>(),
    Header.HeaderListener {

    /**
     * Largest area count reported so far; set back to 0 when a response is null or reports a count
     * that is zero or below the current value.
     */
    private var lastCount = 0

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.pageRespLiveData.observe(this) { pageRsp ->
            lastCount = pageRsp?.areaCount?.takeIf { it > 0 && it >= lastCount } ?: 0
            if (pageRsp != null) {
                setPageData(pageRsp.dataList) {
                    // More pages are expected while the reported total exceeds the models already
                    // bound; for example, a total of 12 with 10 bound means more to load.
                    lastCount > mRv.bindingAdapter.modelCount
                }
            } else {
                // A null response ends the loading state as failed and shows a load-failure toast.
                mPageLayout.finish(false)
                showToast("加载失败")
            }
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.setEnableRefresh(false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.apply {
            clipToPadding = false
            setPadding(
                Dimens.intDpToPixels(20),
                Dimens.intDpToPixels(16),
                Dimens.intDpToPixels(20),
                Dimens.intDpToPixels(20)
            )
            setHasFixedSize(true)
            pauseGlideOnScroll()
            disableChangeAnimations()
            dividerSpace(Dimens.intDpToPixels(16), DividerOrientation.GRID)
            (layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = mRv.adapter as? BindingAdapter
                    adapter?.let {
                        val item = when {
                            it.isHeader(position) -> it.headers[position]
                            // Footers are indexed after headers and models: with 1 header and 10
                            // models, position 11 is footer 0.
                            it.isFooter(position) -> it.footers[position - it.headerCount - it.modelCount]
                            else -> it.models?.getOrNull(position - it.headerCount)
                        }
                        item?.let {
                            if (it is Promote) return 2
                        }
                    }
                    return 1
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupHelpHeader()
    }

    override fun loadData() {
        showLoadingState()
        viewModel.getOnlineAudioPlaylist(0)
    }

    override fun onSubClick() {
        HeaderHelper.attach(this)
        if (requireActivity().isNetworkConnected()) return
        Bundle().apply {
            putString("type", "feedback")
            BrowserLauncher.open(
                requireActivity(),
                this,
                "",
                getModuleKey(),
                true,
                true
            )
        }
    }

    override fun getHeaderTitle(): String = "音乐馆"

    override fun spanCount(): Int {
        // Two columns on tablets, one otherwise.
        return if (isTablet()) 2 else 1
    }

    override fun onLoad(index: Int) {
        // The index argument is not used; the page layout's own index selects the page to request.
        viewModel.getOnlineAudioPlaylist(mPageLayout.index)
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(AudioOnlineAreaItemHandler(), RecommendPromoteHandler())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupHelpHeader() {
        // Without a configured guide URL, the header gets no listener and no help icon.
        if (getModuleKey().isNotBlank()) {
            header.apply {
                setListener(this@AudioTabOnlineFragment)
                setTintColor(R.color.selsaria_color_283c50)
                setSubImage(R.drawable.selsaria_icon_read_pkg_help)
            }
        }
    }

    override fun shouldInterceptHomeUp(): Boolean {
        return false
    }

    private fun getModuleKey(): String = ConfigCache.instance.getProblemGuideUrl("0", "audioModule")
}
