// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): the 1.x RefreshLayout
// interface, handed on to the served 2.x one (com.scwang.smart), whose API it keeps.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    /** 1.x name of setEnableFooterFollowWhenNoMoreData. */
    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);
}
