/*
 * Fills ARouter's route map with the mine tab's fragment and its ten activity routes: settings,
 * quality and cache choices, downloads, collection and recently played. loadInto only puts entries
 * into the map it is given. Lookup uses the whole path string as the key, and the group string
 * "listen" matches each path's first segment. Because Map.put replaces an existing value, a path
 * registered again here or in another "listen" table overwrites the entry that was put earlier.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.story.mine.MineFragmentV2;
import com.ralbetec.jalnoren.android.story.mine.collection.MineCollectionActivity;
import com.ralbetec.jalnoren.android.story.mine.download.MineDownloadActivity;
import com.ralbetec.jalnoren.android.story.mine.download.MineDownloadManagerActivity;
import com.ralbetec.jalnoren.android.story.mine.recently.MineRecentlyPlayedActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingAboutUsActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingDownloadCacheActivity;
import com.ralbetec.jalnoren.android.story.setting.StoryQualityChooseActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity;
import com.ralbetec.jalnoren.android.story.setting.feedback.StorySettingFeedBackV2Activity;

import java.util.Map;

/**
 * Route table of group "listen", the mine tab and its settings screens, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$listen$$mine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // FRAGMENT is the only type in this table that is not an activity. Navigating to this
        // route yields an instance of the fragment class, and nothing is started, so callers must
        // attach the fragment themselves.
        atlas.put("/listen/mine/main", RouteMeta.build(RouteType.FRAGMENT, MineFragmentV2.class, "/listen/mine/main", "listen", null, -1, -2147483648));
        // The settings paths sit under "/listen/setting" and not under "/listen/mine". They still
        // belong to group "listen", because only the first path segment has to agree with the
        // group string.
        atlas.put("/listen/setting/main", RouteMeta.build(RouteType.ACTIVITY, StorySettingActivity.class, "/listen/setting/main", "listen", null, -1, -2147483648));
        atlas.put("/listen/setting/about_us", RouteMeta.build(RouteType.ACTIVITY, StorySettingAboutUsActivity.class, "/listen/setting/about_us", "listen", null, -1, -2147483648));
        atlas.put("/listen/setting/play_and_download", RouteMeta.build(RouteType.ACTIVITY, StorySettingPlayAndDownloadActivity.class, "/listen/setting/play_and_download", "listen", null, -1, -2147483648));
        atlas.put("/listen/setting/feedback", RouteMeta.build(RouteType.ACTIVITY, StorySettingFeedBackV2Activity.class, "/listen/setting/feedback", "listen", null, -1, -2147483648));
        atlas.put("/listen/quality_strategy", RouteMeta.build(RouteType.ACTIVITY, StoryQualityChooseActivity.class, "/listen/quality_strategy", "listen", null, -1, -2147483648));
        atlas.put("/listen/download_cache_setting", RouteMeta.build(RouteType.ACTIVITY, StorySettingDownloadCacheActivity.class, "/listen/download_cache_setting", "listen", null, -1, -2147483648));
        // "/listen/download" and "/listen/download/manager" are separate keys. Lookup is an exact
        // string match, so neither path ever resolves to the other's activity.
        atlas.put("/listen/download", RouteMeta.build(RouteType.ACTIVITY, MineDownloadActivity.class, "/listen/download", "listen", null, -1, -2147483648));
        atlas.put("/listen/download/manager", RouteMeta.build(RouteType.ACTIVITY, MineDownloadManagerActivity.class, "/listen/download/manager", "listen", null, -1, -2147483648));
        atlas.put("/listen/mine/collection", RouteMeta.build(RouteType.ACTIVITY, MineCollectionActivity.class, "/listen/mine/collection", "listen", null, -1, -2147483648));
        atlas.put("/listen/mine/recently", RouteMeta.build(RouteType.ACTIVITY, MineRecentlyPlayedActivity.class, "/listen/mine/recently", "listen", null, -1, -2147483648));
    }
}
