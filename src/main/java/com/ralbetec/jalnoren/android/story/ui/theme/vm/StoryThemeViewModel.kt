/*
 * Sets up a recommend page view model for a theme page. At construction it tags the inherited
 * column bean with a ThemePage built from that bean's id. Before each data parse, it renames the
 * column from the field data's page title.
 */
package com.ralbetec.jalnoren.android.story.ui.theme.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.analytics.ThemePage
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.viewmodel.RecommendPageViewModel
import app.recommend.area.RecommendArea

@SuppressLint("StaticFieldLeak")
class StoryThemeViewModel(val ctx: Context, lifecycleOwner: LifecycleOwner) :
    RecommendPageViewModel(ctx, lifecycleOwner) {

    init {
        columnBean.page = ThemePage(columnBean.id)
    }

    /**
     * The columnBean parameter shadows the inherited property, so the rename below acts on the
     * bean passed in.
     */
    override fun onBeforeParseData(
        index: Int,
        dataList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean,
        fieldData: JsonObject
    ) {
        // A missing pageTitle field gives an empty string. For example, a title of "Sleep"
        // produces the name themePage_Sleep.
        val pageTitle = fieldData.get("pageTitle")?.asString.orEmpty()
        // Keep the column name unchanged when the page has no title
        columnBean.takeIf { pageTitle.isNotEmpty() }?.name = "themePage_$pageTitle"
    }
}
