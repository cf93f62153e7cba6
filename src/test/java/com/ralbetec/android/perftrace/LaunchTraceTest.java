/*
 * Drives the launch tracer through PerfTraceManager as the application and activities would and
 * checks the reports it sends. setUp wires a LaunchTracer into the manager, collects each report's
 * params and replays the application phase as start, background and release, with 15 ms sleeps
 * between them so the recorded spans are not zero. A cold launch recorded before tracer.init is
 * held and sent when init runs, while a stop and restart of a shown activity is reported as a hot
 * launch.
 */
package com.ralbetec.android.perftrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.android.perftrace.launch.LaunchTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trace.LaunchTrace;

/** The launch trace as MainApplication and the base activity drive it through PerfTraceManager. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTraceTest {
    private final List<Map<String, String>> reports = new ArrayList<>();
    private Application app;
    private LaunchTrace tracer;
    private final PerfTraceManager manager = PerfTraceManager.INSTANCE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tracer = LaunchTracer.Companion.create(app);
        manager.preInit(app, tracer);
        // Only the params map of each report is kept; the report name is ignored.
        manager.setReporter((name, params) -> reports.add(params));
        manager.setEnable(true);
        // Application.attachBaseContext begins and ends, then Application.onCreate ends
        manager.start();
        later();
        manager.onAppBackground();
        later();
        manager.release();
    }

    /** The tracer reads the wall clock, and a trace whose times are all 0 ms is dropped. */
    private static void later() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * buildActivity(...).get() does not run the framework lifecycle, so only these manager calls
     * feed the tracer, and the sleep between create and start adds at least 15 ms.
     */
    private Activity showActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        manager.onActivityCreated(activity);
        later();
        manager.onActivityStarted(activity);
        manager.onActivityResumed(activity);
        return activity;
    }

    @Test
    public void coldLaunchBeforeInitIsKeptAndSentOnInit() {
        showActivity();
        // Nothing is sent before init, even though an activity has been resumed.
        assertTrue(reports.isEmpty());

        tracer.init(app, 1f);

        // init sends the held cold launch at once, as a single report.
        assertEquals(1, reports.size());
        // the first cold launch after install
        assertEquals("10", reports.get(0).get("lt_type"));
        // lt_url carries the resumed activity's class name; the cold time below must cover the
        // three 15 ms sleeps, two in setUp and one in showActivity, which makes 45 ms.
        assertEquals(Activity.class.getName(), reports.get(0).get("lt_url"));
        // from attachBaseContext to the first resume
        assertTrue(Long.parseLong(reports.get(0).get("ct_cold")) >= 45);
    }

    @Test
    public void returnFromBackgroundIsAHotLaunch() {
        tracer.init(app, 1f);
        Activity activity = showActivity();
        // Drops the cold-launch report so that only what the restart produces is counted.
        reports.clear();

        manager.onActivityPaused(activity);
        manager.onActivityStopped(activity);
        manager.onActivityRestarted(activity);
        later();
        manager.onActivityStarted(activity);
        manager.onActivityResumed(activity);

        assertEquals(1, reports.size());
        assertEquals("40", reports.get(0).get("lt_type"));
        // The sleep between restart and start is what makes ct_hot at least 15 ms.
        assertTrue(Long.parseLong(reports.get(0).get("ct_hot")) >= 15);
    }
}
