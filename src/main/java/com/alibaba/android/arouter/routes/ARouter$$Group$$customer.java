/*
 * Registers one activity route, /customer/service, which opens CustomerServiceActivity, in group
 * customer.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.mine.CustomerServiceActivity;

import java.util.Map;

/**
 * Route table of group "customer", as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$customer implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The path's first segment matches the group argument, which ARouter needs to load this
        // table when the path is first navigated to.
        atlas.put("/customer/service", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceActivity.class, "/customer/service", "customer", null, -1, -2147483648));
    }
}
