/*
 * Binds a mixed ListItem list into one album-style layout and picks album or audio binding from
 * each item's runtime class. Both registered item types use hicar_album_common_item, so rows share
 * views and differ only in which fields are filled. Album rows show a "new" badge, name, tips and
 * cover. Audio rows show name and cover with tips hidden. Both paths end in loadImage with lazily
 * built shared Glide options.
 */
package com.ralbetec.jalnoren.story.hicar.recommend

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.core.App
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioIconType
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.bean.ListItem
import com.ralbetec.jalnoren.story.hicar.R

/**
 * 推荐专辑
 * */
class ColumnRecyclerViewAdapter(data: List<ListItem>) : BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(data) {

    init {
        // Types 1 and 2 share one layout, so bindItem chooses the binder from the item's class,
        // not from this number.
        addItemType(1, R.layout.hicar_album_common_item)
        addItemType(2, R.layout.hicar_album_common_item)
    }

    override fun convert(helper: BaseViewHolder?, item: ListItem?) {
        // A null holder or item throws here.
        bindItem(helper!!, item!!)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ListItem) {
        // A ListItem that is neither AlbumInfo nor AudioInfo leaves the row's views as they were.
        if (item is AlbumInfo) {
            bindAlbumItem(helper, item)
        } else if (item is AudioInfo) {
            bindAudioItem(helper, item)
        }
    }

    /**
     * 专辑类型
     */
    private fun bindAlbumItem(holder: BaseViewHolder, info: AlbumInfo) {
        //判断是否显示"最新"icon
        if (info.iconType == AudioIconType.NEW.ordinal) {
            // The badge shows only when iconType equals AudioIconType.NEW's ordinal. Both branches
            // set visibility so a recycled row never keeps an earlier item's badge.
            val view: View = holder.getView(R.id.hicar_album_item_iv_cover_icon)
            view.visibility = View.VISIBLE
        } else {
            val view: View = holder.getView(R.id.hicar_album_item_iv_cover_icon)
            view.visibility = View.GONE
        }
        //name
        holder.setText(R.id.hicar_album_item_tv_name, info.name)
        //set Tips
        holder.setText(R.id.hicar_album_item_tv_tips, info.tips)
        val tips: View = holder.getView(R.id.hicar_album_item_tv_tips)
        // Tips are set visible again because audio rows hide this same view and holders are
        // reused.
        tips.visibility = View.VISIBLE
        //img
        val view: View = holder.getView(R.id.hicar_album_item_iv_img)
        loadImage(view as ImageView, info.img)
    }

    /**
     * 音频类型
     */
    private fun bindAudioItem(holder: BaseViewHolder, info: AudioInfo) {
        //item_name
        holder.setText(R.id.hicar_album_item_tv_name, info.name)
        //不用展示
        val view: View = holder.getView(R.id.hicar_album_item_tv_tips)
        // Tips are hidden because albums and audio share one layout, and bindAlbumItem restores
        // them.
        view.visibility = View.GONE
        //img
        val view2: View = holder.getView(R.id.hicar_album_item_iv_img)
        loadImage(view2 as ImageView, info.img)
    }

    /**
     * Built on the first image load from the application context, with a swdp_8px pixel radius
     * applied after CenterCrop.
     */
    private val commonOptions: RequestOptions by lazy {
        val context = App.getContext()
        val radius = context.resources.getDimensionPixelSize(R.dimen.swdp_8px)
        RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(CenterCrop(), RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default)
    }

    private fun loadImage(view: ImageView, img: String) {
        if (TextUtils.isEmpty(img)) {
            // Cancels any pending request on this recycled view so it cannot later overwrite the
            // default cover.
            Glide.with(mContext).clear(view)
            view.setImageResource(R.drawable.common_audio_album_default)
            return
        }
        try {
            val imgTemp = img.lowercase()
            // The check ignores case and matches anywhere, so "a.GIF?v=2" loads as a GIF.
            if (imgTemp.contains(".gif"))
                Glide.with(mContext)
                        .asGif()
                        .load(img)
                        .apply(commonOptions)
                        .into(view)
            else
                Glide.with(mContext)
                        .load(img)
                        .apply(commonOptions)
                        .into(view)
        } catch (e: Exception) {
            // Failures while starting the load are only printed, and the view keeps its previous
            // image.
            e.printStackTrace()
        }
    }
}
