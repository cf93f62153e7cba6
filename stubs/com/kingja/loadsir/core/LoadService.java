// Stand-in for LoadSir 1.3.8 (com.kingja.loadsir, not served here): switches one registered view
// between its own content (success) and the state views of the registered callbacks. Each service
// makes its own callback objects and inflates each state's layout once, on first use.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T extends View> {

    private final FrameLayout loadLayout;
    private final View successView;
    private final List<Class<? extends Callback>> registered;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(T target, List<Class<? extends Callback>> registered) {
        this.registered = registered;
        this.successView = target;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layout that holds the target and the state views. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        hideCurrent();
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * This runs on the calling thread, whereas LoadSir posts a call made off the main thread to
     * the main thread before switching.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        if (callbackClass.equals(current)) return;
        hideCurrent();
        Callback callback = callback(callbackClass);
        View view = view(callbackClass);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        successView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        current = callbackClass;
        callback.onAttach(view.getContext(), view);
    }

    /** Hands the state's view to transport now, so it can be filled in before it shows. */
    public LoadService<T> setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        View view = view(callbackClass);
        transport.order(view.getContext(), view);
        return this;
    }

    private void hideCurrent() {
        if (current == null) return;
        View view = views.get(current);
        if (view != null) view.setVisibility(View.GONE);
        callbacks.get(current).onDetach();
        current = null;
    }

    private Callback callback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            if (!registered.contains(callbackClass)) {
                throw new IllegalArgumentException(callbackClass.getSimpleName() + " is not registered with LoadSir");
            }
            try {
                // Each state object comes from its no-argument constructor, so a callback without
                // one fails here with IllegalStateException; LoadSir instead copies the registered
                // callback instance by serialising it.
                callback = callbackClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            callbacks.put(callbackClass, callback);
        }
        return callback;
    }

    private View view(Class<? extends Callback> callbackClass) {
        View view = views.get(callbackClass);
        if (view == null) {
            view = callback(callbackClass).inflate(loadLayout.getContext());
            view.setVisibility(View.GONE);
            // State views get no click listener here, so tapping one never reaches a reload
            // listener as it does in LoadSir.
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.put(callbackClass, view);
        }
        return view;
    }
}
