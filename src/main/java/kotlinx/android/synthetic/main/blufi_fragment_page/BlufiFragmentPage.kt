/*
 * Fragment accessors for the shared page layout: a list, a refresh layout and containers. Each is
 * looked up in the fragment's current view on every read and is null while the fragment has none.
 */
@file:JvmName("BlufiFragmentPageKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_page.
package kotlinx.android.synthetic.main.blufi_fragment_page

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.ralbetec.ccc.ui.base.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * These read the base module's R. The dev-audio-mine package declares accessors of the same names,
 * and the import decides which id a caller gets.
 */
val Fragment.rv get() = SyntheticViews.find<RecyclerView>(this, R.id.rv)
val Fragment.page_refresh_layout get() = SyntheticViews.find<PageRefreshLayout>(this, R.id.page_refresh_layout)
val Fragment.cl_page_container get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_page_container)
val Fragment.cl_header_container get() = SyntheticViews.find<ViewGroup>(this, R.id.cl_header_container)
val Fragment.cl_footer_container get() = SyntheticViews.find<ViewGroup>(this, R.id.cl_footer_container)
