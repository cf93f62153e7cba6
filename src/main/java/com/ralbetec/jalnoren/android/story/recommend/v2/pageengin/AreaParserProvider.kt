/*
 * Supplies the page parser with its fixed list of area parsers, one object per module kind. Each
 * one is built over the same areaDataParser. Five come from the content package and the other
 * eleven share this package.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AlbumFillAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AudioAlbumAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.CollectionInfoAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.RoleSceneAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.RouteInfoAreaParser

class AreaParserProvider : PageDataParser() {

    /**
     * Built once when the provider is constructed, in a fixed order. Each parser shown in this
     * document claims its module codes through supportsModule: DailyRecommendAreaParser claims two
     * codes, and the others claim one each.
     */
    override val parsers: List<BaseAreaDataParser> = listOf(
        FunctionEntranceAreaParser(areaDataParser),
        DailyRecommendAreaParser(areaDataParser),
        JalrivelCourseAreaParser(areaDataParser),
        RecentPlayAreaParser(areaDataParser),
        // 电台场景
        RadioSceneAreaParser(areaDataParser),
        RankAreaParser(areaDataParser),
        SleepAndWakeUpAreaParser(areaDataParser),
        RecommendAreaParser(areaDataParser),
        SceneAreaParser(areaDataParser),
        NewArrivalsAreaParser(areaDataParser),
        AlbumFillAreaParser(areaDataParser),
        AudioAlbumAreaParser(areaDataParser),
        RoleSceneAreaParser(areaDataParser),
        RadioStationAreaParser(areaDataParser),
        // 路由
        RouteInfoAreaParser(areaDataParser),
        // 集合
        CollectionInfoAreaParser(areaDataParser)
    )
}
