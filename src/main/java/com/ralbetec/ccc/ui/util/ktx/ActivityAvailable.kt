package com.ralbetec.ccc.ui.util.ktx

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.util.ActivityUtils

/** Runs [block] on this context when it belongs to an activity that is neither finishing nor destroyed. */
inline fun <T : Context> T?.isActivityAvailableWith(block: T.() -> Unit) {
    val context = this ?: return
    if (ActivityUtils.isActivityAlive(ActivityUtils.getActivityByContext(context))) {
        context.block()
    }
}

/** Runs [block] on this fragment's activity while the fragment is attached to it and it is neither finishing nor destroyed. */
inline fun Fragment.isActivityAvailableWith(block: FragmentActivity.() -> Unit) {
    val host = activity
    if (isAdded && host != null && ActivityUtils.isActivityAlive(host)) {
        host.block()
    }
}

/** Runs [block] when [context] belongs to an activity that is neither finishing nor destroyed. */
inline fun isActivityAvailableWith(context: Context?, block: () -> Unit) {
    context.isActivityAvailableWith { block() }
}
