/*
 * Shows an AudioRefArea page item as a horizontal, scrolling row of course covers.
 * onViewHolderCreated sets up the inner RecyclerView once per holder: a horizontal linear layout,
 * 12dp spacing, no change animations, and one child type whose cover width is tied to the screen
 * width. bindData then uses the adapter that setup installed: it registers bind and click
 * callbacks and passes the area's pageAreas in as the models.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel

import android.view.View
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.recommend2.AudioRefArea
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import kotlin.reflect.KClass
import com.drake.brv.annotaion.DividerOrientation
import app.ui.intDpToPixels
import app.view.disableChangeAnimations

class RecommendJalrivelSingleLineHorizontalHandler :
    BasePageItemHandler<AudioRefArea>() {
    override fun getViewType(): Int {
        return layoutId
    }

    override fun getItemClass(): KClass<out AudioRefArea> {
        return dataClass
    }

    /**
     * Read on first use and then cached for as long as this handler lives, so later changes to the
     * screen width are not picked up.
     */
    private val screenWidthLazy by lazy {
        ScreenUtils.getScreenWidth()
    }

    /**
     * Built once and shared by every cover load in the inner list.
     */
    private val requestOptionsLazy by lazy {
        getCenterCropOptions()
    }

    private val requestOptions: RequestOptions
        get() = requestOptionsLazy

    private val screenWidth: Int
        get() = screenWidthLazy

    private val layoutId: Int = R.layout.recommend_v2_item_jalrivel_horiznotal_rv
    private val dataClass: KClass<AudioRefArea> = AudioRefArea::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: AudioRefArea?) {
        // A null item leaves the holder showing whatever it was bound to before.
        val model = item ?: return
        val area = model.columnBean
        findView<RecyclerView>(R.id.rv_jalrivel_recommend).apply {
            val rv = this
            // The callbacks are registered again on each outer bind, so the click handler captures
            // this bind's area rather than an older one.
            bindingAdapter.apply {
                onBind {
                    // Models that are not JalrivelCoursePageAreaData are skipped, so their views
                    // keep their layout defaults.
                    val data = _data as? JalrivelCoursePageAreaData ?: return@onBind
                    val ivCover = findView<MagicImageView>(R.id.iv_jalrivel_recommend)
                    // The lambda loads the same picUrl through Glide with the shared center-crop
                    // options.
                    ivCover.loadImageWithCallback(data.picUrl) {
                        Glide.with(ivCover)
                            .load(data.picUrl)
                            .apply(requestOptions)
                            .into(ivCover)
                    }
                }
                onClick(R.id.iv_jalrivel_recommend) {
                    // Rapid repeat taps are dropped before any other check runs.
                    if (ClickThrottle.isCalledTooQuickly()) {
                        return@onClick
                    }
                    if (context.isNetworkConnected()) {
                        return@onClick
                    }
                    val data =
                        _data as? JalrivelCoursePageAreaData ?: return@onClick
                    // When clickCommand is null, nothing happens; otherwise the outer area and an
                    // empty Bundle go with the click.
                    data.clickCommand?.handleClick(context, area, Bundle())
                }
            }
            model.pageAreas.let {
                // Assigning models replaces the whole inner list with this area's entries.
                rv.models = it
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        findView<RecyclerView>(R.id.rv_jalrivel_recommend).apply {
            disableChangeAnimations()
            dividerSpace(12.intDpToPixels(), DividerOrientation.HORIZONTAL)
            linear(RecyclerView.HORIZONTAL)
            setup {

                addType<JalrivelCoursePageAreaData>(R.layout.recommend_v2_item_jalrivel_horiznotal_child)
                // Runs once per child holder, not on every bind. On a 1080px-wide screen, 1080 ×
                // 0.856 = 924.48, which truncates to a 924px cover.
                onCreate {
                    // cover takes 85.6% of the screen width
                    ConstraintProperties(findView<View>(R.id.iv_jalrivel_recommend))
                        .constrainWidth((screenWidth * 0.856).toInt()).apply()
                }
            }
        }
    }
}
