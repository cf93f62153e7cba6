/*
 * Shows an album introduction passed in the fragment arguments, or an empty-state screen with a
 * fixed message and image when none was given. No presenter is used and loadData does nothing, so
 * all work happens in initView. The empty state pairs the shared empty view type with the local
 * EmptyStateCallback that customises it.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback as EmptyStateView
import com.ralbetec.jalnoren.story.picbook.R

/**
 * Description: 专辑介绍
 */
class PicBookAlbumDetailIntroductionFragment : BaseVisibilityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.picbook_album_detail_introduction_fragment
    }

    override fun initPresenter(): IPresenter<*>? {
        return null
    }

    override fun loadData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle, a missing key and an empty string all lead to the empty
        // branch.
        val introduction = arguments?.getString("album_introduction", "")
        if (TextUtils.isEmpty(introduction)) {
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.picbook_empty_introduction)
        } else {
            rootView.findViewById<TextView?>(R.id.story_album_detail_tv_introduction)?.text =
                introduction
        }
    }

    /**
     * Description:显示空视图
     */
    fun showEmptyState(describe: String?, resId: Int) {
        // The callback is registered before it is shown by class; any exception from the state
        // container is only printed, not rethrown.
        try {
            commonState.setupCallback(EmptyStateView(), EmptyStateCallback(describe, resId))
            commonState.showCallback(EmptyStateView::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
