/*
 * Renders settings rows of mixed kinds by handing each SettingInfoItem to a row provider chosen by
 * its viewType. The constructor starts with no data and completes the library setup, which
 * registers the nine providers listed in registerItemProvider. Rows are supplied later through
 * setNewData.
 */
package com.ralbetec.jalnoren.android.story.setting.provider;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;

import setting.ExpandActionItemProvider;
import setting.ActionItemProvider;
import setting.CancelAccountItemProvider;
import setting.ExpandGapItemProvider;
import setting.GapItemProvider;
import setting.ExpandRadioItemProvider;
import setting.RadioImageItemProvider;
import setting.SwitchItemProvider;
import setting.TextItemProvider;

import app.view.RecyclerViewKt;

/**
 * 设置页
 */
public class SettingFormAdapter extends MultipleItemRvAdapter<SettingInfoItem, BaseViewHolder> {

    public SettingFormAdapter() {
        // No data yet; rows arrive later through setNewData.
        super(null);
        // Must run in the constructor: it creates mProviderDelegate and calls
        // registerItemProvider, so no provider exists before it.
        finishInitialize();
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Applied after the base binding so it acts on the list the adapter is now attached to.
        RecyclerViewKt.disableChangeAnimations(recyclerView);
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ExpandActionItemProvider());
        mProviderDelegate.registerProvider(new ActionItemProvider());
        mProviderDelegate.registerProvider(new ExpandGapItemProvider());
        mProviderDelegate.registerProvider(new GapItemProvider());
        mProviderDelegate.registerProvider(new ExpandRadioItemProvider());
        mProviderDelegate.registerProvider(new SwitchItemProvider());
        mProviderDelegate.registerProvider(new CancelAccountItemProvider());
        mProviderDelegate.registerProvider(new RadioImageItemProvider());
        mProviderDelegate.registerProvider(new TextItemProvider());
    }

    @Override
    protected int getViewType(SettingInfoItem item) {
        // The item's own field decides the layout, so callers must set viewType to a value that
        // one of the registered providers handles.
        return item.viewType;
    }
}
