package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.mall.config.GlobalConfigDepositoryImpl;

import java.util.Map;

/**
 * Route table of group "mall", the global config depository's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$mall$$config implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mall/config_depository", RouteMeta.build(RouteType.PROVIDER, GlobalConfigDepositoryImpl.class, "/mall/config_depository", "mall", null, -1, -2147483648));
    }
}
