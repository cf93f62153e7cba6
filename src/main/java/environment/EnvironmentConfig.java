package environment;

import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperBean;

/**
 * The server environment the app talks to, from the developer settings: 1 development
 * ("HostInnerDev"), 2 staging ("HostOuterTest"), 3 production (any other value).
 */
public final class EnvironmentConfig {

    public static final int DEVELOPMENT = 1;
    public static final int STAGING = 2;
    public static final int PRODUCTION = 3;

    private EnvironmentConfig() {
    }

    public static int getEnvironment() {
        DeveloperBean bean = BBDeveloper.getInstance().getDeveloperBean();
        String domain = bean == null ? null : bean.getAppDomainUrl();
        if ("HostInnerDev".equals(domain)) {
            return DEVELOPMENT;
        }
        if ("HostOuterTest".equals(domain)) {
            return STAGING;
        }
        return PRODUCTION;
    }

    public static int getEnvMode() {
        return getEnvironment();
    }

    /** True while the developer settings point the app at a development or staging host. */
    public static boolean isDeveloperMode() {
        return getEnvironment() != PRODUCTION;
    }
}
