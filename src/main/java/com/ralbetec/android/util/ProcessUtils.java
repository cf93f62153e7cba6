package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * Process names of this app: the main process is named after the package, the others
 * "package:name" as the manifest's android:process gives them.
 */
public final class ProcessUtils {
    private static Context app;
    private static String currentProcessName;

    private ProcessUtils() {
    }

    /**
     * Called from Application.attachBaseContext with the base context, before the application
     * context exists; that base context is kept then.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        app = appContext != null ? appContext : context;
    }

    public static Context getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    public static String getCurrentProcessName() {
        return getProcessName(app);
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        currentProcessName = name;
        return name;
    }

    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    /**
     * True in the process that the manifest names "package:processSuffix".
     */
    public static boolean isProcess(Context context, String processSuffix) {
        return context != null
                && TextUtils.equals(context.getPackageName() + ":" + processSuffix, getProcessName(context));
    }

    /**
     * Starts the launcher activity in a new task and ends this process.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }
}
