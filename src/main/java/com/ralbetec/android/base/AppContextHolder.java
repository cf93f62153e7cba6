package com.ralbetec.android.base;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.util.ActivityUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the application context for code that has none at hand, and the SDK modules registered by name.
 */
public final class AppContextHolder {

    private static volatile Context context;
    private static final Map<String, Object> modules = new ConcurrentHashMap<>();

    private AppContextHolder() {
    }

    /**
     * Keeps the application context; a context given before the application is attached is kept as it is.
     * Once it is the application, {@link ActivityUtils} starts following the app's activities.
     */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (context instanceof Application) {
            ActivityUtils.register((Application) context);
        }
    }

    /** @throws IllegalStateException when {@link #init} was never called. */
    public static void checkInit() {
        if (context == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Application getApp() {
        Context ctx = context;
        if (ctx instanceof Application) {
            return (Application) ctx;
        }
        return ctx == null ? null : (Application) ctx.getApplicationContext();
    }

    public static Application getApplication() {
        return getApp();
    }

    public static void registerModule(String name, Object module) {
        modules.put(name, module);
    }

    public static Object getModule(String name) {
        return modules.get(name);
    }
}
