package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.PicBookProviderModel;

import java.util.Map;

/**
 * Route table of group "picbook" (the picture-book source provider that PlaySourceController$$ARouter$$Autowired
 * injects), as ARouter's annotation processor writes it; a group of its own, apart from "picBook".
 */
public class ARouter$$Group$$picbook$$audio implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/picbook/audio/source/url", RouteMeta.build(RouteType.PROVIDER, PicBookProviderModel.class, "/picbook/audio/source/url", "picbook", null, -1, -2147483648));
    }
}
