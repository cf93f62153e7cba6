package com.ralbetec.android.mvp.pageload.state;

import com.ralbetec.jalnoren.core.widget.state.loadsir.callback.Callback;

/**
 * Base of the app's page states (loading, empty, error); a subclass names its layout.
 */
public abstract class CommonBaseCallback extends Callback {
}
