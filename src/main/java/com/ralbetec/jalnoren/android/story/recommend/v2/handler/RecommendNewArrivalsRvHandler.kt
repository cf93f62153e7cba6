/*
 * Binds a home-page card of newest albums: each AlbumArea fills a horizontal inner RecyclerView
 * with AudioRefPageAreaData items. onViewHolderCreated configures the inner list and its adapter
 * once per outer holder. bindData then tags the inner RecyclerView with the AlbumArea and replaces
 * the adapter models. The inner click and bind callbacks read that tag to get the column for the
 * open label and title colours, so bindData must run before the inner items are bound.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recommend.area.AlbumArea
import app.toast.ClickThrottle
import app.ui.Dimens
import app.view.disableChangeAnimations
import app.view.isTablet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.command.openByAlbumId
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.sizeAuthorView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import uiutil.colorSpan

/**
 * 首页二代 最新上架card
 */
class RecommendNewArrivalsRvHandler() : BasePageItemHandler<AlbumArea>() {
    /**
     * Lazy, so the centre-crop options are built on first use in onBind and then reused by every
     * cover load of this handler.
     */
    private val requestOptionsLazy = lazy { getCenterCropOptions() }
    override fun getViewType(): Int = R.layout.recommend_v2_item_new_arrivals_rv
    override fun getItemClass(): KClass<AlbumArea> = AlbumArea::class

    /**
     * Runs once per outer holder, so the inner adapter, dividers and layout manager are not
     * rebuilt on rebinds.
     */
    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        findView<RecyclerView>(R.id.new_arrivals_rv).run {
            disableChangeAnimations()
            // 12dp spacing is added twice; the second call sets the vertical orientation
            // explicitly.
            dividerSpace(
                Dimens.intDpToPixels(12)
            )
            dividerSpace(
                Dimens.intDpToPixels(12),
                DividerOrientation.VERTICAL
            )
            // 0 is RecyclerView.HORIZONTAL, so items scroll sideways.
            linear(
                0
            )
            setup {
                addType<AudioRefPageAreaData>(R.layout.recommend_v2_item_new_arrivals_rv_child)
                onClick(R.id.item_new_arrival_rv) {
                    // Repeated taps inside the throttle window are ignored before any navigation
                    // happens.
                    if (ClickThrottle.isCalledTooQuickly()) return@onClick
                    val data = getModel<AudioRefPageAreaData>()
                    // The cast throws if no AlbumArea is tagged under view_bind_data.
                    val area = getTag(R.id.view_bind_data) as AlbumArea
                    // The source label is the column name plus a fixed suffix, so "Kids" gives
                    // "Kids-最新上架".
                    data.openByAlbumId(
                        context,
                        "${area.columnBean.name}${"-最新上架"}",
                        area.columnBean
                    )
                }
                onCreate {
                    // 设置尺寸
                    val child = findView<View>(R.id.new_arrivals_child)
                    // Tablet width factor is 2.56 × 1.2 = 3.072 against 3.2 on phones; the second
                    // factor is 0.55 against 0.95.
                    sizeAuthorView(
                        child,
                        if (isTablet()) {
                            2.56f * 1.2f
                        } else {
                            3.2f
                        },
                        if (isTablet()) {
                            0.55f
                        } else {
                            0.95f
                        }
                    )
                }
                onBind {
                    // Reads the AlbumArea that bindData set on this inner RecyclerView.
                    val area = (this@run.getTag(R.id.view_bind_data) as AlbumArea)
                    val data = getModel<AudioRefPageAreaData>()
                    val ivCover = findView<MagicImageView>(R.id.iv_new_arrival)

                    // The callback loads the same picUrl through Glide with the shared centre-crop
                    // options; its model argument is unused.
                    ivCover.loadImageWithCallback(data.picUrl, { model ->
                        Glide.with(ivCover)
                            .load(data.picUrl)
                            .apply(requestOptions)
                            .into(ivCover)
                    })

                    val tvTitle = findView<TextView>(R.id.tv_new_arrival_title)
                    tvTitle.text = data.audioName
                    val tvSubTitle = findView<TextView>(R.id.tv_new_arrival_msg)
                    tvSubTitle.text = buildSubtitle(data.albumName)

                    // Title and subtitle colours depend on the column's pos.
                    ColumnThemeColorizer.applyTitleAndSubtitleColors(
                        area.columnBean.pos,
                        tvTitle,
                        tvSubTitle
                    )

                    val mViewNewArrivalsDesc: View =
                        findView(R.id.wrapper_new_arrivals_desc)
                    val tvDesc: TextView =
                        findView(R.id.tv_new_arrival_desc)
                    // The view is picked only when subTitle is non-null and non-blank, so null, ""
                    // or "  " all hide the description.
                    val mTvNewArrivalsDesc =
                        data.subTitle?.takeIf { it.isNotBlank() }?.let {
                            tvDesc
                        }
                    if (mTvNewArrivalsDesc != null
                    ) {
                        mTvNewArrivalsDesc.text =
                            data.subTitle
                        mViewNewArrivalsDesc.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the wrapper's space.
                        mViewNewArrivalsDesc.visibility = View.INVISIBLE
                    }

                    //标签
                    val tagImageView = findView<ImageView>(R.id.tag_new_arrival)
                    // The tag image is decided from showFields and coverTag together.
                    bindMarkTag(data.showFields, tagImageView, data.coverTag)

                }
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(data: AlbumArea?) {
        // A null area returns early, leaving the tag and models from the previous bind in place.
        data?.let {
            findView<RecyclerView>(R.id.new_arrivals_rv).run {
                // The tag is set before the models so inner onBind calls triggered by the new
                // models find the current area.
                setTag(R.id.view_bind_data, data)
                bindingAdapter.models = data.albumAreaDataList
            }
        }

    }

    // 加载封面图片

    private val requestOptions: RequestOptions by requestOptionsLazy

    /**
     * Wraps the colorSpan result of albumName in a SpannableStringBuilder that holds only that one
     * part.
     */
    private fun buildSubtitle(albumName: String): CharSequence {
        val subtitleBuilder = SpannableStringBuilder()
        val part = albumName.colorSpan(R.color.story_color_828E99)
        subtitleBuilder.append(part)
        return subtitleBuilder
    }

}
