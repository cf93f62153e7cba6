/*
 * Builds banner areas from page data and loads banner images into MagicImageView. bindImage picks
 * a URL by data type and loadImageUrl passes it to MagicImageView.loadImageWithCallback. The
 * callback runs loadImage, which does the Glide load with the shared requestOptions.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import com.ralbetec.jalnoren.story.listen.R
import app.recommend.area.RatioListArea
import app.recommend.area.RatioPicArea
import app.recommend.area.RecommendArea

object RecommendImageHelper {

    private fun loadImage(recommendImg:MagicImageView,url:String,path:String){
        Glide.with(recommendImg.context).load(url).apply(requestOptions).into(recommendImg)
    }

    fun createBannerItem(
        banners: List<BasePageAreaData>,
        columnBean: SimpleColumnBean,
        bannerRatio: String,
        hasModuleTitle: Boolean,
        areaData: AreaData,
        inArea:Boolean=false
    ): RecommendArea {
        // Exactly one banner gives a single-picture RatioPicArea; zero or several give a
        // RatioListArea, so an empty list still yields a list area.
        val bannerItem: RecommendArea = if (banners.size == 1) {
            RatioPicArea(banners[0], columnBean, bannerRatio, hasModuleTitle).apply {
                // expanded mirrors inArea in both branches and is false by default.
                this.expanded = inArea
            }
        } else {
            RatioListArea(
                banners,
                columnBean,
                bannerRatio,
                hasModuleTitle,
                SimpleAreaBean(areaData.areaID)
            ).apply {
                this.expanded = inArea
            }
        }
        return bannerItem
    }

    fun bindImage(content: BasePageAreaData, recommendImg: MagicImageView) {
        // Branches are tested in order, so content matching several types takes the first. A type
        // matched by none loads nothing, and the view keeps its current image.
        when (content) {
            is JalrivelCoursePageAreaData -> {
                loadImageUrl(
                    recommendImg, if (!TextUtils.isEmpty(content.bannerPicUrl)) {
                        content.bannerPicUrl
                    } else {
                        content.picUrl
                    })
            }
            is UrlInfoPageAreaData -> {
                loadImageUrl(recommendImg, content.picUrl)
            }
            is RouteInfoPageAreaData -> {
                loadImageUrl(recommendImg, content.picUrl)
            }
            is BaseAlbumPageAreaData -> {
                loadImageUrl(
                    recommendImg,
                    if (!TextUtils.isEmpty(content.bannerPicUrl)) {
                        content.bannerPicUrl
                    } else {
                        content.picUrl
                    })
            }
            is AudioRefPageAreaData -> {
                loadImageUrl(recommendImg, content.picUrl)
            }
        }
    }

    /**
     * This is built once, when the object is first used and before any method body runs, so its
     * place below the methods does not matter. SIZE_ORIGINAL keeps the full source pixel size, and
     * RGB_565 is preferred to halve bitmap memory where no alpha is needed.
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.color.story_color_E6EBF0).error(R.color.story_color_E6EBF0)


    private fun loadImageUrl(recommendImg: MagicImageView, url: String) {
        recommendImg.loadImageWithCallback(url,{
            loadImage(recommendImg, url,it)
        })
    }
}
