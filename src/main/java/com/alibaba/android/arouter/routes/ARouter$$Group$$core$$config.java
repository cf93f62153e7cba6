package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.core.config.GlobalConfigService;

import java.util.Map;

/**
 * Route table of group "core", the config service's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$core$$config implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/core/config_service", RouteMeta.build(RouteType.PROVIDER, GlobalConfigService.class, "/core/config_service", "core", null, -1, -2147483648));
    }
}
