/*
 * Binds a sticker-collection card in a recycler row by overriding CccItemHandler's hooks. The
 * hooks supply the row layout, item type 1, the injected click listener and three view ids handed
 * over with that listener. onBindItem fills the name, count, summary and two images from a
 * PageEngineCollectionEntity's fieldData, then tints the background and header with its color.
 * Items of any other type are ignored.
 */
package sticker

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import com.ralbetec.ccc.ui.device.rec.CccItemHandler
import com.ralbetec.ccc.ui.device.rec.ItemChildClickListener
import com.ralbetec.ccc.ui.model.rec.PageEngineCollectionEntity
import image.ImageLoader
import theme.parseColorThen

class StickerCollectionBinder(private val clickListener: ItemChildClickListener) : CccItemHandler() {
    override fun getLayoutRes(): Int {
        return com.ralbetec.ccc.ui.R.layout.selsaria_item_rec_collection
    }

    override fun getClickListener(): ItemChildClickListener {
        return clickListener
    }

    override fun getResIds(): MutableList<Int> {
        // These are the background, header and book-cover views, returned as the clickable
        // children.
        return arrayListOf(com.ralbetec.ccc.ui.R.id.ccl_background, com.ralbetec.ccc.ui.R.id.s_header, com.ralbetec.ccc.ui.R.id.iv_sticker_book_cover)
    }

    override fun getItemType(): Int {
        // Type 1 keeps these rows apart from StickerDetailBinder's type 2 rows.
        return 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BindingAdapter.BindingViewHolder, item: Any?) {
        // A non-matching item leaves the holder exactly as it was bound before.
        if(item !is PageEngineCollectionEntity) return
        // A missing fieldData shows an empty name, an empty summary and a count of 0.
        holder.findView<TextView>(com.ralbetec.ccc.ui.R.id.tv_sticker_col_name).text = item.fieldData?.recordBookName ?: ""
        // The count goes through a format string resource, so its wording lives in resources and
        // not here.
        holder.findView<TextView>(com.ralbetec.ccc.ui.R.id.tv_sticker_counts).text = holder.itemView.context.getString(com.ralbetec.ccc.ui.R.string.selsaria_rec_sticker_total_format, item.fieldData?.codeCount ?: 0)
        holder.findView<TextView>(com.ralbetec.ccc.ui.R.id.tv_sticker_desc).text = item.fieldData?.summary ?: ""

        val ifv_cover = holder.findView<ImageView>(com.ralbetec.ccc.ui.R.id.iv_sticker_book_cover)
        ImageLoader.load(ifv_cover,item.fieldData?.coverUrl)


        holder.findView<ImageView>(com.ralbetec.ccc.ui.R.id.iv_sticker_content_cover).apply {
            // Unlike the book cover, the content image is given a default sticker drawable as its
            // placeholder.
            ImageLoader.loadWithPlaceholder(this,item.fieldData?.contentPicUrl,com.ralbetec.ccc.ui.R.drawable.selsaria_ic_sticker_content_pic_default)
        }

        // A null or unparseable bgColor (such as "#GG0000") keeps whatever background a recycled holder had.
        item.fieldData?.bgColor?.parseColorThen { bgColor ->
            holder.findView<ShadowLayout>(com.ralbetec.ccc.ui.R.id.ccl_background).setLayoutBackground(bgColor)
            // The header gets the same color as the body, so the two shadow layouts always match.
            holder.findView<ShadowLayout>(com.ralbetec.ccc.ui.R.id.s_header).setLayoutBackground(bgColor)
        }
    }
}
