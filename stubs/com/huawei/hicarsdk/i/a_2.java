/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.i;

import android.content.Context;

/** HiCar connection check. */
public final class a_2 {
    private a_2() {
    }

    /** Whether a HiCar head unit is connected to this app; with no head unit it never is. */
    public static boolean a(Context context) {
        return false;
    }
}
