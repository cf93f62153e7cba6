/*
 * Holds one generated string-resource constant; the private constructor prevents instances.
 */
package com.ralbetec.android.perftrace.base;

public final class R$string {
    public static final int androidx_startup = 2131886230;

    private R$string() {
    }
}
