/*
 * Static pass-throughs to RxJavaPlugins: the computation, io and single init calls, the
 * computation and io on-calls, and wrap's Observable assembly hook all hand their value to
 * RxJavaPlugins. Both trampoline methods skip any hook: the init call runs the supplier directly,
 * and the on-call returns its argument unchanged.
 */
package plugins;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's scheduler and assembly hooks: the computation, io and single schedulers go through
 * RxJavaPlugins' hooks; the trampoline scheduler has none there, so it is taken as built.
 */
public final class RxPlugins {

    private RxPlugins() {
    }

    public static Scheduler initComputationScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initComputationScheduler(supplier);
    }

    public static Scheduler initIoScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initIoScheduler(supplier);
    }

    public static Scheduler initSingleScheduler(Callable<Scheduler> supplier) {
        return RxJavaPlugins.initSingleScheduler(supplier);
    }

    public static Scheduler initTrampolineScheduler(Callable<Scheduler> supplier) {
        try {
            // Either a null result or an exception thrown by the supplier comes out as
            // IllegalStateException, because the NullPointerException thrown below is caught and
            // wrapped as well.
            Scheduler scheduler = supplier.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Scheduler onComputationScheduler(Scheduler scheduler) {
        return RxJavaPlugins.onComputationScheduler(scheduler);
    }

    public static Scheduler onIoScheduler(Scheduler scheduler) {
        return RxJavaPlugins.onIoScheduler(scheduler);
    }

    public static Scheduler onTrampolineScheduler(Scheduler scheduler) {
        return scheduler;
    }

    public static <T> Observable<T> wrap(Observable<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }
}
