package com.ralbetec.jalnoren.core.network.cache;

/** Cache settings of the presenters' requests. */
public final class CacheConfig {

    private CacheConfig() {
    }

    /** The policy a presenter asks for; each has the {@link cache.CacheMode} of the same name. */
    public enum CachePolicy {
        FIRSTREMOTE, SPECIALCACHE, CACHEANDREMOTEDISTINCT;

        public cache.CacheMode toCacheMode() {
            return cache.CacheMode.valueOf(name());
        }
    }
}
