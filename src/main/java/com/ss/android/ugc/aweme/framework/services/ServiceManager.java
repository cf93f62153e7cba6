/*
 * A singleton maps each service class to a set of providers. Lookups use that set first and fall
 * back to ConfigLoader's iterator only when no provider set exists or the set is empty. getService
 * returns one instance or null. getServices returns every instance found.
 */
package com.ss.android.ugc.aweme.framework.services;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of services.
 *
 * An instance comes either from a provider registered through bind(), or,
 * when no provider is registered, from ConfigLoader's iterator for the class.
 */
public final class ServiceManager {
    final ConcurrentHashMap<Class<?>, Set<ServiceProvider<?>>> classServiceProviderConcurrentHashMap =
        new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until the first get() call; JVM class
     * initialisation makes that creation happen once.
     */
    private static final class Holder {
        private static final ServiceManager INSTANCE = new ServiceManager();
    }

    private ServiceManager() {
    }

    /**
     * This only constructs a Binding with this manager, the class and the provider.
     */
    public <T> Binding bind(Class<T> clazz, ServiceProvider<T> provider) {
        return new Binding(this, clazz, provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        Set<ServiceProvider<?>> set = this.classServiceProviderConcurrentHashMap.get(clazz);
        if (set != null && !set.isEmpty()) {
            // The first element in the set's iteration order wins. The provider's get() is called
            // on every lookup.
            return (T) ((ServiceProvider<?>) set.toArray()[0]).get();
        }

        Iterator<T> iterator = ConfigLoader.iterator(clazz);
        // Returns null when neither providers nor ConfigLoader supply an implementation.
        return iterator.hasNext() ? iterator.next() : null;
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> getServices(Class<T> clazz) {
        Set<ServiceProvider<?>> set = this.classServiceProviderConcurrentHashMap.get(clazz);
        if (set != null && !set.isEmpty()) {
            // Each call builds a fresh set. Providers returning equal objects collapse into one
            // entry, and insertion order is kept.
            Set<T> services = Collections.synchronizedSet(new LinkedHashSet<T>());
            for (ServiceProvider<?> provider : set) {
                T service = (T) provider.get();
                services.add(service);
            }
            return services;
        }

        Iterator<T> iterator = ConfigLoader.iterator(clazz);
        Set<T> services = Collections.synchronizedSet(new LinkedHashSet<T>());
        while (iterator.hasNext()) {
            T ele = iterator.next();
            services.add(ele);
        }
        // When nothing is found, this is an empty set, not null.
        return services;
    }
}
