/*
 * Forwards fragment ignore checks, timed events, index changes and lifecycle events to static
 * FragmentEventDispatcher helpers, passing itself as the listener, and keeps no state of its own.
 */
package app.browser2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.lifecycle.FragmentEventDispatcher;
import app.lifecycle.FragmentEventListener;

public class BrowserDepthInteraction implements FragmentEventListener {

    @Override
    public boolean shouldIgnoreFragment(Fragment fragment) {
        return FragmentEventDispatcher.shouldIgnoreFragment(this, fragment);
    }

    @Override
    public void onTimedEvent(Object fragmentEvent, String event, long eventEnd) {
        FragmentEventDispatcher.dispatchTimed(this, fragmentEvent, event, eventEnd);
    }

    /**
     * Left empty, so data events are dropped rather than forwarded to the dispatcher.
     */
    @Override
    public void onDataEvent(Object fragmentEvent, Object data, Object data2) {

    }

    @Override
    public void onIndexChanged(int index) {
        FragmentEventDispatcher.dispatchIndex(this, index);
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        FragmentEventDispatcher.dispatchEvent(this, event);
    }
}
