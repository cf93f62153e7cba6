/*
 * Binds the header card of a package detail page from a BookPackageBean: the cover is loaded with
 * Glide using a fallback placeholder, and the album name, book count and total formatted size are
 * written into fixed text templates.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.handler

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.model.BookPackageBean

/**
 * Description: 资源包资源包详情-专辑封面
 */
class BookPackageAlbumHeaderHandler : BasePageItemHandler<BookPackageBean>() {
    private val beanType = BookPackageBean::class
    private val layoutId = R.layout.selsaria_item_header_album_detail

    override fun getViewType() = layoutId
    override fun getItemClass() = beanType
    override fun BindingAdapter.BindingViewHolder.bindData(bean: BookPackageBean?) {
        // A null bean leaves the header views as they were last bound.
        val item = bean ?: return
        val albumIcon = findView<ImageView>(R.id.iv_album_detail_icon)
        Glide.with(context)
            .load(item.coverUrl)
            .placeholder(R.drawable.selsaria_placeholder_book_package)
            .error(R.drawable.selsaria_placeholder_book_package)
            .into(albumIcon)
        findView<TextView>(R.id.tv_album_label).text = item.albumName
        // The count is written as a number followed by a fixed suffix, so a dataCount of 5 shows
        // "5册".
        findView<TextView>(R.id.tv_data_count).text = "${item.dataCount}册"
        findView<TextView>(R.id.tv_album_size).text =
            "总大小：${item.totalFileSizeFormat}"
    }
}
