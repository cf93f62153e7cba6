/*
 * Fragment accessors for the download list layout. Each is looked up by id in the fragment's
 * current view on every read and is null while the fragment has none.
 */
@file:JvmName("BlufiFragmentDevDownloadListKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_dev_download_mgr.
package kotlinx.android.synthetic.main.blufi_fragment_dev_download_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.download.view.DeviceDownloadListView
import kotlinx.android.synthetic.SyntheticViews

/**
 * Typed as the custom DeviceDownloadListView, so the cast fails on read if the layout holds
 * another class under this id.
 */
val Fragment.rv_download_list get() = SyntheticViews.find<DeviceDownloadListView>(this, R.id.rv_download_list)
val Fragment.tv_tasks_counts get() = SyntheticViews.find<TextView>(this, R.id.tv_tasks_counts)
val Fragment.tv_tasks_filter_label get() = SyntheticViews.find<TextView>(this, R.id.tv_tasks_filter_label)
val Fragment.tv_tasks_pause_or_resume get() = SyntheticViews.find<TextView>(this, R.id.tv_tasks_pause_or_resume)
