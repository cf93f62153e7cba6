package com.ralbetec.jalnoren.core.network.rx;

import rx.SchedulerTransformer;

/** Request threading: subscribe on io, observe on the main thread. */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.create();
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return SchedulerTransformer.create();
    }
}
