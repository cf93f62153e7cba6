/*
 * Keeps one-time new-user flags for the home-screen guide and the guide banner in the "abTest"
 * store. Both default to true, so the first check passes. The CheckAndClose variants then persist
 * false, which means each returns true at most once per stored state.
 */
package com.ralbetec.android.businessconfig.helper;

import common.KeyValueStore;

public class UserGuideABTestLocalController {

    /**
     * A plain static field, held only in memory and not persisted.
     */
    public static boolean isNewUser = false;

    /**
     * 判断是否需要显示新用户引导桌面。若需要，则关闭
     */
    public static boolean tableScreenABTestCheckAndClose() {
        boolean tableScreenABTestCheck = tableScreenABTestCheck();
        if (tableScreenABTestCheck) {
            // Closing right after a true check makes later calls return false.
            closeTableScreenABTest();
        }
        return tableScreenABTestCheck;
    }

    /**
     * 判断是否需要显示新用户引导banner。若需要，则关闭
     */
    public static boolean bannerABTestCheckAndClose() {
        boolean isShow = bannerABTestCheck();
        if (isShow) {
            closeBannerABTest();
        }
        return isShow;
    }

    public static void closeBannerABTest() {
        KeyValueStore.getInstance("abTest").putBoolean("sp_key_is_new_user_banner", false);
    }

    public static boolean bannerABTestCheck() {
        // Reads without closing, so repeated calls keep returning true until closeBannerABTest
        // runs.
        return KeyValueStore.getInstance("abTest").getBoolean( "sp_key_is_new_user_banner", true);
    }

    public static void closeTableScreenABTest() {
        KeyValueStore.getInstance("abTest").putBoolean("sp_key_is_new_user_table_screen", false);
    }

    public static boolean tableScreenABTestCheck() {
        return KeyValueStore.getInstance("abTest").getBoolean( "sp_key_is_new_user_table_screen", true);
    }


}
