/*
 * Generic RecyclerView view holder whose bindView hook does nothing unless overridden.
 */
package com.bytedance.auto.lite.base.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    public void bindView(T data) {

    }
}
