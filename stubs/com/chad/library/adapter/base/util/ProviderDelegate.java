// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library, not served here): the registry of
// a MultipleItemRvAdapter's item providers, keyed by view type.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider<?, ?>> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider<?, ?> provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider<?, ?>> getItemProviders() {
        return mItemProviders;
    }
}
