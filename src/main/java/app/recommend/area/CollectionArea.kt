/*
 * Abstract base for collection areas. It builds its area bean from the collection data's area ID
 * and passes it up to RecommendArea. Subclasses supply the collection ID, the subtitle and a
 * second item count.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 合辑模块的顶级基类，作为「专辑合辑」相关模块的统一抽象。
 */
abstract class CollectionArea(
    columnBean: SimpleColumnBean,
    val dataSourceType: DataSourceType,
    val ctAreaData: CollectionInfoPageAreaData,
    val fetchDataCounts: Int,
) : RecommendArea(
    columnBean,
    SimpleAreaBean(ctAreaData.areaID)
) {
    abstract val collectionId: String

    abstract val subTitle: String

    abstract val itemCount2: Int

    /**
     * Per-instance map from a string key to a list of audio items; it starts empty.
     */
    val groupedItems = mutableMapOf<String, List<AudioRefPageAreaData>>()

    /**
     * Each source type carries a numeric value and a text label.
     */
    enum class DataSourceType(val value: Int, val des: String) {
        RECOMMEND_CONFIG(1, "推荐"),
        ALGORITHM(2, "算法")
    }

}
