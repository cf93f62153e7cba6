/*
 * Builds the shared RxJava schedulers once, when the class is initialized, and hands them out
 * through static accessors. The computation, io, single and trampoline schedulers are each set up
 * by passing a Callable supplier to an RxPlugins init hook. Each supplier returns a scheduler kept
 * in its own holder class. The new-thread scheduler is constructed directly, and newThread()
 * returns it without any hook, while the other accessors pass their stored scheduler through an
 * RxPlugins on-hook at every call.
 */
package app.rx.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import plugins.RxPlugins;

import java.util.concurrent.Callable;

public final class RxSchedulers {
    static final Scheduler computationScheduler = RxPlugins.initComputationScheduler(new ComputationSupplier());

    static final Scheduler ioScheduler = RxPlugins.initIoScheduler(new IoSupplier());

    static final Scheduler newThreadScheduler = new NewThreadScheduler();

    static final Scheduler singleScheduler = RxPlugins.initSingleScheduler(new SingleSupplier());

    static final Scheduler trampolineScheduler = RxPlugins.initTrampolineScheduler(new TrampolineSupplier());

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    /**
     * The JVM initializes this holder, and so creates the scheduler, only when a supplier's call
     * first reads instance. Class initialization makes that creation thread-safe.
     */
    static final class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    static final class IoHolder {
        static final Scheduler instance = new IoScheduler();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    static final class SingleHolder {
        static final Scheduler instance = new SingleScheduler();
    }

    static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.instance;
        }
    }

    static final class TrampolineHolder {
        /**
         * Reuses the library's shared trampoline instance instead of creating a new scheduler.
         */
        static final Scheduler instance = TrampolineScheduler.instance();
    }

    /**
     * The hook runs on every call, so the scheduler returned can differ from the stored field if
     * the hook replaces it.
     */
    public static Scheduler computation() {
        return RxPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler io() {
        return RxPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler newThread() {
        return newThreadScheduler;
    }

    public static Scheduler trampoline() {
        return RxPlugins.onTrampolineScheduler(trampolineScheduler);
    }
}
