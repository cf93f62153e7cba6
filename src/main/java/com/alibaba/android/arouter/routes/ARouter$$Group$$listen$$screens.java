/*
 * Adds three activity routes to group "listen": collection, radio station and theme list. Each
 * entry is keyed by its path, and the group string is the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.ui.collection.CollectionActivity;
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity;
import com.ralbetec.jalnoren.android.story.ui.theme.StoryThemeActivity;

import java.util.Map;

/**
 * Route table of group "listen", the collection, radio station and theme screens, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$listen$$screens implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/listen/collection", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/listen/collection", "listen", null, -1, -2147483648));
        // Only this path has the "/listen/audio" prefix in this table. The "/listen/audio/play"
        // route lives in the story table of the same group.
        atlas.put("/listen/audio/radio_station", RouteMeta.build(RouteType.ACTIVITY, RadioStationActivity.class, "/listen/audio/radio_station", "listen", null, -1, -2147483648));
        atlas.put("/listen/themeList", RouteMeta.build(RouteType.ACTIVITY, StoryThemeActivity.class, "/listen/themeList", "listen", null, -1, -2147483648));
    }
}
