package com.ralbetec.android.base;

/**
 * Gives a module's implementation: a module facade that implements its own interface serves as
 * its implementation, as BBConfig does.
 */
public final class ModuleImplHelper {
    private ModuleImplHelper() {
    }

    public static Object getModuleImpl(BaseModule<?> module) {
        return module;
    }
}
