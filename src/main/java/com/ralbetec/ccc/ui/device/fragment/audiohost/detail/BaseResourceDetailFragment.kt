/*
 * Base fragment for resource detail pages. initView sets up a PageRefreshLayout with
 * pull-to-refresh off and a reused load-more footer, and a RecyclerView whose item layouts come
 * from the subclass's getTabPairs. Subclasses hook in through onPreInitView, onSetupDecoration,
 * onSetupAdapter and onRefresh, and must implement onLoadMore. Views are found through a per-id
 * cache that onDestroyView clears, so a lookup never returns a view from a destroyed layout.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.page.PageFooter
import kotlin.reflect.KClass
import kotlin.reflect.full.starProjectedType
import app.view.disableChangeAnimations

/**
 * @description: 资源详情Fragment基类
 */
abstract class BaseResourceDetailFragment<T : BaseViewModel> : BaseFragment<T>() {

    /**
     * Maps a view id to a view from the current layout. It is only valid until onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Created on first use in initView. It lives as long as the fragment instance, so one footer
     * survives view recreation.
     */
    private val pageFooterLazy = lazy {
        PageFooter(requireActivity())
    }
    private val pageFooter by pageFooterLazy

    /**
     * Resolved from the current view on each access. pageContainer throws if cl_page_container is
     * absent or the view is not created yet.
     */
    protected val pageContainer: ConstraintLayout
        get() = (findViewCached(R.id.cl_page_container) as ConstraintLayout?)!!

    // 子类返回自身的 ViewType -> layoutId 映射
    protected abstract fun getTabPairs(): List<Pair<KClass<*>, Int>>?

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_base_resource_detail

    @SuppressLint("MissingPermission")
    override fun onNetworkChanged(isNetworkAvailable: Boolean) {
        super.onNetworkChanged(isNetworkAvailable)
        // Checks connectivity itself rather than using the passed flag: preloadIndex is set to 3
        // when connected and 0 when offline.
        val connected = NetworkUtils.isConnected(requireActivity())
        (findViewCached(R.id.page_refresh_layout) as PageRefreshLayout).preloadIndex = if (connected) 3 else 0
    }

    override fun initView(view: View?, bundle: Bundle?) {
        onPreInitView()
        // 初始化下拉刷新布局
        PageRefreshLayout.startIndex = 0
        (findViewCached(R.id.page_refresh_layout) as PageRefreshLayout).apply {
            setEnableRefresh(false)
            (pageFooter.view.parent as? ViewGroup)?.removeView(pageFooter.view)
            setRefreshFooter(pageFooter)
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
            setFooterMaxDragRate(1.0f)
            onRefresh {
                this@BaseResourceDetailFragment.onRefresh()
            }
            onLoadMore {
                this@BaseResourceDetailFragment.onLoadMore()
            }
        }
        // 初始化 RecyclerView
        (findViewCached(R.id.rv) as RecyclerView).apply {
            disableChangeAnimations()
        }.divider {
            includeVisible = true
            // Runs after includeVisible is set, so a subclass can override it.
            onSetupDecoration(this)
        }.setup {
            // 按子类提供的映射登记各类型对应的布局
            getTabPairs()?.forEach { pair ->
                typePool[pair.first.starProjectedType] = { pair.second }
            }
            // Runs after the type mappings are registered, so a subclass can add to or replace
            // them.
            onSetupAdapter(this)
        }
    }

    protected open fun onPreInitView() {}

    protected open fun onSetupAdapter(adapter: BindingAdapter) {}

    protected open fun onSetupDecoration(decoration: DefaultDecoration) {}

    protected open fun onRefresh() {}

    abstract fun onLoadMore()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null before the view exists. Ids missing from the layout are never cached, so they
     * are searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            // 若View存在，则缓存至集合
            view?.findViewById<View>(id)?.let {
                viewCache[id] = it
            }
        }
        return viewCache[id]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the next initView fills the cache from the new layout.
        clearViewCache()
    }
}
