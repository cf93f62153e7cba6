/*
 * Static entry points that take a FragmentEventListener but never call it; null listeners are
 * accepted and nothing is dispatched.
 */
package app.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * {@link FragmentEventListener} 的默认实现，均不做处理
 */
public final class FragmentEventDispatcher {

    public static void dispatchEvent(FragmentEventListener listener,
                                     Lifecycle.Event event) {
    }

    /**
     * Returning false here means this helper filters out no fragment, whatever listener is passed.
     */
    public static boolean shouldIgnoreFragment(FragmentEventListener listener,
                                               Fragment fragment) {
        return false;
    }

    public static void dispatchIndex(FragmentEventListener listener,
                                     int index) {
    }

    public static void dispatchTimed(FragmentEventListener listener,
                                     Object eventData,
                                     String key,
                                     long timestamp) {
    }
}
