package config;

import android.text.TextUtils;

/**
 * Host of the account service ("udb"): the development or the production host, by the debug flag
 * that ServiceManagerImpl.init sets. The system property {@code jalnoren.account.baseUrl}, when
 * set, points it elsewhere (this machine in tests and runs).
 */
public final class HostConfig {

    public static final String BASE_URL_PROPERTY = "jalnoren.account.baseUrl";

    private static final HostConfig INSTANCE = new HostConfig();

    private String developmentHost = "";
    private String productionHost = "";
    private boolean debug;

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public HostConfig setDevelopmentHost(String host) {
        developmentHost = host;
        return this;
    }

    public HostConfig setProductionHost(String host) {
        productionHost = host;
        return this;
    }

    public HostConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The chosen host with a trailing "/", to which the callers append their paths. */
    public String getBaseUrl() {
        String host = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = debug ? developmentHost : productionHost;
        }
        if (host == null) {
            host = "";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
