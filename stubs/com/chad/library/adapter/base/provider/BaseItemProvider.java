// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library, not served here): one row kind of a
// MultipleItemRvAdapter: its view type, its layout and how an item is bound to it.
package com.chad.library.adapter.base.provider;

import android.content.Context;


import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The context of the row being bound, set by the adapter before each convert(). */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
