/*
 * The form fragment's list, looked up in the fragment's current view on each read, and null while
 * the fragment has no view.
 */
@file:JvmName("BlufiFragmentBaseDeviceFormKt")
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_fragment_base_device_form.
package kotlinx.android.synthetic.main.blufi_fragment_base_device_form

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.rv_form_list get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_form_list)
