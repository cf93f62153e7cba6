/*
 * A base for login-type fragments. initView makes the root view, cl_load_container and that
 * container's first child wrap their content height. The parent fragment, if it is a
 * ParentProvider, supplies the id and the enabled flag. viewCache is emptied whenever the view is
 * destroyed.
 */
package com.ralbetec.jalnoren.story.account.login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel

abstract class BaseLoginTypeFragment<T : BaseViewModel> : BaseFragment<T>() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view?.let {
            // The root must already have layout params; a null value fails the cast.
            val layoutParams = it.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = layoutParams
        }

        // The layout must contain cl_load_container, or the !! throws.
        val viewGroup: ViewGroup = findViewOf(R.id.cl_load_container)!!
        val lp = viewGroup.layoutParams as ViewGroup.LayoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewGroup.layoutParams = lp
        // Returns null for an empty container, and then the child step is skipped.
        val childAt = viewGroup.getChildAt(0)
        childAt?.let {
            val childAtLp = it.layoutParams as ViewGroup.LayoutParams
            childAtLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = childAtLp
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns an empty string when there is no parent fragment or it is not a ParentProvider.
     * isParentEnabled falls back to false in the same cases.
     */
    protected fun getParentId(): String {
        return (parentFragment as? ParentProvider)?.provideId() ?: ""
    }

    //是否可用，由父Fragment决定
    protected fun isParentEnabled(): Boolean {
        return (parentFragment as? ParentProvider)?.isEnabled() ?: false
    }

    //用户可见变化
    open fun onUserVisibleChanged(isVisible: Boolean) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super means no cached view outlives the destroyed view hierarchy.
        clearViewCache()
    }
}
