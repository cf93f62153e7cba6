/*
 * Fragment accessors for the download manager's header, tabs and pager. Each is a fresh lookup in
 * the fragment's current view and gives null before onCreateView and after onDestroyView.
 */
@file:JvmName("BlufiFragmentDevDownloadMgrMainKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_dev_download_mgr_main.
package kotlinx.android.synthetic.main.blufi_fragment_dev_download_mgr_main

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralbetec.ccc.ui.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.header_home_up get() = SyntheticViews.find<ImageView>(this, R.id.header_home_up)
val Fragment.t_tab_layout get() = SyntheticViews.find<TabLayout>(this, R.id.t_tab_layout)
/**
 * Looked up again on each read; keep a local when it is read repeatedly.
 */
val Fragment.vp_viewpager get() = SyntheticViews.find<ViewPager2>(this, R.id.vp_viewpager)
