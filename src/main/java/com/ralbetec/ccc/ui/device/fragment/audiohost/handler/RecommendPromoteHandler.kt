/*
 * Binds a Promote item into the promote layout of a BRV binding adapter. Binding sets the image
 * container's dimension ratio from the item, then picks the banner or fallback picture URL and
 * loads it into the image view. The handler reports its layout resource as the view type and
 * Promote as its item class. When attached to an adapter, it registers a click listener on the
 * image.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.model.page.Promote
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import image.loadImage
import app.protocol.BusinessProtocolProvider
import kotlin.reflect.KClass

class RecommendPromoteHandler : BasePageItemHandler<Promote>() {
    private val promoteClass = Promote::class

    private val layoutId: Int

    init {
        layoutId = R.layout.selsaria_item_areas_promote
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        data: Promote?
    ) {

        if (data == null) {
            return
        }
        // 调整比例

        findView<View>(R.id.cl_iv_recommend).let { view ->
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            val set = ConstraintProperties(view)
            // The ratio is written only when it differs from the current layout params, but
            // apply() and requestLayout() run on every bind.
            if (lp.dimensionRatio != data.ratio) {
                set.dimensionRatio(data.ratio)
            }
            set.apply()
            // 强制请求重新布局以应用比例
            view.requestLayout()
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty or missing bannerPicUrl falls
        // back to picUrl.
        val realUrl =
            if (TextUtils.isEmpty(data.bannerPicUrl)) data.picUrl else data.bannerPicUrl

        val iv = findView<MagicImageView>(R.id.iv_recommend)
        iv.loadImageWithCallback(realUrl) {
            (loadBannerImage(iv, realUrl, it))
        }
    }

    private fun loadBannerImage(
        img: MagicImageView,
        showUrl: String,
        originUrl: String?
    ) {
        // One colour resource serves as both placeholder and error image, so a failed load shows
        // that plain colour.
        img.loadImage(showUrl) {
            val placeholderDrawable = R.color.selsaria_color_E6EBF0
            setPlaceHolderResId(placeholderDrawable)
            setErrorResId(placeholderDrawable)
        }
    }

    override fun getViewType() = layoutId

    override fun getItemClass(): KClass<Promote> = promoteClass

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.iv_recommend) {
            if (context.isNetworkConnected()) {
                return@onClick
            }
            (_data as? Promote)?.let { item ->
                BusinessProtocolProvider.openProtocol(item.action)
            }
        }
    }
}
