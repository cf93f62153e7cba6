/*
 * Registers the device tab's three collection pages as activity routes in group "listen". Each
 * loadInto call adds one RouteMeta per path to the map ARouter supplies, and keys each entry by
 * the same string that is passed to RouteMeta.build as its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.device.book.BookAlbumAreaCollectionActivity;
import com.ralbetec.jalnoren.android.story.device.jalrivel.JalrivelCourseAreaCollectionActivity;
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.JalrivelResListActivity;

import java.util.Map;

/**
 * Route table of group "listen", the device tab's collection pages, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$listen$$device implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The trailing arguments are a null parameter-type map, priority -1 and extras
        // Integer.MIN_VALUE, which are the defaults of ARouter's @Route annotation. Every entry in
        // these tables uses the same three values.
        atlas.put("/listen/device/bookAlbumList", RouteMeta.build(RouteType.ACTIVITY, BookAlbumAreaCollectionActivity.class, "/listen/device/bookAlbumList", "listen", null, -1, -2147483648));
        atlas.put("/listen/device/jalrivelAreaCollectList", RouteMeta.build(RouteType.ACTIVITY, JalrivelCourseAreaCollectionActivity.class, "/listen/device/jalrivelAreaCollectList", "listen", null, -1, -2147483648));
        atlas.put("/listen/device/jalrivelResList", RouteMeta.build(RouteType.ACTIVITY, JalrivelResListActivity.class, "/listen/device/jalrivelResList", "listen", null, -1, -2147483648));
    }
}
