/*
 * Adapter for the pages of a multi-image banner: each page inflates one layout, carries the
 * RatioListArea given to setBanner as its view tag, and has its image loaded by
 * RecommendImageHelper.bindImage.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.recommend.area.RatioListArea
import adapter.BaseItemAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.story.listen.R

class BannerChildAdapter : BaseItemAdapter() {

    private var banner: RatioListArea? = null

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.recommend_v2_item_banner_child, parent, false
        )
    }

    override fun onBindView(targetView: View, content: Any, position: Int) {
        // The tag is null until setBanner runs, and each view gets whichever area was set last.
        targetView.tag = banner
        // Throws ClassCastException for content that is not BasePageAreaData.
        content as BasePageAreaData
        val recommendImg = targetView.findViewById<MagicImageView>(R.id.iv_recommend)
        RecommendImageHelper.bindImage(content, recommendImg)
    }

    internal fun setBanner(banner: RatioListArea) {
        this.banner = banner
    }
}
