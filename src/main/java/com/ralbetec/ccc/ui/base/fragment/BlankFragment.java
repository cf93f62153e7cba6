/*
 * Provides a placeholder fragment: BaseFragment is handed a fixed blank layout through
 * getStatusLayoutId, and initView adds nothing to it.
 */
package com.ralbetec.ccc.ui.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.ccc.ui.base.BaseFragment;
import com.ralbetec.ccc.ui.base.R;

public class BlankFragment extends BaseFragment {
    @Override
    protected int getStatusLayoutId() {
        return R.layout.selsaria_common_blank;
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {

    }
}
