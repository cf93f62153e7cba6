package com.ralbetec.ccc.ui.util.ktx

import android.content.Context
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

/**
 * The network check before an action: with no connection the user is told so and true comes back,
 * and the caller stops; with a connection it returns false.
 */
fun Context.isNetworkConnected(): Boolean = toastNetworkUnavailable()
