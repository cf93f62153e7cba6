package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.cccprotocol.AudioServiceImpl;
import com.ralbetec.jalnoren.android.main.cccprotocol.BusinessProtocol;
import com.ralbetec.jalnoren.android.main.cccprotocol.LikeServiceImpl;

import java.util.Map;

/**
 * Route table of group "business", the app's share (the business protocol the device and NFC modules call,
 * and its services), as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$business$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/business/business_protocol", RouteMeta.build(RouteType.PROVIDER, BusinessProtocol.class, "/business/business_protocol", "business", null, -1, -2147483648));
        atlas.put("/business/audio_service", RouteMeta.build(RouteType.PROVIDER, AudioServiceImpl.class, "/business/audio_service", "business", null, -1, -2147483648));
        atlas.put("/business/like_service", RouteMeta.build(RouteType.PROVIDER, LikeServiceImpl.class, "/business/like_service", "business", null, -1, -2147483648));
    }
}
