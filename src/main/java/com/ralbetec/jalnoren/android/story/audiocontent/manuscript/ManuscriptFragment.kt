/*
 * Shows one manuscript section as a padded list whose items come from buildItems and are rendered
 * by the shared handler list. setManuscript stores the section and posts a refresh to the main
 * handler. That refresh does nothing until setupRecyclerView has assigned rv. An empty result
 * calls the empty callback instead of showing items.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.models
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import app.ui.Dimens
import app.view.disableChangeAnimations

/**
 * 单个版块的文稿列表 Fragment
 * 内部使用 BRV 展示各类文稿条目
 */
class ManuscriptFragment : PageFragment<EmptyViewModel>() {

    fun setEmptyCallback(callback: (() -> Unit)?) {
        emptyCallback = callback
    }

    override fun getStatusLayoutId(): Int = R.layout.listen_fragment_audio_content

    override fun createPageHandlers() = _handlers

    override fun onLoad(page: Int) {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    fun setupListeners() {}

    fun onPageSelected(position: Int) {}

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Assigns rv; refreshList and updateEmptyState return early until this has run.
        rv = mRv.apply {
            clipToPadding = false
            setPadding(
                Dimens.intDpToPixels(20),
                Dimens.intDpToPixels(24),
                Dimens.intDpToPixels(20),
                Dimens.intDpToPixels(24)
            )
            disableChangeAnimations()
        }
    }

    override fun getHeaderTitle(): String? = null

    override fun loadData() {
        super.loadData()
        showContent()
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.HORIZONTAL
        // Passes 32 dp to setDivider when blueFilterEnabled is set, otherwise 24 dp.
        val leftRightDpValue = if (blueFilterEnabled) 32 else 24
        setDivider(Dimens.intDpToPixels(leftRightDpValue))
    }

    // ===== 数据绑定 =====

    private lateinit var rv: RecyclerView

    private var manuscript: ManuscriptSection? = null

    /** 由外部设置当前版块文稿数据，并刷新列表 */
    fun setManuscript(manuscript: ManuscriptSection) {
        this.manuscript = manuscript
        // Removing the pending runnable before posting means several quick calls produce one
        // refresh, which uses the latest section.
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.post(refreshRunnable)
    }

    private val refreshRunnable = Runnable { refreshList() }

    private fun refreshList() {
        if (!::rv.isInitialized) return
        // Resets scrolling so a newly set section starts at its first item.
        rv.scrollToPosition(0)
        val items = manuscript?.buildItems()
        if (items == null || items.isEmpty()) {
            emptyCallback?.invoke()
            // Clearing models drops the previous section's items; unlike updateEmptyState, this
            // leaves visibility unchanged.
            rv.models = null
            return
        }
        rv.visibility = View.VISIBLE
        if (rv.adapter != items) {
            rv.models = items
        }
    }

    /**
     * Runs buildItems again only to decide visibility. A missing or empty section calls the
     * callback and hides the list while keeping its layout space.
     */
    fun updateEmptyState() {
        if (!::rv.isInitialized) return
        val items = manuscript?.buildItems()
        if (items == null || items.isEmpty()) {
            emptyCallback?.invoke()
            rv.visibility = View.INVISIBLE
            return
        }
        rv.visibility = View.VISIBLE
    }

    private var emptyCallback: (() -> Unit)? = null
}
