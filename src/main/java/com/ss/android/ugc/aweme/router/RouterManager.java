package com.ss.android.ugc.aweme.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.ActivityUtils;

/**
 * Opens the car app's screens by URL ("scheme://host/path?name=value"): the screen of this app that
 * handles the URL is started with the URL as its data and each query parameter as a string extra.
 */
public final class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /** Opens the URL from the screen on top, else from the application. */
    public boolean open(String url) {
        Activity top = ActivityUtils.getTopActivity();
        return open(top != null ? top : AppContextHolder.getContext(), url);
    }

    /** False when the URL is empty or no screen of this app handles it. */
    public boolean open(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
