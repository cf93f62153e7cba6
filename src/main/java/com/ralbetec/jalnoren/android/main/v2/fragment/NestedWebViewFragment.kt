/*
 * Hosts a WebViewFragment as a child in nest_web_container and hands it this fragment's own
 * arguments unchanged, such as the URL and title bar flags. Loading runs on resume, but the child
 * is added only once, because later loads find it by its class-name tag and do nothing.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.ralbetec.android.browser.business.WebViewFragment
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel

class NestedWebViewFragment: BaseFragment<EmptyViewModel>() {

    override fun getStatusLayoutId(): Int = R.layout.main_nested_web_page_frag_status

    override fun getHeaderTitle(): String? = null

    override fun shouldLoadOnResume(): Boolean = true

    @SuppressLint("CommitTransaction")
    override fun loadData() {
        super.loadData()
        showContent()
        // Deferred to the root view's queue rather than run inline; nothing is added if rootView
        // is null.
        rootView?.post{
            addWebViewFragment(this)
        }
    }

    private fun addWebViewFragment(fragment: NestedWebViewFragment) {
        val fragTag = WebViewFragment::class.java.name
        val manager = fragment.childFragmentManager
        val frag = manager.findFragmentByTag(fragTag)
        if(frag == null) {
            // commitAllowingStateLoss lets the add go through even after state is saved, though it
            // may then be lost on restore.
            manager.beginTransaction()
                .add(R.id.nest_web_container, WebViewFragment().also {
                    it.arguments = fragment.arguments
                }, fragTag)
                .commitAllowingStateLoss()
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
