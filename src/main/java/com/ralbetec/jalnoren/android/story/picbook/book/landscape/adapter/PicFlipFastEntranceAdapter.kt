/*
 * Binds page thumbnails into a fast-entrance strip in which one position is drawn as the current
 * page and all other positions are drawn as normal pages. The current row shows a highlighted card
 * with a square-cornered image, a page-number background, an 8px top margin and the current text
 * style. Other rows show a rounded thumbnail with a 2px margin and the normal style.
 * setCurrentPosition only stores the index, and each row compares it with its own adapter position
 * at bind time.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicItem
import com.ralbetec.jalnoren.core.App
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.picbook.R

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * 快速入口适配器
 */
class PicFlipFastEntranceAdapter(layoutResId: Int, picItemList: List<PicItem>) :
    BaseQuickAdapter<PicItem, BaseViewHolder>(layoutResId, picItemList) {
    /**
     * Defaults to 0, so the first item counts as current until a position is set.
     */
    private var currentPosition: Int = 0

    private val normalOptions: RequestOptions
    private val currentOptions: RequestOptions

    init {
        val app = App.getContext()
        val swdp8Px = app.resources.getDimensionPixelSize(R.dimen.swdp_8px)

        // Only the normal thumbnails get rounded corners, and the current image is center-cropped
        // without rounding.
        currentOptions = RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .transforms(CenterCrop())
            .error(R.drawable.common_audio_album_default)

        normalOptions = RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .transforms(CenterCrop(), RoundedCorners(swdp8Px))
            .error(R.drawable.common_audio_album_default)
    }

    override fun convert(helper: BaseViewHolder, picItem: PicItem) {
        bindItem(helper, picItem)
    }

    /**
     *  设置当前的item
     */
    fun setCurrentPosition(currentPosition: Int) {
        // No refresh is triggered here, so rows change appearance only when they are bound again.
        this.currentPosition = currentPosition
    }

    /**
     * 绑定item
     */
    protected fun bindItem(helper: BaseViewHolder, item: PicItem) {
        // A holder without a position reports -1, which never equals a non-negative current index.
        val current = currentPosition == helper.adapterPosition
        // Exactly one of the two image views is visible, and INVISIBLE keeps both in the layout so
        // the row size does not change between states.
        setViewVisible(helper.getView<View>(R.id.pic_book_item_cv_current), current)
        setViewVisible(
            helper.getView<View>(R.id.pic_book_item_fast_entrance_iv),
            !current
        )
        setViewVisible(helper.getView<View>(R.id.pic_book_item_page_no_bg), current)
        val pageNo: TextView = helper.getView<TextView>(R.id.pic_book_item_page_no)
        if (current) {
            loadImage(
                helper.getView<ImageView>(R.id.pic_book_item_fast_entrance_iv_current),
                item.pictureUrl, currentOptions
            )
            // The page-number view's parent must be a ConstraintLayout, otherwise this cast
            // throws.
            val layoutParams = pageNo.layoutParams
            val layoutParams1 = layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.swdp_8px)
            TextViewCompat.setTextAppearance(pageNo, R.style.FlipEntranceCurrentPage)
        } else {
            loadImage(
                helper.getView<ImageView>(R.id.pic_book_item_fast_entrance_iv),
                item.pictureUrl, normalOptions
            )
            val layoutParams = pageNo.layoutParams
            val layoutParams1 = layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.swdp_2px)
            TextViewCompat.setTextAppearance(pageNo, R.style.FlipEntranceNormalPage)
        }

        val pageNoIndex = helper.adapterPosition + 1
        // The label is zero-padded to two digits, so position 0 shows as "-01-" and position 11
        // shows as "-12-".
        val pageNoStr = if (pageNoIndex < 10) "0$pageNoIndex" else pageNoIndex.toString()
        helper.setText(R.id.pic_book_item_page_no, "-$pageNoStr-")
    }

    /**
     * 设置view的显示
     */
    private fun setViewVisible(view: View, visible: Boolean) {
        // Hidden views use INVISIBLE rather than GONE, so they keep their space.
        if (visible) {
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Loading follows the same rules as the play-end adapter: a null view or URL is skipped, a
     * case-insensitive ".gif" match loads as GIF, and exceptions are only printed.
     */
    private fun loadImage(imageView: ImageView?, flieUrlTemp: String?, options: RequestOptions) {
        if (null == imageView || null == flieUrlTemp) {
            return
        }
        try {
            val lowerCase = flieUrlTemp.lowercase()
            if (lowerCase.contains(".gif")) {
                Glide.with(mContext)
                    .asGif()
                    .load(flieUrlTemp)
                    .apply(options)
                    .into(imageView)
            } else {
                Glide.with(mContext)
                    .load(flieUrlTemp)
                    .apply(options)
                    .into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
