/*
 * A main-thread-style Handler that also watches a lifecycle. It must be added as an observer to a
 * LifecycleOwner. When that owner reaches ON_DESTROY, it drops all pending work and forgets its
 * three stored callbacks.
 */
package com.ralbetec.ccc.ui.device.fragment.detail

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DeviceStateChangeHandler : Handler(), LifecycleEventObserver {
    private var firstCallback: (() -> Unit)? = null

    private var secondCallback: (() -> Unit)? = null

    private var thirdCallback: (() -> Unit)? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A null token removes every pending callback and message, not just those with a given
            // token.
            removeCallbacksAndMessages(null)
            // Clearing the lambdas lets anything they capture be collected once the owner is
            // destroyed.
            firstCallback = null
            secondCallback = null
            thirdCallback = null
        }
    }

    companion object
}
