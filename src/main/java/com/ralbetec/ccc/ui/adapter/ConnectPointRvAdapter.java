/*
 * Binds NameProvider items to a row holding the name and either a connect icon or a progress
 * spinner. A named row shows the spinner only when its name equals connectingName, and taps on the
 * connect icon go to the adapter's child-click listener.
 */
package com.ralbetec.ccc.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.bean.NameProvider;

@SuppressLint("MissingPermission")
public abstract class ConnectPointRvAdapter<T extends NameProvider> extends BaseQuickAdapter<T, BaseViewHolder> {

    private String connectingName;

    public ConnectPointRvAdapter() {
        super(R.layout.selsaria_connect_point_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, T connectPoint) {
        String name = connectPoint.getName();
        // Items with no name show a blank row with both views hidden, so no tap reaches the listener.
        if (TextUtils.isEmpty(name)) {
            baseViewHolder.setText(R.id.tv_connect_point_name, name);
            baseViewHolder.setVisible(R.id.iv_connect_point_connect, false);
            baseViewHolder.setVisible(R.id.pb_connect_point_connecting, false);
            return;
        }
        baseViewHolder.setText(R.id.tv_connect_point_name, name);
        // When connectingName is null, no name equals it, so each named row shows the connect
        // icon.
        boolean isConnecting = name.equals(connectingName);
        baseViewHolder.setVisible(R.id.iv_connect_point_connect, !isConnecting);
        baseViewHolder.setVisible(R.id.pb_connect_point_connecting, isConnecting);
        // Registered only for named rows, which are also the only rows whose connect icon is
        // visible.
        baseViewHolder.addOnClickListener(R.id.iv_connect_point_connect);
    }
}
