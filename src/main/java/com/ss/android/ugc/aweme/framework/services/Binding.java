package com.ss.android.ugc.aweme.framework.services;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A provider bound to a service class: made by ServiceManager.bind, it adds the provider to the
 * registry's providers for that class, after those bound before it.
 */
public final class Binding {

    <T> Binding(ServiceManager manager, Class<T> clazz, ServiceProvider<T> provider) {
        Set<ServiceProvider<?>> providers = manager.classServiceProviderConcurrentHashMap.computeIfAbsent(
                clazz, key -> Collections.synchronizedSet(new LinkedHashSet<>()));
        providers.add(provider);
    }
}
