/*
 * Holds one shared instance that forwards each state request to a PageStateHelper, seen only
 * through the PageStateProvider interface. The only change on the way is in showError, which
 * adapts a page's RetryListener to the ReloadListener the provider takes.
 */
package stateview;

import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.jalnoren.base.PageStateHelper;

import pagestate.PageStateProvider;
import pagestate.ReloadListener;

/**
 * Entry point the base pages use for their empty, error and loading states; the base module's
 * PageStateHelper draws them.
 */
public class StateViewManager {
    private static final StateViewManager INSTANCE = new StateViewManager();

    private final PageStateProvider provider = new PageStateHelper();

    public static StateViewManager getInstance() {
        return INSTANCE;
    }

    public void showLoading(CommonState commonState) {
        provider.showLoading(commonState);
    }

    public void showError(CommonState commonState, String describe, final RetryListener retryListener) {
        // A null retry listener becomes a null reload listener, so no wrapper is made that would
        // call onRetry on null.
        ReloadListener reload = retryListener == null ? null : new ReloadListener() {
            @Override
            public void onReload() {
                retryListener.onRetry();
            }
        };
        provider.showError(commonState, describe, reload);
    }

    public void showEmpty(CommonState commonState, String describe, boolean showDefaultTopGradient) {
        provider.showEmpty(commonState, describe, showDefaultTopGradient);
    }
}
