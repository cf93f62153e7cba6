/*
 * Binds each feedback image slot. A slot whose Uri has no path shows the static placeholder and
 * hides the delete icon. Any other slot loads its full Uri through Glide, center-cropped, behind
 * the same placeholder. The fail mask follows isShowFail(). Taps on the image and on the delete
 * icon both go to the adapter's child-click callback, so the host tells them apart by view id.
 */
package com.ralbetec.ccc.feedback.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.mall.R
import app.upload.ImageUploadBean

class ImageUploadAdapter :
    BaseQuickAdapter<ImageUploadBean, BaseViewHolder>(R.layout.mall_view_feed_back_img) {
    override fun convert(helper: BaseViewHolder, item: ImageUploadBean) {
        val url: String = item.getUri().path ?: ""

        // Only the Uri's path is tested, so a Uri whose path is null counts as an empty slot even
        // if it has other parts.
        helper.setVisible(R.id.iv_delete, !TextUtils.isEmpty(url))

        helper.setVisible(R.id.tv_mask, item.isShowFail())

        if (TextUtils.isEmpty(url)) {
            helper.setImageResource(
                R.id.iv_feed_back,
                R.drawable.mall_img_feedback_placeholder_res
            )
        } else {
            Glide.with(mContext)
                .load(item.getUri())
                .placeholder(R.drawable.mall_img_feedback_placeholder_res)
                .apply(RequestOptions().optionalCenterCrop())
                .into(helper.getView<ImageView>(R.id.iv_feed_back))
        }

        helper.addOnClickListener(R.id.iv_feed_back)
        helper.addOnClickListener(R.id.iv_delete)
    }
}
