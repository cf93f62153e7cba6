/*
 * Tracks process foreground and background transitions through ProcessLifecycleOwner, in companion
 * state shared by all callers. It keeps how long the app spent in background before its latest
 * return. onBackground stamps the background start, onForeground turns the gap into
 * backgroundDuration, and recordBackgroundStart lets a caller set that start stamp directly.
 */
package com.ralbetec.android.perftrace.manager

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

internal class ForegroundObserver : LifecycleObserver {

	companion object {
		private val TAG = ForegroundObserver::class.java.simpleName
		private var foreground = false
		private var foregroundStartTime: Long = -1
		private var backgroundStartTime: Long = -1
		private var backgroundDuration: Long = -1

		private val observerLazy = lazy { ForegroundObserver() }

		/**
		 * Returns -1 unless both stamps are set. Example: a stop at 5000 ms and a start at 12000
		 * ms on elapsedRealtime give 7000.
		 */
		private fun computeBackgroundDuration(): Long {
			if (-1L == foregroundStartTime) {
				return -1
			}
			if (-1L == backgroundStartTime) {
				return -1
			}
			return (foregroundStartTime - backgroundStartTime)
		}

		fun getBackgroundDuration(): Long {
			return backgroundDuration
		}

		private fun getObserver(): LifecycleObserver {
			return observerLazy.value
		}

		fun recordBackgroundStart() {
			backgroundStartTime = SystemClock.elapsedRealtime()
		}

		fun registerObserver() {
			// The lazy holder yields one instance, so repeated calls register the same observer.
			ProcessLifecycleOwner.get().lifecycle.addObserver(getObserver())
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onForeground() {
		logError("onForeground")
		foreground = true
		foregroundStartTime = SystemClock.elapsedRealtime()
		backgroundDuration = computeBackgroundDuration()
		// Clearing the stamp means an ON_START with no ON_STOP or recordBackgroundStart since the
		// last one yields -1.
		backgroundStartTime = -1
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onBackground() {
		logError("onBackground")
		foreground = false
		foregroundStartTime = -1
		backgroundStartTime = SystemClock.elapsedRealtime()
	}

	private fun logError(msg: String) {
		Logger2.error(TAG, msg)
	}
}
