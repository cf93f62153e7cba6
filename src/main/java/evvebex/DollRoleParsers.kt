/*
 * Registers DollRoleInfoParser as the only area parser, built on the areaDataParser delegate
 * inherited from PageDataParser; initParsers returns that same list.
 */
package evvebex

import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser

/**
 * 自定义角色约定 Area 解析器
 */
class DollRoleParsers : PageDataParser() {

    // 初始化解析器相关
    override val parsers: List<BaseAreaDataParser> = listOf(
        DollRoleInfoParser(areaDataParser)
    )

    fun initParsers(): List<BaseAreaDataParser> {
        return parsers
    }
}
