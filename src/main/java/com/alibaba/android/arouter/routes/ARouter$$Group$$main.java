/*
 * Registers the app's two top-level activities, main and splash, under group "main". Each is keyed
 * by its path, and the group string matches the paths' first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.main.SplashActivity;

import java.util.Map;

/**
 * Route table of group "main", as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", null, -1, -2147483648));
        atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splash", "main", null, -1, -2147483648));
    }
}
