/*
 * Fragment accessors for this records layout's views. Each is looked up in the fragment's current
 * view on every read and is null while the fragment has none.
 */
@file:JvmName("BlufiJalrivelRecordsFragmentKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_jalrivel_records_fragment.
package kotlinx.android.synthetic.main.blufi_jalrivel_records_fragment

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.cl_record_page get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_record_page)
val Fragment.rv_jalrivel_records get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_jalrivel_records)
val Fragment.device_detail_info_big_cover get() = SyntheticViews.find<ImageView>(this, R.id.device_detail_info_big_cover)
/**
 * Both labels are CommonTextView, so the cast fails on read if the layout holds another class
 * under these ids.
 */
val Fragment.records_device_title get() = SyntheticViews.find<CommonTextView>(this, R.id.records_device_title)
val Fragment.records_device_count get() = SyntheticViews.find<CommonTextView>(this, R.id.records_device_count)
