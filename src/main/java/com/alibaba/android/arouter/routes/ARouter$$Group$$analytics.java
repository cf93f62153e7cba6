package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.analytics.AnalyticsService;

import java.util.Map;

/**
 * Route table of group "analytics" (the analytics service that NetworkEventReporter looks up), as ARouter's
 * annotation processor writes it.
 */
public class ARouter$$Group$$analytics implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/analytics/service", RouteMeta.build(RouteType.PROVIDER, AnalyticsService.class, "/analytics/service", "analytics", null, -1, -2147483648));
    }
}
