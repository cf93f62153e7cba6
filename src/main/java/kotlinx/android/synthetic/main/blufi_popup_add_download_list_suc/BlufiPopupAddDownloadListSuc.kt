/*
 * Looks up the view with this id in the receiver's own subtree, the receiver included, on each
 * read, and gives null when it is absent.
 */
@file:JvmName("BlufiPopupAddDownloadListSucKt")

// Accessors the kotlin-android-extensions plugin generates for layout selsaria_popup_add_download_list_suc.
package kotlinx.android.synthetic.main.blufi_popup_add_download_list_suc

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.ccc.ui.R
import kotlinx.android.synthetic.SyntheticViews

val View.cl_request_down_suc get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_request_down_suc)
