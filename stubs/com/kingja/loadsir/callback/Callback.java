// Stand-in for LoadSir 1.3.8 (com.kingja.loadsir, not served here): one state view (loading, empty,
// error ...) that a LoadService can show over its target: its layout, whether the target stays
// visible beneath it, and what happens when it is shown or hidden. Written from the app's callers.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** The layout of this state. */
    protected abstract int onCreateView();

    public final View inflate(Context context) {
        return View.inflate(context, onCreateView(), null);
    }

    /** Whether the target (the success content) stays visible while this state shows. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** The state's view was just shown. */
    public void onAttach(Context context, View view) {
    }

    /** The state's view was just hidden. */
    public void onDetach() {
    }
}
