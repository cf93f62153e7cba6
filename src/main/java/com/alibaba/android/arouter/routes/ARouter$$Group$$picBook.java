/*
 * Registers the picture-book album detail and landscape playback screens as activity routes in
 * group "picBook". The group match is case-sensitive, so these routes are kept apart from the
 * provider registered under "/picbook".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.picbook.book.album.PicBookAlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayLrcLandscapeActivity;

import java.util.Map;

/**
 * Route table of group "picBook", as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$picBook implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key, the path argument and the group "picBook" all share the same capitalised first
        // segment, "picBook".
        atlas.put("/picBook/album/detail", RouteMeta.build(RouteType.ACTIVITY, PicBookAlbumDetailActivity.class, "/picBook/album/detail", "picBook", null, -1, -2147483648));
        atlas.put("/picBook/book/play", RouteMeta.build(RouteType.ACTIVITY, PicBookPlayLrcLandscapeActivity.class, "/picBook/book/play", "picBook", null, -1, -2147483648));
    }
}
