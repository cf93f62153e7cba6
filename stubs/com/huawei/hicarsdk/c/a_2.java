/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.c;

/** Card constants. */
public final class a_2 {
    private a_2() {
    }

    /** How a background image is blended. */
    public enum a_3 { GRADIENT }

    /** Kind of a card button. */
    public enum b_2 { WIDGET }

    /** Shape of a card image. */
    public enum c_2 { ROUND }
}
