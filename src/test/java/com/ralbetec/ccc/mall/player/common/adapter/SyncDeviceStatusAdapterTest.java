/*
 * Checks that a SyncDeviceStatusAdapter receives PlayTimeoutEvents from the default EventBus only
 * while it is set on a RecyclerView. The test subclass binds nothing and records each device id
 * passed to onPlayTimeout.
 */
package com.ralbetec.ccc.mall.player.common.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import events.PlayTimeoutEvent;

/**
 * A device-status list hears of play timeouts while it shows on a list, and no more once it is taken off it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDeviceStatusAdapterTest {

    static class TimeoutAdapter extends SyncDeviceStatusAdapter<String> {
        final List<String> timeouts = new ArrayList<>();

        TimeoutAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }

        @Override
        protected void onPlayTimeout(String deviceId) {
            timeouts.add(deviceId);
        }
    }

    @Test
    public void aListTakenOffItsViewHearsNoMoreTimeouts() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        TimeoutAdapter adapter = new TimeoutAdapter();
        // Setting the adapter on the list is what starts delivery; no looper idle follows the
        // posts, so the test relies on delivery on the posting thread.
        list.setAdapter(adapter);
        EventBus.getDefault().post(new PlayTimeoutEvent("pen-1"));

        // Removing the adapter from the list stops delivery, so "pen-2" is not recorded.
        list.setAdapter(null);
        EventBus.getDefault().post(new PlayTimeoutEvent("pen-2"));

        assertEquals(List.of("pen-1"), adapter.timeouts);
    }
}
