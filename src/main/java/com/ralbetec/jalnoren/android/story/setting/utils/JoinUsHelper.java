package com.ralbetec.jalnoren.android.story.setting.utils;

import android.app.Activity;

import com.ralbetec.ccc.core.popup.CustomerServiceShare;

/**
 * "Join us": shows the users' group QR card (the customer-service WeChat card), which the user can
 * save or share to join.
 */
public final class JoinUsHelper {

    private JoinUsHelper() {
    }

    public static void joinUs(Activity activity) {
        CustomerServiceShare.shareCustomerService(activity);
    }
}
