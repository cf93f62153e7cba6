package activityutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context and tells whether it is still usable. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** The activity the context is or wraps, or null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the context's activity exists and is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        Activity activity = getActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
