/*
 * Registers the device player's services under group "mall": three provider routes and one
 * activity route for scanning a QR code. Each entry's map key and path argument are the same
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.mall.player.v3.player.ElreZoActionForARoute;
import com.ralbetec.ccc.capture.CaptureActivity;
import com.ralbetec.ccc.mall.player.DeviceMediaApiServiceImpl;
import com.ralbetec.ccc.mall.player.common.popup.DeviceChooseApiService;

import java.util.Map;

/**
 * Route table of group "mall", the device player's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$mall$$device implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mall/path_service_media", RouteMeta.build(RouteType.PROVIDER, DeviceMediaApiServiceImpl.class, "/mall/path_service_media", "mall", null, -1, -2147483648));
        // This is the only ACTIVITY entry in the table. Navigating here starts the capture screen,
        // while the other three paths resolve to provider instances.
        atlas.put("/mall/path_activity_qrcode_scan", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/mall/path_activity_qrcode_scan", "mall", null, -1, -2147483648));
        atlas.put("/mall/path_device_play_action", RouteMeta.build(RouteType.PROVIDER, ElreZoActionForARoute.class, "/mall/path_device_play_action", "mall", null, -1, -2147483648));
        atlas.put("/mall/path_service_device_choose", RouteMeta.build(RouteType.PROVIDER, DeviceChooseApiService.class, "/mall/path_service_device_choose", "mall", null, -1, -2147483648));
    }
}
