package host;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * The screen that hosts a hybrid page: the page's business methods and features reach its context
 * and lifecycle through it, and send events to the page with sendEventAsync.
 */
public interface PageHost extends LifecycleOwner {

    Context getContext();

    void sendEventAsync(String eventCode, String params);
}
