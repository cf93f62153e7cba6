/*
 * Stand-in for the arouter-register Gradle plugin, which no Maven registry serves. On a device build
 * the plugin (or ARouter's dex scan) loads the generated route tables in package
 * com.alibaba.android.arouter.routes when ARouter initialises; this JVM build has neither a dex nor
 * the plugin, so the app's setup hands each generated route group found on the class path to ARouter.
 */
package com.alibaba.android.arouter.register;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class RouteRegister {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private RouteRegister() {
    }

    /**
     * Adds every IRouteGroup of the routes package to ARouter, which must be initialised. Returns how
     * many groups were added.
     */
    public static int registerRouteGroups(ClassLoader loader) {
        int added = 0;
        for (String name : classNames(loader)) {
            try {
                Class<?> type = Class.forName(name, true, loader);
                if (IRouteGroup.class.isAssignableFrom(type)
                        && ARouter.getInstance().addRouteGroup((IRouteGroup) type.getConstructor().newInstance())) {
                    added++;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route table " + name, e);
            }
        }
        // On a device the tables are loaded inside ARouter.init, before ARouter looks up its
        // interceptor service (route /arouter/service/interceptor, in the group "arouter" just
        // added); here they come after it, so that look-up is made again now.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter interceptor service", e);
        }
        return added;
    }

    private static List<String> classNames(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        String path = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] files = new File(root.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addName(names, file.getName());
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                            addName(names, entry.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list " + ROUTES_PACKAGE, e);
        }
        return names;
    }

    private static void addName(List<String> names, String fileName) {
        // top-level generated classes only: ARouter$$Group$$main.class, not inner classes
        if (fileName.endsWith(".class") && fileName.startsWith("ARouter$$Group$$")) {
            names.add(ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
