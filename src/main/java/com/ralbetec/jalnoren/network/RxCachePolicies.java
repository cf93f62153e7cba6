/*
 * Static helpers that wrap Observables: the cache transformers delegate to the policy object held
 * by CacheSettings, and the loading transformers move work to the io scheduler, deliver results on
 * the Android main thread and show and dismiss an optional dialog around the subscription. For
 * SPECIALCACHE the key's cache time is stored and special caching enabled in CacheSettings before
 * the transformer is created, so that state exists before the transformer runs. The Default
 * variants read the key's stored time and go through the same path.
 */
package com.ralbetec.jalnoren.network;

import android.app.Dialog;

import cache.CacheMode;
import cache.CacheResult;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * 缓存策略api
 *
 */
public class RxCachePolicies {

    /**
     * 直接根据缓存策略来
     *
     * @param cacheMode 缓存策略
     * @param cacheKey  缓存key
     * @param cacheTime 缓存时间
     * @param cls       数据类型
     */
    public static <T> ObservableTransformer<T, T> applyCachePolicy(CacheMode cacheMode, String cacheKey, long cacheTime, Type cls) {
        // This happens when the transformer is requested, not when it is subscribed, so asking for
        // a SPECIALCACHE transformer changes CacheSettings even if it is never used.
        if (CacheMode.SPECIALCACHE == cacheMode) {//特殊策略：记录该key的缓存时间并启用特殊缓存
            CacheSettings.getInstance().setCacheTime(cacheKey, cacheTime);
            CacheSettings.getInstance().enableSpecialCache(cacheKey);
        }
        return CacheSettings.getInstance().getCachePolicies().applyCachePolicy(cacheMode, cacheKey, cacheTime, cls);
    }

    /**
     * 根据缓存策略来（带callback处理）
     *
     * @param cacheMode      缓存策略
     * @param cacheKey       缓存key
     * @param cacheTime      缓存时间
     * @param cls            数据类型
     * @param cacheProcessor 缓存处理器
     */
    public static <T> ObservableTransformer<T, T> applyCachePolicyWithCallback(CacheMode cacheMode, String cacheKey, long cacheTime, Type cls, Function<? super CacheResult<T>, T> cacheProcessor) {
        if (CacheMode.SPECIALCACHE == cacheMode) {//特殊策略：记录该key的缓存时间并启用特殊缓存
            CacheSettings.getInstance().setCacheTime(cacheKey, cacheTime);
            CacheSettings.getInstance().enableSpecialCache(cacheKey);
        }
        return CacheSettings.getInstance().getCachePolicies().applyCachePolicyWithCallback(cacheMode, cacheKey, cacheTime, cls, cacheProcessor);
    }

    /**
     * 同样，也是根据缓存策略来，缓存时间取该缓存key对应的缓存时间
     *
     * @param cacheMode 缓存策略
     * @param cacheKey  缓存key
     * @param cls       数据类型
     */
    public static <T> ObservableTransformer<T, T> applyDefaultCachePolicy(CacheMode cacheMode, String cacheKey, Type cls) {
        // With SPECIALCACHE this writes back the same time that was just read for the key.
        return applyCachePolicy(cacheMode, cacheKey, CacheSettings.getInstance().getCacheTime(cacheKey), cls);
    }

    /**
     * 同样，也是根据缓存策略来，缓存时间取该缓存key对应的缓存时间
     *
     * @param cacheMode      缓存策略
     * @param cacheKey       缓存key
     * @param cls            数据类型
     * @param cacheProcessor 缓存处理器
     */
    public static <T> ObservableTransformer<T, T> applyDefaultCachePolicyWithCallback(CacheMode cacheMode, String cacheKey, Type cls, Function<? super CacheResult<T>, T> cacheProcessor) {
        return applyCachePolicyWithCallback(cacheMode, cacheKey, CacheSettings.getInstance().getCacheTime(cacheKey), cls, cacheProcessor);
    }

    public static <T> ObservableTransformer<T, T> loadingTransformer() {
        // Same scheduling with no dialog, since a null dialog skips both show and dismiss.
        return dialogLoadingTransformer(null);
    }

    public static <T> ObservableTransformer<T, T> dialogLoadingTransformer(final Dialog loadingDialog) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Upstream subscription and disposal run on io; the dialog callbacks sit below
                // subscribeOn, so they do not run on io.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (loadingDialog != null) {
                                    // onSubscribe reaches this callback synchronously on the
                                    // thread that calls subscribe(), because subscribeOn only
                                    // moves the upstream subscription; show() is on the UI thread
                                    // only when subscribe() is called from it.
                                    loadingDialog.show();//show处理是在UI线程么？？？
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (loadingDialog != null) {
                                    // doFinally sits after observeOn, so after completion or error
                                    // this runs on the main thread; on dispose it runs on the
                                    // thread that disposes.
                                    loadingDialog.dismiss();
                                }
                            }
                        });
            }
        };
    }

}
