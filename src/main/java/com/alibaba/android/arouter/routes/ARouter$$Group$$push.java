package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.push.PushPopupActivity;

import java.util.Map;

/**
 * Route table of group "push" (the push page that PushUtil opens for a message that comes while the app is
 * in front), as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$push implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/push/popup", RouteMeta.build(RouteType.ACTIVITY, PushPopupActivity.class, "/push/popup", "push", null, -1, -2147483648));
    }
}
