package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.audio.miniplayer.MiniBarPlayerFragment;

import java.util.Map;

/**
 * Route table of group "listen", the mini player bar, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$listen$$miniplayer implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/listen/bottom/miniPlayer", RouteMeta.build(RouteType.FRAGMENT, MiniBarPlayerFragment.class, "/listen/bottom/miniPlayer", "listen", null, -1, -2147483648));
    }
}
