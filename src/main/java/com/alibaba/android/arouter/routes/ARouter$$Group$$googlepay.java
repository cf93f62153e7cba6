/*
 * Registers one activity route, /googlepay/pay_activity, which opens GooglePayHostActivity, in
 * group googlepay.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.xbg.gp.ui.GooglePayHostActivity;

import java.util.Map;

/**
 * Route table of group "googlepay", as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$googlepay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // No parameter types are declared, so ARouter's autowiring injects no typed extras into
        // this activity from the route.
        atlas.put("/googlepay/pay_activity", RouteMeta.build(RouteType.ACTIVITY, GooglePayHostActivity.class, "/googlepay/pay_activity", "googlepay", null, -1, -2147483648));
    }
}
