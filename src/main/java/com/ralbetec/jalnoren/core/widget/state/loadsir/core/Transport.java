package com.ralbetec.jalnoren.core.widget.state.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Prepares a state view (texts, images, click handlers) before it is shown.
 */
public interface Transport {
    void order(Context context, View view);
}
