package rx.scheduler;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Utility class to apply optional RxJava Scheduler initialization or scheduling hooks.
 */
public final class SchedulerHooks {
    /** The cached hook function. */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;

    /** The cached hook function. */
    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Checked exceptions from the hook come back wrapped in RuntimeException; unchecked ones are
     * rethrown as they are.
     */
    static <T, R> R applyHook(Function<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Applies the initialization hook to the given scheduler and returns the
     * non-null Scheduler returned by the hook function.
     * @param handler the hook function
     * @param scheduler the default scheduler
     * @return the result Scheduler of hook
     */
    static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> scheduler) {
        Scheduler defaultScheduler = applyHook(handler, scheduler);
        // The hook must not return null; a null result fails here.
        Objects.requireNonNull(defaultScheduler, "Scheduler Callable returned null");
        return defaultScheduler;
    }

    /**
     * Calls the given, non-null Callable and returns the non-null Scheduler,
     * wrapping any exception into a RuntimeException.
     * @param scheduler the Callable to invoke
     * @return the Scheduler returned
     */
     static Scheduler callInitDefault(Callable<Scheduler> scheduler) {
        try {
            Scheduler s = scheduler.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        // The volatile hook is read once, so a concurrent change cannot swap it between the check
        // and the call.
        Function<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            // Without a hook, the callable itself supplies the scheduler.
            return callInitDefault(scheduler);
        }
        return applyInitHook(f, scheduler);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            // With no hook, the given scheduler is returned unchanged.
            return scheduler;
        }
        return applyHook(f, scheduler);
    }

}
