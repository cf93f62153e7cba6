/*
 * Extension properties give an Activity typed access to the views of the landscape picture-book
 * play layout. Each getter passes a view id from the picbook module's R, together with the
 * expected view class, to SyntheticViews.find. The getters keep no backing field, so every read
 * repeats the lookup. From Java they appear as static getters on PicbookActivityLandscapePlayKt
 * that take the Activity as their argument.
 */
@file:JvmName("PicbookActivityLandscapePlayKt")

// Accessors the kotlin-android-extensions plugin generates for layout picbook_activity_landscape_play.
package kotlinx.android.synthetic.main.picbook_activity_landscape_play

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ralbetec.jalnoren.android.story.picbook.book.widget.PicBookToolsLayout
import com.ralbetec.jalnoren.story.picbook.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.pic_book_fl_root get() = SyntheticViews.find<FrameLayout>(this, R.id.pic_book_fl_root)
val Activity.picbook_rv get() = SyntheticViews.find<RecyclerView>(this, R.id.picbook_rv)
val Activity.pic_tools_layout get() = SyntheticViews.find<PicBookToolsLayout>(this, R.id.pic_tools_layout)
val Activity.pic_book_homepage_ll_last_position get() = SyntheticViews.find<LinearLayout>(this, R.id.pic_book_homepage_ll_last_position)
val Activity.pic_book_homepage_tv_last_position get() = SyntheticViews.find<TextView>(this, R.id.pic_book_homepage_tv_last_position)
/**
 * Typed as plain View, so a caller that needs a subclass method must cast.
 */
val Activity.picbook_guide_flip_click_root get() = SyntheticViews.find<View>(this, R.id.picbook_guide_flip_click_root)
val Activity.picbook_lav_guide_flip get() = SyntheticViews.find<LottieAnimationView>(this, R.id.picbook_lav_guide_flip)
val Activity.pic_book_lav_manual_flip_guide get() = SyntheticViews.find<LottieAnimationView>(this, R.id.pic_book_lav_manual_flip_guide)
