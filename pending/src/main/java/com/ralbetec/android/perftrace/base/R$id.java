/*
 * Holds one generated view-id constant; the private constructor prevents instances.
 */
package com.ralbetec.android.perftrace.base;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131365266;

    private R$id() {
    }
}
