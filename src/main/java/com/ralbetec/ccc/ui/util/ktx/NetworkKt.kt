package com.ralbetec.ccc.ui.util.ktx

import android.content.Context
import com.ralbetec.android.util.NetworkUtils

/** Whether the device has a network connection now. */
fun Context.isNetworkConnected(): Boolean = NetworkUtils.isConnected(this)
