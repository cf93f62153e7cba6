package appevent

import android.app.Activity
import androidx.lifecycle.Lifecycle

/** Posted when an activity starts or stops. */
class ActivityLifecycleEvent(val activity: Activity, val event: Lifecycle.Event)
