package com.ss.android.ugc.aweme.framework.services;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * The implementations of a service class that the app declares as services (META-INF/services),
 * for classes that no provider was bound to.
 */
final class ConfigLoader {

    private ConfigLoader() {
    }

    static <T> Iterator<T> iterator(Class<T> clazz) {
        return ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
    }
}
