/*
 * Fragment accessors for this audio list layout. Each one searches the fragment's current view
 * tree on every read and gives null when the fragment has no view.
 */
@file:JvmName("BlufiFragmentDevAudioMineKt")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_dev_audio_mine.
package kotlinx.android.synthetic.main.blufi_fragment_dev_audio_mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.AudioManageButton
import kotlinx.android.synthetic.SyntheticViews

/**
 * The blufi_fragment_page package has an accessor of the same name, but this one reads this
 * module's R. The import decides which one a fragment gets, and star-importing both makes a use
 * ambiguous.
 */
val Fragment.rv get() = SyntheticViews.find<RecyclerView>(this, R.id.rv)
val Fragment.page_refresh_layout get() = SyntheticViews.find<PageRefreshLayout>(this, R.id.page_refresh_layout)
val Fragment.tv_sync_audio_tips get() = SyntheticViews.find<TextView>(this, R.id.tv_sync_audio_tips)
val Fragment.iv_update_layer get() = SyntheticViews.find<ImageView>(this, R.id.iv_update_layer)
/**
 * Internal, so only code in this module sees it.
 */
internal val Fragment.btn_audio_manage get() = SyntheticViews.find<AudioManageButton>(this, R.id.btn_audio_manage)
val Fragment.cl_add_audio_tips get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_add_audio_tips)
val Fragment.include_no_data get() = SyntheticViews.find<View>(this, R.id.include_no_data)
