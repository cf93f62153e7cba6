/*
 * Registers the single base route, mapping /base/common/webview to CommonWebViewActivity as an
 * activity in group base.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;

import java.util.Map;

/**
 * Route table of group "base", as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$base implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group argument matches the path's first segment, base, which ARouter needs to find
        // this table when the path is navigated to.
        atlas.put("/base/common/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/base/common/webview", "base", null, -1, -2147483648));
    }
}
