package flow

import android.app.Activity
import android.os.Bundle
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache

/**
 * Keeps FlowBundleCache in step with a flow host: a fresh entry when the host starts its routes,
 * and each bundle handed to a following step is copied into that entry.
 */
object RouterTracker {

    fun register(activity: Activity) {
        FlowBundleCache.instance.resetHost(activity)
    }

    fun navigate(activity: Activity, bundle: Bundle?) {
        val key = (activity as? FlowCacheHost)?.flowCacheKey?.ifBlank { null } ?: activity.javaClass.name
        FlowBundleCache.instance.copyFromBundle(key, bundle)
    }
}
