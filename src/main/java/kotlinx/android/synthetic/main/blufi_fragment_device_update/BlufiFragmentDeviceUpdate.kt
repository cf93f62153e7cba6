/*
 * Fragment accessors for the device update layout's views, found by id in the fragment's current
 * view on each read. They give null while the fragment has no view. A declared type other than the
 * view's own class fails its cast when read.
 */
@file:JvmName("BlufiFragmentDeviceUpdateKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_device_update.
package kotlinx.android.synthetic.main.blufi_fragment_device_update

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.iv_device_cover get() = SyntheticViews.find<ImageView>(this, R.id.iv_device_cover)
/**
 * Typed as CommonSubmitButton, so calls on it need the layout to hold that class under this id.
 */
val Fragment.iv_update_btn get() = SyntheticViews.find<CommonSubmitButton>(this, R.id.iv_update_btn)
val Fragment.ll_update_info_container get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_update_info_container)
val Fragment.tv_latest_version get() = SyntheticViews.find<TextView>(this, R.id.tv_latest_version)
val Fragment.tv_latest_version_desc get() = SyntheticViews.find<TextView>(this, R.id.tv_latest_version_desc)
val Fragment.tv_latest_version_label get() = SyntheticViews.find<TextView>(this, R.id.tv_latest_version_label)
val Fragment.tv_latest_version_update_icon get() = SyntheticViews.find<SVGAView>(this, R.id.tv_latest_version_update_icon)
val Fragment.tv_version get() = SyntheticViews.find<TextView>(this, R.id.tv_version)
