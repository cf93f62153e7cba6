package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.push.PushProvider;

import java.util.Map;

/**
 * Route table of group "main", the push provider's share (the app's IPushProvider, which the push module
 * reaches through PushProviderManager), as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$main$$push implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/push_provider", RouteMeta.build(RouteType.PROVIDER, PushProvider.class, "/main/push_provider", "main", null, -1, -2147483648));
    }
}
