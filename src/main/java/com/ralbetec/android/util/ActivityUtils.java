package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the app has open, oldest first, kept from the application's lifecycle callbacks once
 * {@link #register} has run (AppContextHolder does it when it gets the application).
 */
public final class ActivityUtils {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Application registered;

    private ActivityUtils() {
    }

    public static synchronized void register(Application app) {
        if (registered == app) {
            return;
        }
        registered = app;
        // the activities of another application instance are none of this one's
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityUtils.class) {
                    ACTIVITIES.remove(activity);
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ActivityUtils.class) {
                    // the resumed activity is the top one
                    ACTIVITIES.remove(activity);
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityUtils.class) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /** The open activities, oldest first. */
    public static synchronized List<Activity> getActivityList() {
        return new ArrayList<>(ACTIVITIES);
    }

    /** The last resumed or created activity that is still alive, or null. */
    public static synchronized Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return !isActivityAlive(activity);
    }

    /** The activity a context belongs to, unwrapping context wrappers; null when there is none. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
