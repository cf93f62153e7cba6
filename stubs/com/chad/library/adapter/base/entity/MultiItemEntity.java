// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library, not served here): an item that
// names the view type (and so the layout) a BaseMultiItemQuickAdapter draws it with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
