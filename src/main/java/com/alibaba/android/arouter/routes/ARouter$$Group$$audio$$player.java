package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.story.provider.audio.AudioUrlProvider;

import java.util.Map;

/**
 * Route table of group "audio", the player's share, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$audio$$player implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/audio/source/url", RouteMeta.build(RouteType.PROVIDER, AudioUrlProvider.class, "/audio/source/url", "audio", null, -1, -2147483648));
    }
}
