package com.ralbetec.jalnoren.network;

import com.ralbetec.android.util.GsonUtils;

import java.io.File;
import java.lang.reflect.Type;

import cache.CacheMode;
import cache.CacheResult;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Request results kept on disk by cache key, and the cache modes applied to a request stream:
 * <ul>
 * <li>FIRSTREMOTE, FIRSTREMOTEWITHCACHECHECK, SPECIALCACHE: the server's answer, kept; without one, the kept
 * answer if it is still fresh;</li>
 * <li>FIRSTCACHE: the fresh kept answer, else the server's;</li>
 * <li>ONLYCACHE: the fresh kept answer only;</li>
 * <li>CACHEANDREMOTE: the kept answer first, then the server's; CACHEANDREMOTEDISTINCT skips a server answer
 * equal to the kept one;</li>
 * <li>others (DEFAULT, NO_CACHE, ONLYREMOTE): the server's answer, untouched.</li>
 * </ul>
 * A kept answer is fresh for {@code cacheTime} seconds after it was written; 0 or less means for good.
 */
public class CachePolicies {

    private final File dir;

    public CachePolicies(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, new java.math.BigInteger(1, digest).toString(16));
        } catch (java.security.GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized String read(String key, long cacheTime) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        if (cacheTime > 0 && System.currentTimeMillis() - f.lastModified() > cacheTime * 1000) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Drops what is kept for the key. */
    public synchronized void remove(String key) {
        file(key).delete();
    }

    synchronized void write(String key, String json) {
        try {
            dir.mkdirs();
            java.nio.file.Files.write(file(key).toPath(), json.getBytes("UTF-8"));
        } catch (java.io.IOException ignored) {
            // not kept: the next request asks the server again
        }
    }

    public <T> ObservableTransformer<T, T> applyCachePolicy(CacheMode mode, String key, long cacheTime, Type type) {
        return upstream -> {
            ObservableTransformer<T, CacheResult<T>> policy = applyResultPolicy(mode, key, cacheTime, type);
            return upstream.compose(policy).map(result -> result.data);
        };
    }

    public <T> ObservableTransformer<T, T> applyCachePolicyWithCallback(CacheMode mode, String key, long cacheTime,
                                                                      Type type,
                                                                      Function<? super CacheResult<T>, T> processor) {
        return upstream -> {
            ObservableTransformer<T, CacheResult<T>> policy = applyResultPolicy(mode, key, cacheTime, type);
            return upstream.compose(policy).map(processor);
        };
    }

    /** A kept answer given because the server failed tells its reader so. */
    private static <T> CacheResult<T> markNetworkUnavailable(CacheResult<T> result) {
        if (result.data instanceof ApiResponse) {
            ((ApiResponse<?>) result.data).isNetworkUnavailable = true;
        }
        return result;
    }

    private <T> ObservableTransformer<T, CacheResult<T>> applyResultPolicy(CacheMode mode, String key, long cacheTime,
                                                                          Type type) {
        return upstream -> {
            Observable<CacheResult<T>> remote = upstream.map(value -> {
                write(key, GsonUtils.toJson(value));
                return new CacheResult<>(value, false);
            });
            Observable<CacheResult<T>> cached = Observable.defer(() -> {
                String json = read(key, cacheTime);
                T value = json == null ? null : GsonUtils.fromJson(json, type);
                return value == null ? Observable.<CacheResult<T>>empty()
                        : Observable.just(new CacheResult<>(value, true));
            });
            switch (mode) {
                case FIRSTREMOTE:
                case FIRSTREMOTEWITHCACHECHECK:
                case SPECIALCACHE:
                    return remote.onErrorResumeNext((Throwable e) ->
                            cached.map(CachePolicies::markNetworkUnavailable)
                                    .switchIfEmpty(Observable.<CacheResult<T>>error(e)));
                case FIRSTCACHE:
                    return cached.switchIfEmpty(remote);
                case ONLYCACHE:
                    return cached;
                case CACHEANDREMOTE:
                    return Observable.concatDelayError(java.util.Arrays.asList(cached, remote));
                case CACHEANDREMOTEDISTINCT:
                    return Observable.concatDelayError(java.util.Arrays.asList(cached, remote))
                            .distinctUntilChanged((a, b) -> GsonUtils.toJson(a.data).equals(GsonUtils.toJson(b.data)));
                default:
                    return upstream.map(value -> new CacheResult<>(value, false));
            }
        };
    }
}
