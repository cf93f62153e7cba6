/*
 * Registers the story part of group "listen": nine activity routes for playback, album lists and
 * details, recent updates, scenes, category detail and search, plus one provider. loadInto puts
 * one RouteMeta into the given map per path, keyed by that path. The same path string is repeated
 * as RouteMeta's path argument, and a mismatch between the key and that argument would leave the
 * route's recorded path out of step with the key used to find it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.album.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.album.AlbumListActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AreaAlbumListActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2;
import com.ralbetec.jalnoren.android.story.catedetail.CateDetailActivity;
import com.ralbetec.jalnoren.android.story.recent.RecentlyUpdateActivity;
import com.ralbetec.jalnoren.android.story.scenes.ScenesActivity;
import com.ralbetec.jalnoren.android.story.search.v2.SearchActivity;
import com.ralbetec.jalnoren.android.story.service.AudioAlbumServiceImpl;

import java.util.Map;

/**
 * Route table of group "listen", the story album, audio and search screens, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$listen$$story implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Order of insertion has no effect on lookup. Each route is found by its exact path key.
        atlas.put("/listen/audio/play", RouteMeta.build(RouteType.ACTIVITY, AudioPlayActivityV2.class, "/listen/audio/play", "listen", null, -1, -2147483648));
        atlas.put("/listen/area/albumModuleList", RouteMeta.build(RouteType.ACTIVITY, AudioAlbumActivity.class, "/listen/area/albumModuleList", "listen", null, -1, -2147483648));
        atlas.put("/listen/album/detail", RouteMeta.build(RouteType.ACTIVITY, AlbumDetailActivity.class, "/listen/album/detail", "listen", null, -1, -2147483648));
        atlas.put("/listen/album/list", RouteMeta.build(RouteType.ACTIVITY, AlbumListActivity.class, "/listen/album/list", "listen", null, -1, -2147483648));
        atlas.put("/listen/recently/update", RouteMeta.build(RouteType.ACTIVITY, RecentlyUpdateActivity.class, "/listen/recently/update", "listen", null, -1, -2147483648));
        atlas.put("/listen/scenes/main", RouteMeta.build(RouteType.ACTIVITY, ScenesActivity.class, "/listen/scenes/main", "listen", null, -1, -2147483648));
        // PROVIDER marks a service, not a screen. ARouter resolves such a route to a single
        // instance of the class, which it creates and initialises the first time it is asked for
        // and then reuses.
        atlas.put("/listen/audio_album_info_provider", RouteMeta.build(RouteType.PROVIDER, AudioAlbumServiceImpl.class, "/listen/audio_album_info_provider", "listen", null, -1, -2147483648));
        atlas.put("/listen/area/albumList", RouteMeta.build(RouteType.ACTIVITY, AreaAlbumListActivity.class, "/listen/area/albumList", "listen", null, -1, -2147483648));
        atlas.put("/listen/category/detail", RouteMeta.build(RouteType.ACTIVITY, CateDetailActivity.class, "/listen/category/detail", "listen", null, -1, -2147483648));
        atlas.put("/listen/search/main", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/listen/search/main", "listen", null, -1, -2147483648));
    }
}
