/*
 * Binds one album card in the local storage list and opens it on tap. bindData fills the title,
 * the book count with an optional downloaded count, and the cover. The click handler first drops
 * taps that come too quickly and taps made while checkDeviceOnline returns true for the view
 * model's device. Any other tap passes the bound BookPackageBean to onItemClick.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.handler

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.model.BookPackageBean
import com.ralbetec.ccc.ui.util.ktx.checkDeviceOnline
import app.toast.ClickThrottle

/**
 * Description: 本地存储列表资源包专辑封面卡片
 */
class BookPackageLocalHandler : BasePageItemHandler<BookPackageBean>() {
    /**
     * Null when the base viewModel is not a BookPackageViewModel; checkDeviceOnline then receives
     * a null deviceID.
     */
    private val bookViewModel get() = viewModel as? BookPackageViewModel
    private val beanType = BookPackageBean::class
    private val layoutId = R.layout.selsaria_item_read_album
    var onItemClick: ((BookPackageBean) -> Unit)? = null//条目点击事件

    override fun getViewType() = layoutId
    override fun getItemClass() = beanType
    override fun BindingAdapter.BindingViewHolder.bindData(bean: BookPackageBean?) {
        val item = bean ?: return
        //专辑名称
        findView<TextView>(R.id.tv_album_title).text = item.albumName
        //专辑书籍数量
        findView<TextView>(R.id.tv_album_count).apply {
            // The text is replaced before the append, so a recycled view never keeps an earlier
            // suffix: 12 books with 3 downloaded shows "12册（已下载3册）", and with 0 downloaded only
            // "12册".
            text = "${item.dataCount}册"
            //已下载列表存在 [已下载x册]
            if (item.downloadCount > 0) {
                append("（已下载${item.downloadCount}册）")
            }
        }
        Glide.with(context)
            .load(item.coverUrl)
            .placeholder(R.drawable.selsaria_placeholder_book_package)
            .error(R.drawable.selsaria_placeholder_book_package)
            .dontAnimate()
            .into(findView<ImageView>(R.id.iv_album_icon))
    }

    override fun BindingAdapter.onAttachedAdapter() {
        //条目点击事件
        onClick(R.id.cl_item) {
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            // Checked after the throttle and before the model is read, so a blocked tap never
            // reaches onItemClick.
            if (context.checkDeviceOnline(bookViewModel?.deviceID)) return@onClick
            val bean = getModel<BookPackageBean>()
            onItemClick?.invoke(bean)
        }
    }
}
