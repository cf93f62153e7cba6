/*
 * LoadSir network-error state: inflates the network error layout and keeps the success content
 * hidden while it is active.
 */
package com.ralbetec.ccc.ui.base.status;

import com.kingja.loadsir.callback.Callback;
import com.ralbetec.ccc.ui.base.R;

public class NetworkErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.selsaria_status_network_error;
    }

    @Override
    public boolean getSuccessVisible() {
        return false;
    }
}
