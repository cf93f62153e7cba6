/*
 * Base fragment for a paged list: a PageRefreshLayout wraps a RecyclerView driven by a
 * BindingAdapter, with header and footer containers around it. A subclass supplies item handlers
 * through createPageHandlers. They are built once, cached, registered in the adapter's type pool,
 * the lifecycle and the view model, and then looked up by view type each time a holder is created
 * or bound. initView sets up the refresh layout and then the list, and the refresh and load-more
 * gestures call onRefreshData and onLoad with the layout's index. Results come back through
 * setPageData or setPageDataWithCache, which show the empty state, replace the first page or
 * append, and keep that index in step.
 */
package com.ralbetec.ccc.ui.base.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.page.PageFooter
import kotlinx.android.synthetic.main.blufi_fragment_page.*
import app.view.createAdapter as setupCustom
import app.view.disableChangeAnimations
import kotlin.reflect.full.createType

abstract class PageFragment<T : BaseViewModel> : BaseFragment<T>() {
    protected val pageFooter by lazy {
        // Clear the footer's default texts
        ClassicsFooter.REFRESH_FOOTER_NOTHING=("");
        ClassicsFooter.REFRESH_FOOTER_LOADING=("");
        ClassicsFooter.REFRESH_FOOTER_FAILED=("");
        ClassicsFooter.REFRESH_FOOTER_FINISH=("");
        // The ClassicsFooter texts are static fields, so clearing them affects every
        // ClassicsFooter made later in the process. The lazy footer belongs to the fragment and
        // outlives any one view.
        PageFooter(requireActivity())
    }

    // Looked up on each use, so a view created again (back from the back stack) is the one used.
    protected val mRv: RecyclerView
        get() = rv

    protected val mPageLayout: PageRefreshLayout
        get() = page_refresh_layout

    protected val mClPageContainer: ConstraintLayout
        get() = cl_page_container

    /**
     * Stays null until pageHandlers first runs, then holds the same list for the fragment's life.
     */
    private var handlers: List<BasePageItemHandler<*>>? = null

    private fun attachHandlers(adapter: BindingAdapter) {
        pageHandlers()?.forEach { it.attach(adapter) }
    }

    private fun pageHandlers(): List<BasePageItemHandler<*>>? {
        if (handlers == null) {
            handlers = createPageHandlers()
        }
        return handlers
    }

    protected open fun BindingAdapter.BindingViewHolder.handleHolderBound() {
        // The first handler whose matchesViewType accepts this holder's view type binds it; with
        // no match the holder is left as is.
        val handler = pageHandlers()
            ?.firstOrNull { it.matchesViewType(itemViewType) }
            ?: return
        // The handler's item type is unknown here, so it is cast to Any to pass the holder's
        // model.
        @Suppress("UNCHECKED_CAST")
        (handler as BasePageItemHandler<Any>).run { this@handleHolderBound.bindData(getModel()) }
    }

    protected open fun BindingAdapter.BindingViewHolder.handleHolderCreated() {
        val handler = pageHandlers()
            ?.firstOrNull { it.matchesViewType(itemViewType) }
            ?: return
        handler.run { this@handleHolderCreated.onViewHolderCreated() }
    }

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_page
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each cached handler clears its own state once the view model is ready.
        pageHandlers()?.forEach { it.onReset() }
    }

    protected open fun setupRefreshLayout() {
        // This is a static setting, so in this process every PageRefreshLayout counts its pages
        // from 0.
        PageRefreshLayout.startIndex = 0
        page_refresh_layout?.apply {
            index = 0
            setFooterMaxDragRate(1.0f)
            (pageFooter.view.parent as? ViewGroup)?.removeView(pageFooter.view)
            setRefreshFooter(pageFooter)
            onRefresh { onRefreshData() }
            // onLoad receives the layout's current index as the page number.
            onLoadMore { onLoad(index) }
        }
    }

    protected open fun setupRecyclerView() {
        // A single column uses a linear layout, otherwise a grid
        if (spanCount() == 1) {
            rv.linear()
        } else {
            rv.grid(spanCount())
        }
        rv.disableChangeAnimations()
        rv.divider {
            configureDivider()
        }.setupCustom {
            setupItemHandlers()
            onCreate { handleHolderCreated() }
            onBind { handleHolderBound() }
            // setupItemHandlers runs first, so view types are in the type pool before handlers
            // attach to the adapter.
            attachHandlers(this)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRefreshLayout()
        setupRecyclerView()
    }

    open fun spanCount(): Int {
        return 1
    }

    protected open fun BindingAdapter.setupItemHandlers() {
        pageHandlers()?.forEach { hand ->
            typePool
                .put(hand.getItemClass().createType()) { hand.getViewType() }
            lifecycle.addObserver(hand)
            // The view model is passed only when it already exists. Otherwise onViewModelReady
            // later resets the handlers without setting it.
            viewModel?.let { hand.setViewModel(it) }
            hand.bindingAdapter = this
        }
    }

    protected open fun <V> setPageData(data: List<V>?, hasMore: BindingAdapter.() -> Boolean) : Boolean{
        if (rv == null || page_refresh_layout == null){
            return false
        }
        // An empty result for the first page while the list is also empty shows the empty state
        // instead of adding rows. False tells the caller that nothing was added.
        if( data.isNullOrEmpty() && page_refresh_layout.index == 0 && rv.bindingAdapter.modelCount == 0 ){
            showEmptyDelayed()
            return false
        }
        page_refresh_layout.addData(data, hasMore = hasMore)
        return true

    }

    /**
     * 通用分页数据设置
     */
    fun <V> setPageDataWithCache(
        data: List<V>?,
        isCache: Boolean = false,
        hasMore: BindingAdapter.() -> Boolean = { true },
        whenCache: ((Boolean) -> Unit)? = null,
        whenNetSuccess: ((index: Int, hasMore: Boolean) -> Unit)? = null
    ) {
        if (rv == null || page_refresh_layout == null){
            return 
        }
        if (data != null) {
            val index = page_refresh_layout.index
            when {
                // Cached rows are shown with no further pages, and the index goes back to 0 so the
                // next network result replaces them as the first page.
                isCache -> {
                    if (data.isEmpty()) {
                        this.showEmptyDelayed()
                    } else {
                        setPageData(ArrayList(data)) { false }
                    }
                    page_refresh_layout.index = 0
                    whenCache?.invoke(true)
                }

                index == 0 -> {
                    page_refresh_layout.closeHeaderOrFooter()
                    // hasMore is evaluated against the adapter before the diff, so it still sees
                    // the previous models.
                    val pageHasMore = hasMore.invoke(rv.bindingAdapter)
                    rv.bindingAdapter
                        .setDifferModels(ArrayList(data), false) {
                            page_refresh_layout.finish(hasMore = pageHasMore)
                            // The index moves to 1 only after the diff is applied. The next
                            // load-more then asks onLoad for page 1.
                            page_refresh_layout.index = 1
                            rv.scrollToPosition(0)
                        }
                    whenNetSuccess?.invoke(0, true)
                }

                else -> {
                    page_refresh_layout.closeHeaderOrFooter()
                    setPageData(ArrayList(data), hasMore)
                    whenNetSuccess?.invoke(index, true)
                }
            }
        } else {
            val index = page_refresh_layout.index
            // For example, a null result on index 0 with no rows is noData, while a null result on
            // index 2 with 20 rows is not.
            val noData = index == 0 && rv.bindingAdapter.modelCount == 0
            when {
                isCache && noData -> {
                    page_refresh_layout.index = 0
                    whenCache?.invoke(false)
                }

                !noData ->{
                    // Rows are already shown, so the failure is reported with more pages only when
                    // this was a later page.
                    page_refresh_layout.finish(false, index != 0)
                    whenNetSuccess?.invoke(index, false)
                }

                else -> {
                    page_refresh_layout.finish(false, true)
                    whenNetSuccess?.invoke(index, false)
                }
            }
        }
    }

    /**
     * 分页底部
     */
    protected open fun addPageFooter(view: View,width: Int = ViewGroup.LayoutParams.MATCH_PARENT,height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        // A view already in this container is removed first, so adding it again moves it to the
        // end instead of throwing.
        if (cl_footer_container.indexOfChild(view) > -1) {
            removeFromFooter(view)
        }
        cl_footer_container.addView(view,width,height)
    }

    protected open fun addPageHeader(view: View,width: Int = ViewGroup.LayoutParams.MATCH_PARENT,height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        if (cl_header_container.indexOfChild(view) > -1) {
            removeFromHeader(view)
        }
        cl_header_container.addView(view,width,height)
    }

    protected open fun removeFromFooter(view: View) {
        // Does nothing for a view that is not a direct child of the footer container.
        if (cl_footer_container.indexOfChild(view) > -1) {
            cl_footer_container.removeView(view)
        }
    }

    protected open fun removeFromHeader(view: View) {
        if (cl_header_container.indexOfChild(view) > -1) {
            cl_header_container.removeView(view)
        }
    }

    /**
     * By default the divider keeps its standard settings. Subclasses override this to style it.
     */
    protected open fun DefaultDecoration.configureDivider() {}

    protected abstract fun createPageHandlers(): ArrayList<BasePageItemHandler<*>>

    /**
     * Called on load-more with the refresh layout's index. The subclass is expected to deliver
     * results through setPageData or setPageDataWithCache.
     */
    abstract fun onLoad(page: Int)

    protected open fun onRefreshData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
