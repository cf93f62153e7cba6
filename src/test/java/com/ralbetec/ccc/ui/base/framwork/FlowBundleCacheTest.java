package com.ralbetec.ccc.ui.base.framwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flow.FlowCacheHost;
import flow.RouterTracker;

/**
 * Values handed from one flow step to the next (RouterTracker) land in the host's FlowBundleCache
 * entry, under the host's key.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowBundleCacheTest {

    public static class BlankKeyHost extends Activity implements FlowCacheHost {
        @Override
        public String getFlowCacheKey() {
            return " ";
        }
    }

    @Test
    public void stepBundleIsCopiedIntoTheHostEntryUnderItsKey() {
        Activity host = Robolectric.buildActivity(BlankKeyHost.class).get();
        String key = BlankKeyHost.class.getName();
        FlowBundleCache cache = FlowBundleCache.Companion.getLazyInstance();

        Bundle step = new Bundle();
        step.putString("ssid", "home");
        step.putBoolean("bounded", true);
        RouterTracker.INSTANCE.navigate(host, step);
        // No entry before the host registers: the values are dropped.
        assertFalse(cache.hasValue(key, "ssid"));

        RouterTracker.INSTANCE.register(host);
        RouterTracker.INSTANCE.navigate(host, step);
        // A blank FlowCacheHost key falls back to the class name.
        assertEquals("home", cache.getString(key, "ssid"));
        assertTrue(cache.getBoolean(key, "bounded", false));

        cache.removeHost(host);
        assertEquals("", cache.getString(key, "ssid"));
    }
}
