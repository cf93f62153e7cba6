/*
 * Gives a Fragment a single getter for the activate list's RecyclerView, which looks the view up
 * by id through SyntheticViews.find on every read; from Java it is a static method of
 * SearchV2FragmentActivateKt.
 */
@file:JvmName("SearchV2FragmentActivateKt")

// Accessors the kotlin-android-extensions plugin generates for layout search_v2_fragment_activate.
package kotlinx.android.synthetic.main.search_v2_fragment_activate

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.story.listen.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.rv_search_activate_list get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_search_activate_list)
