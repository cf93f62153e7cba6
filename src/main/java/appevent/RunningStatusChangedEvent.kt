package appevent

import android.app.Activity

/** Posted when the app comes to the foreground or goes to the background; activity is the one that caused it. */
class RunningStatusChangedEvent(val status: AppRunningStatus, val activity: Activity)
