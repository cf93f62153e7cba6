/*
 * Adapter for function-group pager pages whose background is an animated FlexPagImageView. The
 * layout is chosen by isTablet when the view is inflated. Binding tags the view with the
 * FunctionGroupArea from setTagHolder and picks picUrl from the three supported data types. It
 * then ties the view to the host fragment's lifecycle and hands it the path.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.recommend.area.FunctionGroupArea
import adapter.BaseItemAdapter
import app.view.isTablet
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

class FunctionRecommendAdapter(private val host: Fragment) : BaseItemAdapter() {

    private var tagHolder: FunctionGroupArea? = null

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(
            if (isTablet()) {
                R.layout.recommend_item_function_vp_item_pad
            } else {
                R.layout.recommend_item_function_vp_item
            }, parent, false
        )
    }

    override fun onBindView(targetView: View, content: Any, position: Int) {
        targetView.tag = tagHolder
        content as BasePageAreaData
        val jalrivelBanner =
            targetView.findViewById<FlexPagImageView>(R.id.recommend_function_background)
        // Any other BasePageAreaData subtype yields an empty path; content that is not
        // BasePageAreaData fails the cast above.
        val path: String = when (content) {
            is UrlInfoPageAreaData -> {
                content.picUrl
            }
            is RouteInfoPageAreaData -> {
                content.picUrl
            }
            is CollectionInfoPageAreaData -> {
                content.picUrl
            }
            else -> ""
        }
        jalrivelBanner.bindLifecycle(host)
        jalrivelBanner.setAutoResumeEnable(true)
        // The lambda passed with the path calls pause() on the same view; when it runs is decided
        // by FlexPagImageView.
        jalrivelBanner.setPath(path) {
            jalrivelBanner.pause()
        }
    }

    internal fun setTagHolder(tagHolder: FunctionGroupArea) {
        this.tagHolder = tagHolder
    }
}
