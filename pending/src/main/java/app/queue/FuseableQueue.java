/*
 * Abstract base for fused subscriptions that extends AtomicInteger, so each subclass inherits an
 * atomic integer for its own state. Subclasses supply the queue and request behaviour, while both
 * offer overloads are final and always throw UnsupportedOperationException.
 */
package app.queue;

import fusion.FusionSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FuseableQueue<T> extends AtomicInteger implements FusionSubscription<T> {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public abstract void cancel();

    @Override
    public abstract void clear();

    @Override
    public abstract boolean isEmpty();

    @Override
    public abstract T poll() throws Exception;

    @Override
    public abstract void request(long n);

    @Override
    public abstract int requestFusion(int mode);

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
