/*
 * Base for paged device lists whose rows are TypedItem models. During initView, subclasses fill
 * itemHandlers, and a row's type picks its handler for layout, binding and child clicks.
 * layoutType chooses between a linear and a grid list. Refresh and load-more events are forwarded
 * to overridable hooks. Looked-up views are cached until onDestroyView.
 */
package com.ralbetec.ccc.ui.device.rec

import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel

/**
 * 设备下列表基类 支持分页
 *
 */
abstract class BaseCccPagingFragment<T : BaseViewModel> : BaseFragment<T>() {

    /**
     * Filled lazily by getCachedView and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not handed out again.
     */
    private var viewCache = mutableMapOf<Int, View?>()
    private val itemHandlers: MutableList<CccItemHandler> = mutableListOf()

    open val layoutType: Int
        get() = 1

    /**
     * Linear search in registration order: the first handler whose type matches wins, and null
     * means no handler.
     */
    private fun findHandlerByType(type: Int): CccItemHandler? {
        for (btnAction in itemHandlers) {
            if (btnAction.getItemType() == type) {
                return btnAction
            }
        }
        return null;
    }

    abstract fun registerHandlers(itemHandlers: MutableList<CccItemHandler>)

    override fun initView(view: View, bundle: Bundle?) {
        // 初始化绑定handler
        registerHandlers(itemHandlers)

        val type = this.layoutType;
        // A row type with no registered handler resolves to layout 0.
        val findLayout =
            { mdl: TypedItem, _: Int -> findHandlerByType(mdl.type)?.getLayoutRes() ?: 0 }

        // 1 gives the linear layout; any other value is passed on to grid().
        when (type) {
            1 -> recyclerView.linear()
            else -> recyclerView.grid(type)
        }.divider {
            setDivider(14, true)
            includeVisible = true
        }.setup {
            addType<TypedItem>(findLayout)

            // Every model must be a non-null TypedItem, or the cast throws. A row with no matching
            // handler is left unbound.
            onBind {
                val model = getModel<Any?>() as TypedItem
                val action = findHandlerByType(model.type)
                if (action != null) {
                    action.onBindItem(this, getModel<Any?>())
                }
            }

            // Each child id listed by a handler is routed to that handler. Its listener is fetched
            // at click time and may be null then.
            for (itemHandler in itemHandlers) {
                itemHandler.getResIds()?.forEach { resId ->
                    onClick(resId) {
                        itemHandler.getClickListener()?.onChildClick(resId, this)
                    }
                }
            }
        }

        pageRefreshLayout?.onRefresh {
            this@BaseCccPagingFragment.onRefresh()
        }
        pageRefreshLayout?.onLoadMore {
            this@BaseCccPagingFragment.onLoadMore()
        }
        // Pull-to-refresh is switched off after the listeners are wired.
        pageRefreshLayout?.setEnableRefresh(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    protected open fun onRefresh(){

    }

    protected open fun onLoadMore(){

    }

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_base_paging
    }

    /**
     * 获取缓存的View实例
     */
    open fun getCachedView(@IdRes viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * 清除缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Not cached: it is looked up in rootView on every access.
     */
    protected open val recyclerView: RecyclerView
        get() = rootView.findViewById(R.id.rv_list)

    protected open val pageRefreshLayout: PageRefreshLayout?
        get() = getCachedView(R.id.prl_page) as PageRefreshLayout?
}
