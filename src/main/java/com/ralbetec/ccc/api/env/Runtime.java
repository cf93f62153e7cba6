package com.ralbetec.ccc.api.env;

/**
 * Run-time settings of the device (3C) module, set once by AppInitializer.
 */
public final class Runtime {
    public static boolean IS_DEBUG = false;
    public static int PLATFORM_CODE;
    public static int SDK_VERSION_CODE;
    public static String SDK_VERSION_NAME = "";

    private static EnvType runtimeEnv = EnvType.RELEASE;

    private Runtime() {
    }

    public static void setRuntimeEvn(EnvType envType) {
        runtimeEnv = envType;
    }

    public static EnvType getRuntimeEvn() {
        return runtimeEnv;
    }

    /**
     * Hosts per environment, each field marked with EnvHost; none are declared, so requests keep their
     * host.
     */
    public static final class Host {
        private Host() {
        }
    }
}
