/*
 * Binds one sticker cell. It shows the file name only when asked, loads the cover with a default
 * image, and marks recorded stickers with a rounded ring behind the cover. On tablets it also pads
 * and resizes the cover. The ring drawable is built once per binder and the same instance is set
 * on every recorded cover, so its paint and bounds are shared by all of them.
 */
package sticker

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.rec.CccItemHandler
import com.ralbetec.ccc.ui.device.rec.ItemChildClickListener
import com.ralbetec.ccc.ui.model.rec.RecStickerItemEntity
import uiutil.getColorCompat
import app.ui.Dimens
import app.view.isTablet
import image.ImageLoader

class StickerDetailBinder : CccItemHandler() {
    /**
     * This is built in the initializer, so it is created once per binder and not per bind.
     */
    private val shadowDrawable:Drawable = createRoundedBackground()

    private fun createRoundedBackground():Drawable{
        // On a phone the shape is 54dp square with 27dp corner radii. With radii at half the side,
        // the outline is a circle.
        val roundVal = Dimens.intDpToPixels(if (isTablet()) 81 else 54)
        val rectSize = roundVal / 2f
        // This inset is the ring's thickness: 2.5dp on phones and 3.5dp on tablets.
        val insetSize = Dimens.dpToPixels(if (isTablet()) 3.5f else 2.5f).toFloat()

        // The eight outer radii are x,y pairs for four corners. The RectF insets an inner hole
        // with the same radii, so only a band of insetSize around the edge is painted.
        val shapeDrawable = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize
                ),
                RectF(
                    insetSize,
                    insetSize,
                    insetSize,
                    insetSize
                ),
                floatArrayOf(
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize,
                    rectSize
                )
            )
        )
        shapeDrawable.paint.color = getColorCompat(R.color.selsaria_color_B2FFAF)
        // The bounds are fixed to the same square used for the radii.
        shapeDrawable.bounds = Rect(0,0,roundVal,roundVal)
        return shapeDrawable
    }

    override fun getLayoutRes(): Int {
        return R.layout.selsaria_item_rec_sticker_detail
    }

    /**
     * These cells take no child clicks, so both the listener and the id list are null.
     */
    override fun getClickListener(): ItemChildClickListener? {
        return null
    }

    override fun getResIds(): MutableList<Int>? {
        return null
    }

    override fun getItemType(): Int {
        return 2
    }

    override fun onBindItem(holder: BindingAdapter.BindingViewHolder, item: Any?) {
        if(item !is RecStickerItemEntity) return

        holder.findView<TextView>(R.id.tv_sticker_name).apply {
            visibility = if(item.showFileName) View.VISIBLE else View.GONE
            // The text is set only when the name is shown, so a hidden view may still hold an
            // older name.
            if(item.showFileName) text = item.fileName
        }

        val ifvStickerCover = holder.findView<ImageView>(R.id.ifv_sticker_cover)
        ImageLoader.loadWithPlaceholder(ifvStickerCover,item.stickerCover,R.drawable.selsaria_ic_sticker_item_default)

        
        // The explicit null clears the ring from recycled holders whose sticker is not recorded.
        ifvStickerCover.background = if(item.hasRecorded) shadowDrawable else null
        // Phones get no change here, so their cover size and padding come from the layout.
        if(isTablet()){

            val size = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.selsaria_rec_sticker_collection_cover_size_pad)
            val padding = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.selsaria_rec_sticker_collection_cover_padding_pad)
            ifvStickerCover.setPadding(padding, padding, padding, padding)

            // This sets the cover's constrained width and height to the tablet dimension.
            val coverLayoutParams = ConstraintProperties(ifvStickerCover)
            coverLayoutParams.constrainWidth(size)
            coverLayoutParams.constrainHeight(size)
        }


    }
}
