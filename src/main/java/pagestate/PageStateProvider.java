package pagestate;

import com.ralbetec.android.mvp.pageload.state.CommonState;

/**
 * Draws the empty, error and loading states of a page into its CommonState.
 */
public interface PageStateProvider {

    void showEmpty(CommonState commonState, String describe, boolean showDefaultTopGradient);

    void showError(CommonState commonState, String describe, ReloadListener reloadListener);

    void showLoading(CommonState commonState);
}
