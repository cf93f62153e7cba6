/*
 * LoadSir loading state that inflates its own loading layout and hides the success content while
 * it is shown.
 */
package com.ralbetec.ccc.ui.base.status;

import com.kingja.loadsir.callback.Callback;
import com.ralbetec.ccc.ui.base.R;

public class LoadingCallback2 extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.selsaria_static_status_loading;
    }

    @Override
    public boolean getSuccessVisible() {
        return false;
    }
}
