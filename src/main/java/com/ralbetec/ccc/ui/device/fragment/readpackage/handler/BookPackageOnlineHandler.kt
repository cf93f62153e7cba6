/*
 * Binds a BookPackageBean into the album item layout and forwards taps on that item to
 * clickListener. bindData fills the title, a count with the 册 suffix and a Glide-loaded cover.
 * onAttachedAdapter registers the click once the adapter exists, and the bean is read through
 * getModel when the tap happens, not captured during binding.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.handler

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.model.BookPackageBean
import app.toast.ClickThrottle

class BookPackageOnlineHandler : BasePageItemHandler<BookPackageBean>() {
    /**
     * 绑定泛型对象Class
     */
    override fun getItemClass() = BookPackageBean::class

    /**
     * Set by the owner. While it is null, taps pass the throttle check and then do nothing.
     */
    var clickListener: ((BookPackageBean) -> Unit)? = null

    /**
     * 相应的itemType处理布局
     */
    override fun getViewType(): Int = itemLayoutId

    private val itemLayoutId: Int
        get() = R.layout.selsaria_item_read_album

    override fun BindingAdapter.BindingViewHolder.bindData(
        bean: BookPackageBean?
    ) {
        if (bean == null) {
            return
        }

        findView<TextView>(R.id.tv_album_title).text = bean.albumName
        findView<TextView>(R.id.tv_album_count).text = "${bean.dataCount}册"

        val placeHolder = R.drawable.selsaria_placeholder_book_package
        // The same drawable serves as placeholder and error image, so a failed cover load still
        // shows a book-package cover. dontAnimate skips Glide's transition when the image arrives.
        Glide.with(context).load(bean.coverUrl).placeholder(placeHolder).error(placeHolder)
            .dontAnimate()
            .into(findView<ImageView>(R.id.iv_album_icon))
    }

    // 此时adapter已经关联好, 可以在这里添加一些事件
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_item) {
            // Taps that ClickThrottle reports as too quick are dropped before they reach the
            // listener.
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            clickListener?.invoke(getModel<BookPackageBean>())
        }
    }
}
