/*
 * Makes one of four views visible and hides the other three. Each public call posts its switch
 * through a view instead of applying it at once: loading on the next loop pass, content after 300
 * ms and empty or error after 500 ms. Because the delays differ, the switch that runs last wins,
 * not the call made last; showLoading called right after showError is replaced by the error view.
 * After ON_DESTROY, pending switches do nothing.
 */
package com.ralbetec.ccc.ui.jalrivel.page.mine

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PageStatusHelper(
    private val showView: View,
    private val loadingView: View,
    private val errorView: View,
    private val emptyView: View
) : LifecycleEventObserver {
    /**
     * Each apply sets all four visibilities, so no view from an earlier state stays shown.
     */
    private fun applyShowState() {
        if (destroyed) return
        showView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
    }

    private fun applyEmptyState() {
        if (destroyed) return
        showView.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    private fun applyErrorState() {
        if (destroyed) return
        showView.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    private fun applyLoadingState() {
        if (destroyed) return
        showView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
    }

    /**
     * Only ON_DESTROY sets this and nothing clears it, so the helper cannot be reused after its
     * lifecycle ends.
     */
    private var destroyed: Boolean = false
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroyed = true
        }
    }

    fun showContent() {
        showView.postDelayed({ applyShowState() }, 300)
    }

    fun showEmpty() {
        emptyView.postDelayed({ applyEmptyState() }, 500)
    }

    fun showError() {
        errorView.postDelayed({ applyErrorState() }, 500)
    }

    fun showLoading() {
        // Loading has no delay, so it appears before any delayed content, empty or error switch
        // already pending.
        loadingView.post { applyLoadingState() }
    }
}
