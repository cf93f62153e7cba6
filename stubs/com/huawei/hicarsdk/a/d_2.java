/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.a;

import android.content.Context;
import com.huawei.hicarsdk.f.a_2;

/**
 * Card calls to the head unit. No head unit connects on this machine, so a card is never created (the answer
 * says so) and updates and removals have no card to reach.
 */
public final class d_2 {
    private d_2() {
    }

    /** Creates a card. */
    public static void a(Context context, c_2 card, a_2 answer) {
        if (answer != null) {
            answer.a();
        }
    }

    /** Updates a card. */
    public static void a(Context context, int cardId, c_2 card) {
    }

    /** Removes a card. */
    public static void a(Context context, int cardId) {
    }

    /** Drops the connection to the head unit. */
    public static void a() {
    }
}
