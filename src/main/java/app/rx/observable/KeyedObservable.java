package app.rx.observable;

import io.reactivex.Observable;

/**
 * 键属型可观察者类
 *
 * @param <K> 键类型
 * @param <T> 数据类型
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {

    /**
     * Fixed at construction and visible only within this package.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
