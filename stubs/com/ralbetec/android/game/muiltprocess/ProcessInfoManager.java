/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: which mini program this process runs; the host runs one hybrid page and names none.
 */
package com.ralbetec.android.game.muiltprocess;

public final class ProcessInfoManager {

    private static final ProcessInfoManager DEFAULT = new ProcessInfoManager();

    private final ProcessInfo current = new ProcessInfo();

    public static ProcessInfoManager getDefault() {
        return DEFAULT;
    }

    public ProcessInfo getCurrentProcessInfo() {
        return current;
    }

    public static final class ProcessInfo {

        private String programId;

        public String getProgramId() {
            return programId;
        }
    }
}
