/*
 * Holds one view-id constant, equal in value to the base package's.
 */
package com.ralbetec.android.perftrace.launch;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131365266;

    private R$id() {
    }
}
