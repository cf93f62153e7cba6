/*
 * Gives a stateless transformer that any of the five reactive types can pass to its compose call,
 * which picks the matching apply overload. Every static factory ends in create, and each instance
 * holds no fields, so any two instances behave alike. Each apply does the same two steps:
 * subscribeOn moves the subscription and the upstream work onto the io scheduler, and observeOn
 * then hands each signal on to the Android main thread.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * The usual thread switch for a request: the work runs on the io scheduler and its results arrive on the
 * main thread. One instance composes onto any reactive type.
 */
public final class SchedulerTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * Private, so instances come only from the static factories.
     */
    private SchedulerTransformer() {
    }

    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<>();
    }

    /**
     * Each of the named factories from here on just returns create(); they differ only in name.
     */
    public static <T> SchedulerTransformer<T> applySchedulers() {
        return create();
    }

    public static <T> SchedulerTransformer<T> switchSchedulers() {
        return create();
    }

    public static <T> SchedulerTransformer<T> ioToMainThread() {
        return create();
    }

    public static <T> SchedulerTransformer<T> defaultTransformer() {
        return create();
    }

    public static <T> SchedulerTransformer<T> defaultSchedulers() {
        return create();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // observeOn comes last so that every signal after compose, including onError and
        // onComplete, reaches the subscriber on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
