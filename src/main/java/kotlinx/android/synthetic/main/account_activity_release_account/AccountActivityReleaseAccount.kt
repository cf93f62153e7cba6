/*
 * Activity accessors for the release-account layout's views. Each read does a fresh findViewById
 * and gives null when the id is missing or the content view is not yet set. The containers are
 * typed plain View, so callers get only View methods on them without a cast.
 */
@file:JvmName("AccountActivityReleaseAccountKt")

// Accessors the kotlin-android-extensions plugin generates for layout account_activity_release_account.
package kotlinx.android.synthetic.main.account_activity_release_account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.story.account.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.releaseAccountValidContainer get() = SyntheticViews.find<View>(this, R.id.releaseAccountValidContainer)
val Activity.releaseAccountTvPhone get() = SyntheticViews.find<TextView>(this, R.id.releaseAccountTvPhone)
val Activity.releaseAccountEtSmsCode get() = SyntheticViews.find<EditText>(this, R.id.releaseAccountEtSmsCode)
val Activity.releaseAccountBtnGetCode get() = SyntheticViews.find<TextView>(this, R.id.releaseAccountBtnGetCode)
val Activity.releaseAccountBtnSubmit get() = SyntheticViews.find<TextView>(this, R.id.releaseAccountBtnSubmit)
/**
 * Reading several of these in a row searches the tree once per read; keep a local when one is used
 * repeatedly.
 */
val Activity.clFailContainer get() = SyntheticViews.find<View>(this, R.id.clFailContainer)
val Activity.tvFailDetail get() = SyntheticViews.find<TextView>(this, R.id.tvFailDetail)
val Activity.clSuccessContainer get() = SyntheticViews.find<View>(this, R.id.clSuccessContainer)
