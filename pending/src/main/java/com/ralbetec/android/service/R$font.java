/*
 * Holds the one font resource id, a compile-time constant inlined into callers.
 */
package com.ralbetec.android.service;

public final class R$font {
    public static final int roboto_medium_numbers = 2131296256;

    private R$font() {
    }
}
