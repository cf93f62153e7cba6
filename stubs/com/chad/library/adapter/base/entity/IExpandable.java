// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library, not served here): an item with
// sub-items that can be shown (expanded) or hidden, at a nesting level.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
