package com.ralbetec.jalnoren.android.push.provider;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Reaches the host app's push provider (IPushProvider), which the app registers with ARouter under
 * {@link #PROVIDER_PATH}.
 */
public final class PushProviderManager {
    public static final String PROVIDER_PATH = "/main/push_provider";
    private static final PushProviderManager INSTANCE = new PushProviderManager();

    private PushProviderManager() {
    }

    public static PushProviderManager getInstance() {
        return INSTANCE;
    }

    /** The host's provider, made (and initialised) by ARouter on first use; null when the app registers none. */
    public IPushProvider getPushProvider() {
        return (IPushProvider) ARouter.getInstance().build(PROVIDER_PATH).navigation();
    }
}
