/*
 * Base for the device data sources: on construction it registers itself as an observer of the
 * given LifecycleOwner, and on ON_DESTROY it disposes the last Rx subscription stored through
 * setDisposable and drops pending messages on its handler.
 */
package com.ralbetec.ccc.ui.viewmodel.datasource

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

abstract class DeviceDataSource<T>(lifecycleOwner: LifecycleOwner) :
    LifecycleEventObserver {
    /**
     * Holds only the most recent subscription; a later setDisposable replaces the reference
     * without disposing the earlier one.
     */
    private var disposable: Disposable? = null

    protected val handler: Handler

    init {
        // Binds the handler to the constructing thread's Looper; constructing on a thread without
        // one throws here.
        handler = Handler(Looper.myLooper()!!)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    protected fun setDisposable(d: Disposable) {
        disposable = d
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                if (disposable != null) {
                    disposable!!.dispose()
                }
                handler.removeCallbacksAndMessages(null)
            }

            else -> {}
        }
    }
}
