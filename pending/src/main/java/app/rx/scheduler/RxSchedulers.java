package app.rx.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.b_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.e_2;
import io.reactivex.internal.schedulers.m_2;
import io.reactivex.internal.schedulers.n_2;
import plugins.RxPlugins;

import java.util.concurrent.Callable;

public final class RxSchedulers {
    /**
     * Holder classes are initialized by the JVM on first access, so each scheduler is built only
     * when its supplier is first called, not when RxSchedulers loads.
     */
    static final Scheduler computationScheduler = RxPlugins.initComputationScheduler(new ComputationSupplier());

    static final Scheduler ioScheduler = RxPlugins.initIoScheduler(new IoSupplier());

    /**
     * Built directly, with no supplier and no RxPlugins init hook.
     */
    static final Scheduler newThreadScheduler = n_2.f();

    static final Scheduler singleScheduler = RxPlugins.initSingleScheduler(new SingleSupplier());

    static final Scheduler trampolineScheduler = RxPlugins.initTrampolineScheduler(new TrampolineSupplier());

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    static final class ComputationHolder {
        static final Scheduler instance = new b_2();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    static final class IoHolder {
        static final Scheduler instance = new d_2();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    static final class SingleHolder {
        static final Scheduler instance = new m_2();
    }

    static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.instance;
        }
    }

    static final class TrampolineHolder {
        static final Scheduler instance = new e_2();
    }

    /**
     * Each getter passes the stored scheduler through RxPlugins on every call, not once at class
     * load.
     */
    public static Scheduler computation() {
        return RxPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler io() {
        return RxPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Unlike the other getters, returns the field with no RxPlugins hook.
     */
    public static Scheduler newThread() {
        return newThreadScheduler;
    }

    public static Scheduler trampoline() {
        return RxPlugins.onTrampolineScheduler(trampolineScheduler);
    }
}
