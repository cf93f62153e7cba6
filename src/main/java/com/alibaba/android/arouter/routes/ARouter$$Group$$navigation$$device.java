/*
 * Registers seven device-screen fragments under group "navigation". loadInto sends each path
 * through a private helper that fixes the route type and group, so every entry here is a FRAGMENT
 * route and only the path and class differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.ui.device.fragment.audiohost.detail.AudioLocalDetailFragment;
import com.ralbetec.ccc.ui.device.fragment.audiohost.detail.AudioOnlineDetailFragment;
import com.ralbetec.ccc.ui.device.fragment.audiohost.detail.AudioOnlineMapLocalDetailFragment;
import com.ralbetec.ccc.ui.device.fragment.memory.DeviceMemoryFragment;
import com.ralbetec.ccc.ui.device.fragment.readpackage.BookPackageDetailFragment;
import com.ralbetec.ccc.ui.device.fragment.readpackage.BookPackageListLocalFragment;
import com.ralbetec.ccc.ui.device.fragment.readpackage.BookPackageListOnlineFragment;

import java.util.Map;

/**
 * Route table of group "navigation", the device screens' fragments (NavRouterHolder's paths), as
 * ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$navigation$$device implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each call adds one FRAGMENT route keyed by its path. Repeating a path would replace the
        // class that was registered before it.
        put(atlas, "/navigation/device_memory", DeviceMemoryFragment.class);
        put(atlas, "/navigation/read_package_list_online", BookPackageListOnlineFragment.class);
        put(atlas, "/navigation/read_package_list", BookPackageListLocalFragment.class);
        put(atlas, "/navigation/read_package_detail", BookPackageDetailFragment.class);
        put(atlas, "/navigation/detail_local", AudioLocalDetailFragment.class);
        put(atlas, "/navigation/detail_online", AudioOnlineDetailFragment.class);
        put(atlas, "/navigation/detail_online_map_local", AudioOnlineMapLocalDetailFragment.class);
    }

    /**
     * Builds the RouteMeta with the same path used as the map key and with the fixed group
     * "navigation", so callers cannot make the two disagree. A non-fragment route would need a
     * direct atlas.put, because the type is fixed here.
     */
    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> fragment) {
        atlas.put(path, RouteMeta.build(RouteType.FRAGMENT, fragment, path, "navigation", null, -1, -2147483648));
    }
}
