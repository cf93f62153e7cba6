/*
 * Abstract Observable base whose subclasses must implement onSubscribe; wrapSource hands callers
 * this source after passing it through RxPlugins.wrap.
 */
package app.rx.observable;

import functions.Consumer;

import plugins.RxPlugins;

import io.reactivex.Observable;
import io.reactivex.disposables.b_2;
import io.reactivex.internal.operators.observable.m2_2;

/**
 * 具身型可观察者类
 *
 * @param <T> 数据类型
 */
public abstract class SafeObservable<T> extends Observable<T> {

    public abstract void onSubscribe(Consumer<? super b_2> con);

    public Observable<T> wrapSource() {
        // A new m2_2 is built around this instance on every call before RxPlugins.wrap receives
        // it.
        return RxPlugins.wrap(new m2_2<>(this));
    }

}
