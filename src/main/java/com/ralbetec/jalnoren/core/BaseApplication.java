/*
 * Tracks every live activity in one process-wide list that is fed by lifecycle callbacks
 * registered in onCreate: each activity is appended when it is created and removed when it is
 * destroyed, so the last entry is the newest activity still alive. Static helpers read this list
 * (newest, second newest, first of a class) and finish activities, taking them out of the list as
 * they go. Receivers registered through the application context get RECEIVER_NOT_EXPORTED on
 * versions where VersionUtils reports Oreo or later. The application context comes from
 * AppContextHolder.
 */
package com.ralbetec.jalnoren.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.ralbetec.android.base.AppContextHolder;

import app.version.VersionUtils;

import logging.Logger2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: BaseApplication，内部维护activity堆栈
 */
@SuppressLint("Registered")
public class BaseApplication extends MultiDexApplication {
    /**
     * Ordered from oldest to newest creation and static, so the static helpers share it. The
     * synchronized wrapper makes each single call atomic; a read that combines size and get must
     * lock the list itself, as getLastActivity and getTopActivity do.
     */
    private static final List<Activity> activityStack = Collections.synchronizedList(new LinkedList<>());

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run here, before any activity is created, or early activities never enter the list.
        registerLifecycleCallbacks();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Counts activities that were created and have not yet been destroyed or finished through
     * these helpers.
     */
    public static int getStackNumber() {
        if (null == activityStack) {
            return 0;
        }
        return activityStack.size();
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public static Activity currentActivity() {
        // Example: with [A, B, C] in the list this returns C; with an empty list it returns null.
        if (null != activityStack && !activityStack.isEmpty()) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    public static Activity getLastActivity() {
        synchronized (activityStack) {
            // Index of the second newest entry: [A, B, C] gives 1, which is B; with one entry or
            // none the index is negative and null is returned.
            int size = activityStack.size() - 2;
            if (size < 0) {
                return null;
            } else {
                return activityStack.get(size);
            }
        }
    }

    /**
     * Same result as currentActivity, but size and get run under the list's lock.
     */
    public Activity getTopActivity() {
        synchronized (activityStack) {
            int size = activityStack.size() - 1;
            if (size < 0) {
                return null;
            } else {
                return activityStack.get(size);
            }
        }
    }

    public String getTopActivityName() {
        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            // An empty string, not null, when nothing is tracked.
            return "";
        }
        return topActivity.getClass().getName();
    }

    public static Activity findActivity(Class<?> cls) {
        if (null != activityStack) {
            for (Activity activity : activityStack) {
                // Matches the exact class through equals, so subclasses of cls do not match; the
                // oldest match wins.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Activity activity) {
        // When the list is empty nothing happens, and the given activity is not finished either.
        if (null != activityStack && !activityStack.isEmpty()) {
            if (activity != null) {
                // Removed before finish, so the list drops it at once; the destroyed callback
                // later finds it absent and skips removal.
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }


    public static void killAllProcess() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Kills every process in the returned list except this one, then ends the current process.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivity(Class<?> cls) {
        if (null != activityStack && !activityStack.isEmpty()) {
            // The iterator allows removal during the scan; every instance of cls is finished, not
            // only the first.
            Iterator<Activity> it = activityStack.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity.getClass().equals(cls)) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 将当前Activity推入栈中
     */
    private void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除Activity
     */
    private void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        Logger2.e(activity.getClass().getSimpleName() + " onCreated bundle=" + savedInstanceState);
                        // Runs again when an activity is recreated; savedInstanceState is then
                        // non-null, which the log line shows.
                        addActivity(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        Logger2.e(activity.getClass().getSimpleName() + " onStarted");
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        Logger2.e(activity.getClass().getSimpleName() + " onResumed");
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Logger2.e(activity.getClass().getSimpleName() + " onPaused");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        Logger2.e(activity.getClass().getSimpleName() + " onStopped");
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        Logger2.e(activity.getClass().getSimpleName() + " onSaveInstanceState bundle=" + outState);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        Logger2.e(activity.getClass().getSimpleName() + " onDestroyed");
                        // The contains check skips activities that finishActivity or
                        // finishAllActivity already removed.
                        if (getActivityStack() !=null && !getActivityStack().isEmpty() && getActivityStack().contains(activity)) {
                            removeActivityFromStack(BaseApplication.this, activity);
                        }
                    }
                });
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        if (null == activityStack) {
            return;
        }
        // Finishes in creation order, then clears the list at once rather than waiting for each
        // destroyed callback.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 结束除了指定activity外的所有的Activity
     */
    public static void finishAllActivity(Activity excludeActivity) {
        if (null == activityStack) {
            return;
        }
        for (Activity activity : activityStack) {
            // Compared by identity, not by class.
            if (excludeActivity == activity) {
                continue;
            }
            activity.finish();
        }
        activityStack.clear();
        // After the clear, the excluded activity is the only entry, even if it was not tracked
        // before.
        activityStack.add(excludeActivity);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public static void finishCurrentActivity() {
        if (null != activityStack && !activityStack.isEmpty()) {
            // Delegates to finishActivity(Activity), which removes the newest entry and finishes
            // it.
            finishActivity(activityStack.get(activityStack.size() - 1));
        }
    }


    /**
     * Package-level bridge to change the list through an application instance.
     */
    static void removeActivityFromStack(BaseApplication app, Activity activity) {
        app.removeActivity(activity);
    }


    static void addActivityToStack(BaseApplication app, Activity activity) {
        app.addActivity(activity);
    }

    /**
     * Returns the live shared list as a raw List, not a copy; the destroyed callback reads it.
     */
    static List getActivityStack() {
        return activityStack;
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Override
    public Intent registerReceiver(@Nullable final BroadcastReceiver receiver, final IntentFilter filter) {
        // With the flag, broadcasts from other apps are not delivered to the receiver; older
        // versions fall back to the overload without flags.
        if (VersionUtils.isOreoOrLater()) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Override
    public Intent registerReceiver(@Nullable final BroadcastReceiver receiver, final IntentFilter filter,
                                   @Nullable final String broadcastPermission, @Nullable final Handler scheduler) {
        // Same flag rule for the overload with a permission and a handler.
        if (VersionUtils.isOreoOrLater()) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }




    /**
     * Throws IllegalStateException when AppContextHolder holds no context; the message says the
     * app's application class must extend BaseApplication. killAllProcess depends on it.
     */
    public static Context getContext() {
        if (AppContextHolder.getAppContext() == null) {
            throw new IllegalStateException("调用此方法获取context，必须使用自定义application继承BaseApplication");
        }
        return AppContextHolder.getAppContext();
    }
}
