/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.f;

/** Answer to a card creation. */
public interface a_2 {
    /** The card was created under this id. */
    void a(int cardId);

    /** No card was created. */
    void a();
}
