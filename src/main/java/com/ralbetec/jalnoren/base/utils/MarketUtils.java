package com.ralbetec.jalnoren.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.toast.ToastUtils;

/** Opens an app's page in the device's app market. */
public final class MarketUtils {

    private MarketUtils() {
    }

    /** This app's market page. */
    public static void openAppMarket(Context context) {
        openMarket(context, context.getPackageName(), null);
    }

    /** The market page of pkg; without a market app, failTips is shown (when given). */
    public static void openMarket(Context context, String pkg, String failTips) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(failTips)) {
                ToastUtils.showToast(context, failTips);
            }
        }
    }
}
