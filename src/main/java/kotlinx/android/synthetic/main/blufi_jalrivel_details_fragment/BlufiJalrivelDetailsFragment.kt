/*
 * Fragment accessors for this details layout's views, each a SyntheticViews.find in the fragment's
 * current view on every read. None is cached, so code that reads one repeatedly searches the tree
 * each time; keep a local instead. They give null before onCreateView and after onDestroyView. The
 * result is a platform type that the compiler does not null-check.
 */
@file:JvmName("BlufiJalrivelDetailsFragmentKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_jalrivel_details_fragment.
package kotlinx.android.synthetic.main.blufi_jalrivel_details_fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.jalrivel.widget.CrossFadeGroup
import kotlinx.android.synthetic.SyntheticViews

/**
 * Typed NestedScrollView, so that class's scroll-change listener can be set without a cast.
 */
val Fragment.jalrivel_details_scrollview get() = SyntheticViews.find<NestedScrollView>(this, R.id.jalrivel_details_scrollview)
val Fragment.jalrivel_img_space get() = SyntheticViews.find<View>(this, R.id.jalrivel_img_space)
val Fragment.jalrivel_img get() = SyntheticViews.find<ImageView>(this, R.id.jalrivel_img)
val Fragment.jalrivel_shadow get() = SyntheticViews.find<View>(this, R.id.jalrivel_shadow)
val Fragment.jalrivel_title get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_title)
val Fragment.iv_jalrivel_add get() = SyntheticViews.find<SVGAView>(this, R.id.iv_jalrivel_add)
val Fragment.jalrivel_subtitle get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_subtitle)
val Fragment.jalrivel_day get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_day)
val Fragment.jalrivel_day_text get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_day_text)
val Fragment.jalrivel_count get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_count)
val Fragment.jalrivel_min get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_min)
val Fragment.jalrivel_join_count get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_join_count)
val Fragment.jalrivel_audition_layout get() = SyntheticViews.find<LinearLayout>(this, R.id.jalrivel_audition_layout)
val Fragment.jalrivel_course_list get() = SyntheticViews.find<RecyclerView>(this, R.id.jalrivel_course_list)
/**
 * An ImageFilterView here, while the register-email fragment's accessor of this name is a plain
 * View; the import picks which type and id a caller sees.
 */
val Fragment.sp_status_bar_placeholder get() = SyntheticViews.find<ImageFilterView>(this, R.id.sp_status_bar_placeholder)
val Fragment.toolbar_layout get() = SyntheticViews.find<View>(this, R.id.toolbar_layout)
val Fragment.back_icon get() = SyntheticViews.find<ImageFilterView>(this, R.id.back_icon)
val Fragment.jalrivel_toolbar_title get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_toolbar_title)
val Fragment.jalrivel_add_icon get() = SyntheticViews.find<SVGAView>(this, R.id.jalrivel_add_icon)
val Fragment.jalrivel_add_text get() = SyntheticViews.find<TextView>(this, R.id.jalrivel_add_text)
/**
 * Typed as the custom CrossFadeGroup, so a layout view of another class under this id fails the
 * cast on read.
 */
val Fragment.group_header get() = SyntheticViews.find<CrossFadeGroup>(this, R.id.group_header)
/**
 * A CommonSubmitButton, the same type as iv_update_btn and iv_next_btn in the device update and
 * guide accessors.
 */
val Fragment.submit_add_jalrivel get() = SyntheticViews.find<CommonSubmitButton>(this, R.id.submit_add_jalrivel)
