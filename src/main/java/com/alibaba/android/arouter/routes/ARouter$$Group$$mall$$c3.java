package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.servicerouter.C3Service;

import java.util.Map;

/**
 * Route table of group "mall", the 3C service's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$mall$$c3 implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mall/3c_service", RouteMeta.build(RouteType.PROVIDER, C3Service.class, "/mall/3c_service", "mall", null, -1, -2147483648));
    }
}
