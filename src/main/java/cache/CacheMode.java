package cache;

/** Cache policy of a request (see RxCachePolicies and HttpClientManager). */
public enum CacheMode {
    NO_CACHE, DEFAULT, FIRSTREMOTE, FIRSTREMOTEWITHCACHECHECK, FIRSTCACHE, ONLYREMOTE, ONLYCACHE, CACHEANDREMOTE,
    CACHEANDREMOTEDISTINCT, SPECIALCACHE
}
