/*
 * LoadSir empty-data state: inflates the no-data layout and keeps the success content hidden while
 * it is active.
 */
package com.ralbetec.ccc.ui.base.status;

import com.kingja.loadsir.callback.Callback;
import com.ralbetec.ccc.ui.base.R;

public class NoDataCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.selsaria_status_no_data;
    }

    @Override
    public boolean getSuccessVisible() {
        return false;
    }
}
