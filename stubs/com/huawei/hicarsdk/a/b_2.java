/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.a;

import android.content.Context;

/** Starts a card's content. */
public final class b_2 {
    private b_2() {
    }

    public static c_2 a(Context context, int cardType, int priority) {
        return new c_2(cardType, priority);
    }
}
