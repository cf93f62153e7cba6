package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's multi-process switch (the SDK is not served): it only keeps the flag.
 */
public final class MultiProcessFlag {
    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
