package com.ss.android.ugc.aweme.framework.services;

/**
 * Hands out the instance of a service that was bound to the registry.
 */
public interface ServiceProvider<T> {
    T get();
}
