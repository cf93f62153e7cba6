package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.download.service.DownloadServicePresenter;

import java.util.Map;

/**
 * Route table of group "story", the download part, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$story$$download implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/story/download/impl", RouteMeta.build(RouteType.PROVIDER, DownloadServicePresenter.class, "/story/download/impl", "story", null, -1, -2147483648));
    }
}
