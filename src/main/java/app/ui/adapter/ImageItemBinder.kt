/*
 * Binds an ImageView from item content. An Int is used as a drawable resource id, and a String is
 * loaded with Glide, which falls back to a placeholder on error. Content of any other type leaves
 * the view unchanged.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.story.base.R

/**
 * 图片条目绑定实现
 */
class ImageItemBinder() : BaseItemDelegate() {

    override fun bindViewHolder(targetView: View, content: Any, position: Int) {
        val imageView = targetView as ImageView
        when (content) {
            is Int -> {
                imageView.setImageResource(content)
            }

            is String -> {
                Glide.with(imageView.context)
                    .load(content)
                    .error(R.drawable.ccc_ui_ic_placeholder)
                    .into(imageView)
            }
        }
    }

}
