@file:JvmName("BlufiFragmentRecStickerListKt")

// Accessors the kotlin-android-extensions plugin generates for layout blufi_fragment_rec_sticker_list
// (in this build the sticker list's layout, selsaria_fragment_rec_sticker_list).
package kotlinx.android.synthetic.main.blufi_fragment_rec_sticker_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.rv_rec_sticker_list get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_rec_sticker_list)
val Fragment.tv_sticker_total_counts get() = SyntheticViews.find<TextView>(this, R.id.tv_sticker_total_counts)
val Fragment.tv_sticker_counts_label get() = SyntheticViews.find<TextView>(this, R.id.tv_sticker_counts_label)
