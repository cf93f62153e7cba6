/*
 * Gives a Fragment getters for the search result list and its PageRefreshLayout, each resolved by
 * id through SyntheticViews.find on every read.
 */
@file:JvmName("SearchV2FragmentResultKt")

// Accessors the kotlin-android-extensions plugin generates for layout search_v2_fragment_result.
package kotlinx.android.synthetic.main.search_v2_fragment_result

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.ralbetec.jalnoren.story.listen.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * The short name rv is visible on any Fragment in a file that imports this package.
 */
val Fragment.rv get() = SyntheticViews.find<RecyclerView>(this, R.id.rv)
val Fragment.page_refresh_layout get() = SyntheticViews.find<PageRefreshLayout>(this, R.id.page_refresh_layout)
