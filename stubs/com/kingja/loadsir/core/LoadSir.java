// Stand-in for LoadSir 1.3.8 (com.kingja.loadsir, not served here): the app-wide list of state
// callbacks (set once with beginBuilder().addCallback(..).commit()) and register(), which wraps a view
// so that those states can be shown in its place. Written from the app's callers.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultInstance = new LoadSir(new ArrayList<>());

    private final List<Class<? extends Callback>> callbacks;

    private LoadSir(List<Class<? extends Callback>> callbacks) {
        this.callbacks = callbacks;
    }

    public static LoadSir getDefault() {
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Puts a LoadService's layout where target stood; target stays inside it as the success content. */
    public <T extends View> LoadService<T> register(T target) {
        return new LoadService<>(target, callbacks);
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback.getClass());
            return this;
        }

        public void commit() {
            defaultInstance = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
