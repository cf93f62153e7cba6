/*
 * Bundle-based callback contracts: onResult passes a result bundle together with the
 * BundleCallback that should receive it.
 */
package app.callback2

import android.os.Bundle
import errors.ApiError

interface ServiceCallback2 {

    fun onResult(callback: BundleCallback, resultBundle: Bundle)

    interface SessionListener {

        fun onBundle(result: Bundle)

        // Default does nothing, so listeners only override it when they handle failures.
        fun onFailure(error: ApiError?) {}
    }

    interface BundleCallback {

        fun onBundle(result: Bundle?)
    }
}
