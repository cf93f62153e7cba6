package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.SleepVerticalActivity;

import java.util.Map;

/**
 * Route table of group "main", the sleep screen's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$main$$sleep implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepVerticalActivity.class, "/main/sleep", "main", null, -1, -2147483648));
    }
}
