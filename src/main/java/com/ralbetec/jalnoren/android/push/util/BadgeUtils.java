package com.ralbetec.jalnoren.android.push.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The launcher's badge count on Samsung devices.
 */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    public static void setBadgeCount(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }
}
