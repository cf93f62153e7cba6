/*
 * Fragment accessors for this layout's views, found by id in the fragment's current view on each
 * read and null while the fragment has none.
 */
@file:JvmName("BlufiFragmentSelsariaConfigPresentationV2Kt")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_selsaria_config_presentation_v2.
package kotlinx.android.synthetic.main.blufi_fragment_selsaria_config_presentation_v2

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.tv_guide_reload get() = SyntheticViews.find<TextView>(this, R.id.tv_guide_reload)
/**
 * Both of these images are SVGAView, so the cast fails on read if the layout holds another class
 * under these ids.
 */
val Fragment.iv_guide_error get() = SyntheticViews.find<SVGAView>(this, R.id.iv_guide_error)
val Fragment.iv_guide_cover get() = SyntheticViews.find<SVGAView>(this, R.id.iv_guide_cover)
val Fragment.iv_next_btn get() = SyntheticViews.find<CommonSubmitButton>(this, R.id.iv_next_btn)
