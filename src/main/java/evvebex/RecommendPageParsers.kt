/*
 * Registers nine area parsers for the recommend page, three from this package and six from the
 * page-engine and device packages. Each is constructed with the areaDataParser delegate inherited
 * from PageDataParser. initParsers hands back this same list instance rather than building a new
 * one.
 */
package evvebex

import com.ralbetec.jalnoren.android.story.device.DeviceFunctionAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.RecommendAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.JalrivelCourseAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AudioAlbumAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.CollectionInfoAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.RouteInfoAreaParser

/**
 * 自定义各类约定 Area 解析器
 */
class RecommendPageParsers : PageDataParser() {

    // 初始化解析器相关
    override val parsers: List<BaseAreaDataParser> = listOf(
        DeviceListParser(areaDataParser),
        QuickEntryParser(areaDataParser),
        DeviceFunctionAreaParser(areaDataParser),
        RecommendAreaParser(areaDataParser),
        AudioAlbumAreaParser(areaDataParser),
        JalrivelCourseAreaParser(areaDataParser),
        NotificationParser(areaDataParser),
        CollectionInfoAreaParser(areaDataParser),
        RouteInfoAreaParser(areaDataParser)
    )

    fun initParsers(): List<BaseAreaDataParser> {
        return parsers
    }
}
