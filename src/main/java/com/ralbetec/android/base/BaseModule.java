package com.ralbetec.android.base;

import android.content.Context;

/**
 * Base of the SDK modules (config, signature, key-value store ...) that register themselves with
 * AppContextHolder under their module name.
 *
 * @param <T> the interface the module hands out through {@link #getIModuleImpl()}
 */
public abstract class BaseModule<T> {
    private final Context context;
    private boolean debug;

    protected BaseModule(Context context) {
        this(context, false);
    }

    protected BaseModule(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public abstract T getIModuleImpl();

    public abstract String getModuleName();

    public abstract int getModuleVersion();

    public abstract String desc();

    /** Names of the modules this one needs, or null. */
    public abstract String[] listDependencies();

    public abstract void release();
}
