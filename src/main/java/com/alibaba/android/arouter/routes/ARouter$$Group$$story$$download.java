/*
 * Registers two download service providers under group "story". Each is keyed by its path, and the
 * group string matches the paths' first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.story.download.service.DownloadVideoServiceNative;

import java.util.Map;

/**
 * Route table of group "story", the download part, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$story$$download implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Both entries are PROVIDER routes. Each path resolves to a shared instance of its class,
        // created on first lookup, and no screen is started.
        atlas.put("/story/download/impl", RouteMeta.build(RouteType.PROVIDER, DownloadServicePresenter.class, "/story/download/impl", "story", null, -1, -2147483648));
        atlas.put("/story/download/native", RouteMeta.build(RouteType.PROVIDER, DownloadVideoServiceNative.class, "/story/download/native", "story", null, -1, -2147483648));
    }
}
