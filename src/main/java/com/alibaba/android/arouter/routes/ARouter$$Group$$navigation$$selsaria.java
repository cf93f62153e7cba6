/*
 * Registers the five step fragments of the device set-up flow under group "navigation". A private
 * helper fixes each entry's type as FRAGMENT and its group, and uses the path as both key and path
 * argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.ui.fragment.v2.DeviceBleScanFragmentV2;
import com.ralbetec.ccc.ui.fragment.v2.DeviceSelsariaPowerOnGuideFragment;
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigFragmentV2;
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2;
import com.ralbetec.ccc.ui.fragment.v2.DeviceSelsariaPresentationFragmentV2;

import java.util.Map;

/**
 * Route table of group "navigation", the device set-up flow's step fragments (SelsariaV2Activity's
 * flow routes), as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$navigation$$selsaria implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The order of these calls does not fix the order of the flow's steps. Each route is
        // looked up on its own by path.
        put(atlas, "/navigation/power_on_guide", DeviceSelsariaPowerOnGuideFragment.class);
        put(atlas, "/navigation/presentationV2", DeviceSelsariaPresentationFragmentV2.class);
        put(atlas, "/navigation/device_bluetooth_listV2", DeviceBleScanFragmentV2.class);
        put(atlas, "/navigation/device_wifi_configV2", DeviceWifiConfigFragmentV2.class);
        put(atlas, "/navigation/device_wifi_config_resultV2", DeviceWifiConfigResultFragmentV2.class);
    }

    /**
     * This repeats the helper of the other "navigation" table. Both helpers must keep the group
     * string "navigation" for their routes to share that group.
     */
    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> fragment) {
        atlas.put(path, RouteMeta.build(RouteType.FRAGMENT, fragment, path, "navigation", null, -1, -2147483648));
    }
}
