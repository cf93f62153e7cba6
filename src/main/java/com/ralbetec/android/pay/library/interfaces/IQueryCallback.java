package com.ralbetec.android.pay.library.interfaces;

/** Answer of a pay module's query (e.g. whether the pay environment is ready, the purchases). */
public interface IQueryCallback<T> {
    void result(T value);
}
