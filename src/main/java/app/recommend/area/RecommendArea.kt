/*
 * Base for the area classes. It holds the column bean and an optional area bean, supplies an item
 * count through ItemCountProvider, and receives bind and recycle callbacks through
 * ViewHolderCallback.
 */
package app.recommend.area

import adapter.ViewHolderCallback
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.ItemCountProvider
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 可被获取，展现，的个体区域，
 */
abstract class RecommendArea(
    val columnBean: SimpleColumnBean,//栏目数据
    val areaBean: SimpleAreaBean? = null,//模块数据
) : ItemCountProvider, ViewHolderCallback{

    private var isVisible = false

    /** The grid columns this area takes; null takes the whole row. */
    open val spanSize: Int? get() = null
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
        isVisible = false
    }

    override fun onRecycle(holder: BindingAdapter.BindingViewHolder) {
        isVisible = true
    }

    /**
     * Joins with an underscore: module "A" and title "B" give "A_B", and empty inputs still keep
     * the underscore.
     */
    fun joinTitle(moduleName: String, headTitle: String):String {
        return "${moduleName}_${headTitle}"
    }

}
