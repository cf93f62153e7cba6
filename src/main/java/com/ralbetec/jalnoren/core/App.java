package com.ralbetec.jalnoren.core;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;

/** The application, for the story screens; it is the one {@link AppContextHolder} holds. */
public final class App {

    private App() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Application getApp() {
        return AppContextHolder.getApp();
    }
}
