/*
 * Shows one collection's book packages as a paged list, with the collection ID and fallback title
 * taken from the fragment arguments. Each load calls getBookAlbumList with the collection ID and a
 * page index, and the view model answers through updateBookPackageListLiveData. showPackageList
 * passes that answer to setPageDataWithCache, whose callbacks pick the cache, empty, failed or
 * content state. A second live data supplies the page title, which is set on the header and
 * reported, and titleNotified lets onResume report again only after that first title.
 * Pull-to-refresh is off, so refreshing runs through albumHeader's loadBlock.
 */
package com.ralbetec.jalnoren.android.story.device.book

import android.os.Bundle
import android.view.View
import app.browser2.BrowserLauncher
import app.config4.ConfigCache
import app.route4.RouteNavigator
import app.ui.Dimens
import app.view.cachedProperty
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.view.HeaderHelper
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookPackageOnlineHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageWrapper
import com.ralbetec.ccc.ui.device.fragment.readpackage.widget.AlbumRefreshHeader
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import logging.Logger2
import com.drake.brv.annotaion.DividerOrientation

/**
 * 点读包集合页
 */
class BookAlbumAreaCollectionFragment :
    PageFragment<BookAlbumAreaCollectionViewModel>(),
    Header.HeaderListener {

    // 从 arguments 中按 key 读取 Serializable 字符串，缺省为空串
    private val collectionID: String by cachedProperty { _, _ -> this?.arguments?.getSerializable("collect_id") as? String ?: "" }
    /**
     * Read like collectionID: the value is blank when the argument is missing or is not a String.
     */
    private val theTitle: String by cachedProperty { _, _ -> this?.arguments?.getSerializable("title") as? String ?: "" }

    /**
     * This is lazy because requireActivity throws before the fragment is attached, so the header
     * is first built in initView through addPageHeader.
     */
    private val albumHeader: AlbumRefreshHeader by lazy {
        AlbumRefreshHeader(requireActivity()).apply {
            // 刷新事件回调，配合 startLoading 一起使用
            loadBlock = { onRefreshData() }
        }
    }

    private var titleNotified = false  // 是否已经得到过页面title的通知
    private var currentTitle = "点读包资源页" // liveData 为空时通知页面title

    /**
     * The header title starts blank and is set only once notifySubmitPageVisible emits.
     */
    override fun getHeaderTitle() = ""

    override fun getEmptyBackgroundRes() = R.color.common_white

    override fun onViewModelReady() {
        super.onViewModelReady()

        mViewModel.notifySubmitPageVisible.observe(this) {
            titleNotified = true
            // A null emission falls back to the argument title and then to the built-in default.
            // For example, null with title "Stories" gives "Stories", and null with a blank title
            // gives the default.
            currentTitle = it ?: theTitle.takeIf { it.isNotBlank() } ?: "点读包资源页"
            header.setTitle(currentTitle)
            ActivationReporter.viewActivating(currentTitle)
        }
        mViewModel.updateBookPackageListLiveData.observe(this) {
            showPackageList(it)
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // The page layout cannot refresh itself; refreshes come only from
        // albumHeader.startLoading.
        mPageLayout.setEnableRefresh(false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // With clipToPadding off, items scroll through the 20 dp padding that showPackageList
        // sets.
        mRv.clipToPadding = false
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // header 初始化
        header.setListener(this)
        header.setTintColor(R.color.selsaria_color_283c50)

        addPageHeader(albumHeader)
        Logger2.tag("devtag").debug("点读包集合页: collectionID = $collectionID")
    }

    override fun onRefreshData() {
        super.onRefreshData()

        // A refresh always asks for page 0, so the list restarts from the first page.
        mViewModel.getBookAlbumList(collectionID, 0)
    }

    override fun loadData() {
        // The first load makes the same page-0 request as a refresh but skips super.onRefreshData.
        mViewModel.getBookAlbumList(collectionID, 0)
    }


    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(BookPackageOnlineHandler().apply {
            // A non-numeric albumID becomes 0L before the record is opened.
            clickListener = {
                RouteNavigator.openRecord(it.albumID.toLongOrNull() ?: 0L)
            }
        })

    }

    /**
     * 子类需要特殊定制RecyclerView的尺寸和间隔时重写此函数
     */
    override fun DefaultDecoration.configureDivider() {
        // Items are separated by 8 dp dividers in the HORIZONTAL orientation.
        orientation = DividerOrientation.HORIZONTAL
        setDivider(Dimens.intDpToPixels(8))
    }

    override fun shouldInterceptHomeUp(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // 已得到页面title后才上报
        if (!titleNotified) return

        // This reports the title on each resume once a title has arrived.
        ActivationReporter.viewActivating(currentTitle)
    }

    // 加载下一页
    override fun onLoad(page: Int) {
        // The page index comes from the page layout's index, not from the page parameter.
        mViewModel.getBookAlbumList(collectionID, mPageLayout.index)
    }

    // 右上角点击打开反馈页
    override fun onSubClick() {
        HeaderHelper.attach(this)
        if (requireActivity().isNetworkConnected()) return
        val bundle = Bundle()
        bundle.putString("type", "feedback")
        // The browser opens the problem-guide URL with a bundle that marks the type as "feedback".
        BrowserLauncher.open(requireActivity(), bundle, "", problemUrl(), true, true)
    }

    private fun problemUrl() = ConfigCache.instance.getProblemGuideUrl("0", "bookBnfUseProblem")

    private fun showPackageList(it: BookPackageWrapper) {
        // If the response is null, the page state is left unchanged.
        val resp = it.resp ?: return
        setPageDataWithCache(
            resp.albumList, it.isUseCache, { resp.isNext }, whenCache = { useCache ->
                Logger2.tag("devtag").debug("useCacheInvoke: $useCache")
                (if (useCache) albumHeader
                else null)?.let {
                    showContent()
                    it.startLoading()
                } ?: showEmptyDelayed()
            },
            whenNetSuccess = { currentPage, isSuccess ->
                Logger2.tag("devtag").debug("requestInvoke: ${currentPage},   $isSuccess")
                if (currentPage == 0) {
                    // The adapter is checked before the state changes, so existing items decide
                    // between keeping content and showing the empty or failed page.
                    val isPageEmpty = mRv.bindingAdapter.modelCount == 0
                    albumHeader.showError(isSuccess)
                    if (isSuccess) {
                        mRv.setPadding(
                            0,
                            Dimens.intDpToPixels(20),
                            0,
                            Dimens.intDpToPixels(20)
                        )
                        // 请求成功
                        if (isPageEmpty) {
                            // 页面是空白，显示空页面
                            showEmptyDelayed()
                        } else {
                            // 页面已有数据，显示内容
                            showContent()
                        }
                    } else {
                        mRv.setPadding(
                            0, 0,
                            0, Dimens.intDpToPixels(20)
                        )
                        // 请求失败
                        if (isPageEmpty) {
                            // 页面是空白，显示异常页面
                            showFailed()
                        } else {
                            // On failure the items already loaded stay, and only a toast reports
                            // the network error.
                            showToast(
                                requireActivity().getNetworkErrorMessage()
                            )
                        }
                    }
                } else {
                    // 分页失败了
                    if (!isSuccess) {
                        // For later pages only failure needs handling here; on success the new
                        // items come in through setPageDataWithCache.
                        showToast("加载失败")
                    }
                }
            })

    }
}
