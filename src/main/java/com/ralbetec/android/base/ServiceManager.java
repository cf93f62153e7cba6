package com.ralbetec.android.base;

import web.WebPageOpener;

/** Holds the services that modules register for the base layer; each is null until one is. */
public final class ServiceManager {

    private static volatile WebPageOpener webPageOpener;

    private ServiceManager() {
    }

    public static WebPageOpener getWebPageOpener() {
        return webPageOpener;
    }

    public static void setWebPageOpener(WebPageOpener opener) {
        webPageOpener = opener;
    }
}
