/*
 * Shows one row of album cards that scrolls sideways, using a RecyclerView nested inside this page
 * item. onViewHolderCreated runs first for each outer holder: it registers the card layout, the
 * spacing and a fixed cover width on the inner list. bindData then attaches the per-card bind and
 * click handlers and hands the inner list its models. bindData relies on that earlier setup,
 * because it reaches the inner adapter through bindingAdapter. The lazily built screen width and
 * image options are shared by every holder this handler creates.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.renletra.RefAreaItem
import app.view.disableChangeAnimations
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindAudioCountVisibility
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.getCoverRatioLarge
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

/**
 * 「整列单行轮播」handler：横向单行列表，内嵌专辑卡片
 */
class RecommendAlbumSingleLineHorizontalHandler : BasePageItemHandler<RefAreaItem>() {

    /**
     * This is read on the first card creation and then cached, so it stays fixed for as long as
     * this handler instance lives.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    /**
     * One center-crop option set is built once and reused for every cover load.
     */
    private val requestOptions: RequestOptions by lazy {
        getCenterCropOptions()
    }

    override fun getViewType(): Int = R.layout.recommend_v2_item_album_horiznotal_rv

    override fun getItemClass() = RefAreaItem::class

    /**
     * A null item returns early, so any models the inner list already holds are left in place.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(m: RefAreaItem?) {
        if (m == null) {
            return
        }

        val columnBean = m.columnBean
        val rv = findView<RecyclerView>(R.id.rv_album_recommend)
        // The handlers are set again on every outer bind, so they capture the columnBean of the
        // current item.
        rv.bindingAdapter.run {

            // 绑定卡片数据
            onBind {
                val model = getModel<AudioAlbumPageAreaData>()

                // 封面图
                val iv = findView<MagicImageView>(R.id.iv_album_3_recommend)
                // The callback ignores its argument and loads the same picUrl into iv through
                // Glide, using the shared center-crop options.
                iv.loadImageWithCallback(model.picUrl) { _ ->
                    Glide.with(iv)
                        .load(model.picUrl)
                        .apply(requestOptions)
                        .into(iv)
                }

                // 标题
                val tvTitle = findView<TextView>(R.id.tv_album_3_child_title)
                val albumTitle = model.albumTitle
                // If albumTitle is blank, for example "  ", the title falls back to albumName;
                // otherwise albumTitle is shown unchanged.
                val titleText = if (albumTitle.isBlank()) model.albumName else albumTitle
                bindTitle(model.showFields, tvTitle, titleText)

                // 副标题
                val tvSubtitle = findView<TextView>(R.id.tv_album_3_child_subtitle)
                bindSubtitle(model.showFields, tvSubtitle, model.subTitle)

                // 标题/副标题位置调整
                val location = model.showFieldsLocation
                applyGravity(location, tvTitle, tvSubtitle)

                // 主题色着色
                ColumnThemeColorizer.applyTitleAndSubtitleColors(columnBean.pos, tvTitle, tvSubtitle)

                // 标签
                bindMarkTag(model.showFields, findView<ImageView>(R.id.tag_album_3_recommend), model.coverTag)

                // 集数
                val visibleAudioCount = findView<View>(R.id.group_audio_count)
                val tvAudioCount = findView<TextView>(R.id.story_album_3_item_tv_update_tips)
                // The count text is set only inside the block handed to bindAudioCountVisibility,
                // so whether it is formatted depends on that helper.
                bindAudioCountVisibility(model.showFields, visibleAudioCount) {
                    tvAudioCount.setText(
                        AudioCountFormatter.formatAudioCount(
                            model.isCompleted(),
                            model.audioCount,
                            model.clientTag
                        )
                    )
                }

                // This runs on the same container whose width was fixed in onCreate.
                AlbumItemClickHelper.applyCoverRatio(findView<View>(R.id.cl_album_3_icon), model)
            }

            // 点击
            onClick(R.id.cl_album_3_icon) {
                // The click reads the card through its base type and passes along the column
                // captured at the latest outer bind.
                val model = getModel<BaseAlbumPageAreaData>()
                with(AlbumItemClickHelper) { clickWithEmptyBundle(model, columnBean) }
            }
        }

        // 设置数据
        rv.models = m.refPageAreas
    }

    /**
     * This runs once per outer holder, before any bindData call on it.
     */
    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val rv = findView<RecyclerView>(R.id.rv_album_recommend)

        // 禁用动画
        rv.disableChangeAnimations()

        // 横向分割线
        rv.dividerSpace(getSectionSpacing(), DividerOrientation.HORIZONTAL)

        // 内嵌类型注册
        rv.setup {
            // Only this model type is given a card layout.
            addType<AudioAlbumPageAreaData>(R.layout.recommend_v2_item_album_child_3_horizontal)
            // 按屏幕宽度设置封面宽度
            onCreate {
                val lp = ConstraintProperties(findView<View>(R.id.cl_album_3_icon))
                // With a 1080 px screen and a ratio of 0.3, the cover width is 324 px; toInt drops
                // any fraction.
                lp.constrainWidth((screenWidth.toFloat() * getCoverRatioLarge()).toInt()).apply()
            }
        }
    }
}
