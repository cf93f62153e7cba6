/*
 * Writes info and error lines to the Android log, with "__perf_trace__" prepended to each tag,
 * only when trace logging is switched on.
 */
package com.ralbetec.android.perftrace.manager

import android.util.Log
import com.ralbetec.android.perftrace.TraceSwitch

object Logger2 {

    private const val PREFIX: String = "__perf_trace__"

    /**
     * Read once on first use, so later changes to TraceSwitch do not affect logging.
     */
    private val enabled:Boolean by lazy {
        TraceSwitch.getEnabled()
    }

	private fun isEnabled(): Boolean {
		return enabled
	}

	fun info(tag: String, msg: String) {
		if (isEnabled()) {
			Log.i(PREFIX + tag, msg)
		}
	}

	fun error(tag: String, msg: String) {
		if (isEnabled()) {
			Log.e(PREFIX + tag, msg)
		}
	}
}
