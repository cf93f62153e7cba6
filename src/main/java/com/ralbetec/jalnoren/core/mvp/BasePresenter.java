package com.ralbetec.jalnoren.core.mvp;

import com.ralbetec.ccc.nfc.Releasable;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import java.lang.reflect.Type;

import cache.CacheMode;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * <p>
 * 描述：Presenter层基类
 * <p>
 * Requests started with subscribe run off the main thread and report on it; the observers of those
 * still running are released when the view detaches, so no callback reaches a view that is gone.
 */
public class BasePresenter<V extends BaseView> extends com.ralbetec.android.mvp.BasePresenter<V> {

    private final List<Releasable> observers = new ArrayList<>();

    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        track(observer);
        observable.compose(RxCachePolicies.<T>loadingTransformer()).subscribe(observer);
    }

    /**
     * The same request read through the cache: the policy's cache mode decides whether the cached
     * value under cacheKey or the remote one is delivered; type is the type the cache holds.
     */
    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer,
                                 CacheConfig.CachePolicy policy, String cacheKey, Type type) {
        track(observer);
        observable.compose(RxCachePolicies.<T>applyDefaultCachePolicy(policy.toCacheMode(), cacheKey, type))
                .compose(RxCachePolicies.<T>loadingTransformer())
                .subscribe(observer);
    }

    /** The same, with the cache mode named directly. */
    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer,
                                 CacheMode cacheMode, String cacheKey, Type type) {
        track(observer);
        observable.compose(RxCachePolicies.<T>applyDefaultCachePolicy(cacheMode, cacheKey, type))
                .compose(RxCachePolicies.<T>loadingTransformer())
                .subscribe(observer);
    }

    private void track(Object observer) {
        if (observer instanceof Releasable) {
            observers.add((Releasable) observer);
        }
    }

    @Override
    public void detachView() {
        for (Releasable observer : observers) {
            observer.release();
        }
        observers.clear();
        super.detachView();
    }
}
