/*
 * Queues two events with different parameter maps in AnalysisReporter.EventBuffer, flushes them,
 * and reads what was sent back from the Robolectric log under the reporter's tag. Logging is
 * enabled before anything is queued, because the assertions find the sent events only in the log.
 */
package com.ralbetec.jalnoren.base.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import logging.Logger2;

/** Events buffered before the enter-app report are each sent with their own parameters. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisReporterTest {

    @Test
    public void bufferedEventsAreSentWithTheirOwnParameters() {
        Logger2.enable();
        Map<String, String> agreed = new HashMap<>();
        agreed.put("Name", "隐私政策弹窗");
        agreed.put("Source", "launch");
        AnalysisReporter.EventBuffer.queueEvent("first_event", "", agreed);
        Map<String, String> opened = new HashMap<>();
        opened.put("Name", "首页");
        AnalysisReporter.EventBuffer.queueEvent("second_event", "", opened);

        AnalysisReporter.EventBuffer.flushEvents();

        // Each sent event is expected as one log message that starts with "event <name> " and then
        // gives its parameters as key=value text. The two filters below pick out each event's
        // messages by that prefix.
        List<String> sent = ShadowLog.getLogsForTag("sharjah").stream().map(item -> item.msg).collect(Collectors.toList());
        List<String> first = sent.stream().filter(msg -> msg.startsWith("event first_event ")).collect(Collectors.toList());
        List<String> second = sent.stream().filter(msg -> msg.startsWith("event second_event ")).collect(Collectors.toList());
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(first.get(0).contains("Source=launch"));
        assertTrue(second.get(0).contains("Name=首页"));
        // The second event's map never held a Source key. Finding one here would mean the first
        // event's parameters had carried over into the second.
        assertFalse(second.get(0).contains("Source"));
    }
}
