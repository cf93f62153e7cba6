package app.recommend.modules

import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.JalrivelCourseAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.RecommendAreaParser

class RecommendPageModules : PageDataParser() {

    /**
     * Two different JalrivelCourseAreaParser classes are used here. The one from the content package
     * is written fully qualified because the imported one already takes the simple name.
     */
    private val modules: List<BaseAreaDataParser> =
        listOf(
            JalrivelCourseAreaParser(this.areaDataParser),
            RecommendAreaParser(this.areaDataParser),
            com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.JalrivelCourseAreaParser(
                areaDataParser
            ),
        )

    override val parsers: List<BaseAreaDataParser> = modules
}
