package com.ralbetec.jalnoren.core.widget.state.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * One page state (loading, empty, error, content) of a LoadLayout. The view comes from the layout
 * that onCreateView names, inflated once; a state with layout 0 shows the view it was given.
 */
public abstract class Callback {
    private View rootView;
    private Context context;
    private Listener listener;
    private boolean prepared;

    public Callback setCallback(View view, Context context, Listener listener) {
        this.rootView = view;
        this.context = context;
        this.listener = listener;
        return this;
    }

    /**
     * A fresh instance of the same state class, so one template can be set up on many layouts.
     */
    public Callback copy() {
        try {
            Constructor<? extends Callback> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return this;
        }
    }

    public View obtainRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
        }
        return rootView;
    }

    public View getRootView() {
        final View view = obtainRootView();
        if (!prepared && onCreateView() != 0) {
            prepared = true;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, view)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onReload(v);
                    }
                }
            });
            onViewCreate(context, view);
        }
        return view;
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Return true when the state handles a tap itself; otherwise the layout's listener reloads.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public interface Listener {
        void onReload(View v);
    }
}
