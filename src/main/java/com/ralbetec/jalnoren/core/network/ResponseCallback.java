package com.ralbetec.jalnoren.core.network;

import com.ralbetec.jalnoren.network.ReleasableObserver;

/** An observer of a search request that the presenter can release; the callers handle every event. */
public abstract class ResponseCallback<T> extends ReleasableObserver<T> {
}
