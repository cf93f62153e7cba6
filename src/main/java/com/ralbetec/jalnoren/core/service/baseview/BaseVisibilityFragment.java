package com.ralbetec.jalnoren.core.service.baseview;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseFragment that knows whether the user really sees it: resumed, not hidden, its visible hint
 * set, and its parent visible when it registered with a parent BaseVisibilityFragment through
 * addOnVisibilityChangedListener. Changes fire onVisible/onInvisible (and so the lazy load) and are
 * passed on to the registered children. Its presenter comes from initPresenter or createPresenter.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseVisibilityFragment extends BaseFragment
        implements OnVisibilityChangedListener {

    private final List<OnVisibilityChangedListener> visibilityListeners = new ArrayList<>();
    private boolean parentVisible = true;

    @Override
    protected IPresenter createPresenter() {
        return initPresenter();
    }

    protected IPresenter initPresenter() {
        return null;
    }

    public void addOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
            listener.onVisibilityChanged(userVisible);
        }
    }

    public void removeOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        parentVisible = visible;
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super has already set userVisible from the hint alone; when the check finds no change
        // from that, the children are still told the current state.
        boolean hinted = userVisible;
        checkVisibility();
        if (userVisible == hinted) {
            notifyVisibility(userVisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    private void checkVisibility() {
        dispatchVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
        notifyVisibility(visible);
    }

    private void notifyVisibility(boolean visible) {
        for (OnVisibilityChangedListener listener : new ArrayList<>(visibilityListeners)) {
            listener.onVisibilityChanged(visible);
        }
    }
}
