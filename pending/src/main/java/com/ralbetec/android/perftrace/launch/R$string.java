/*
 * Holds one string-resource constant, equal in value to the base package's.
 */
package com.ralbetec.android.perftrace.launch;

public final class R$string {
    public static final int androidx_startup = 2131886230;

    private R$string() {
    }
}
