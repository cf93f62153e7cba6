/*
 * Binds the header row of an online album page: cover image, track count, album name, a wrapping
 * row of colored tags and an optional description. onViewHolderCreated sets up the tag
 * RecyclerView's layout manager, spacing and nested adapter, so bindData only has to hand it new
 * models on each bind. Tags arrive from buildTagPairs as key/text pairs, and the key picks the
 * tag's colors. One FlexboxItemDecoration is kept in a field and shared by every holder this
 * handler instance sets up.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.buildTagPairs
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.createTransparentDivider
import com.ralbetec.ccc.ui.model.page.AlbumInfo
import app.toast.ResourceUtils
import app.ui.Dimens
import kotlin.reflect.KClass

class AlbumOnlineHeaderHandler : BasePageItemHandler<AlbumInfo>() {
    override fun getViewType(): Int = R.layout.selsaria_item_header_album_online

    override fun getItemClass(): KClass<AlbumInfo> = AlbumInfo::class

    override fun BindingViewHolder.bindData(data: AlbumInfo?) {
        // A null item leaves every view as it was from any earlier bind.
        if (data == null) return
        findView<ImageView>(R.id.iv_album_detail_icon)
            .loadImageUrl(data.coverUrl, R.drawable.ccc_ui_ic_placeholder)

        // The count is placed inside a fixed Chinese phrase, so an audioCount of 12 shows as
        // "共12首".
        findView<TextView>(R.id.tv_count).text =
            "共${data.audioCount}首"
        findView<TextView>(R.id.tv_album_label).text =
            data.albumName
        val tags = buildTagPairs(data.ageTag, data.typeTag, data.contentTag)
        tags.isEmpty()
        val rvTag = findView<RecyclerView>(R.id.rv_tag)
        rvTag.visibility = View.VISIBLE
        // Setting models hands the pairs to the adapter built in initTagView, whose onBind styles
        // each one.
        rvTag.models = tags
        val tvPeopleCount = findView<TextView>(R.id.tv_album_msg)
        // isNotBlank also hides a description made only of whitespace, not just an empty one.
        if (data.albumDes.isNotBlank()) {
            tvPeopleCount.text = data.albumDes
            tvPeopleCount.visibility = View.VISIBLE
        } else {
            tvPeopleCount.visibility = View.GONE
        }
    }

    override fun BindingViewHolder.onViewHolderCreated() {
        initTagView(this)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_add_to_device, R.id.cl_cast_to_device, R.id.cl_bind_gogo_card) {
        }
    }

    /**
     * Created lazily by getOrCreateDecoration and then reused, so all tag lists from this handler
     * share one instance.
     */
    private var decoration: FlexboxItemDecoration? = null

    /**
     * Runs once per holder, since addItemDecoration stacks a further decoration on each call and
     * would widen the gaps if it ran on every bind.
     */
    private fun initTagView(holder: BindingViewHolder) {
        val ctx = holder.context
        holder.findView<RecyclerView>(R.id.rv_tag).addItemDecoration(getOrCreateDecoration(ctx))

        // FlexboxLayoutManager places the tags in a row and wraps them onto new lines when they do
        // not fit, centering each one vertically in its line.
        holder.findView<RecyclerView>(R.id.rv_tag).layoutManager = FlexboxLayoutManager(ctx).apply {
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.CENTER
        }

        holder.findView<RecyclerView>(R.id.rv_tag).setup {
            addType<Pair<String, String>>(R.layout.selsaria_item_tag_audio)
            onBind {
                val data = getModel<Pair<String, String>>()
                val tagView = findView<CommonTextView>(R.id.tv_tag)
                val container = findView<ConstraintLayout>(R.id.cl_tag)
                // The pair's first value selects the text and background colors, and any other key
                // leaves the colors unchanged.
                when(data.first) {
                    "ageTag" -> {
                        tagView.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_59D356))
                        container.setBackgroundResource(R.color.selsaria_color_EAFFEA)
                    }
                    "typeTag" -> {
                        tagView.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_FF9901))
                        container.setBackgroundResource(R.color.selsaria_color_FFFAE3)
                    }
                    "contentTag" -> {
                        tagView.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_3BBDFF))
                        container.setBackgroundResource(R.color.selsaria_color_E9F7FF)
                    }
                }
                // The size is set in code on every bind, so it replaces whatever size the layout
                // declares.
                tagView.textSize = 12f
                tagView.text = data.second
            }
        }
    }

    /**
     * Once the field is set, later calls ignore ctx and return the same decoration, spaced by a
     * transparent 12 dp divider.
     */
    private fun getOrCreateDecoration(ctx: Context): FlexboxItemDecoration {
        if (decoration == null) {
            decoration = FlexboxItemDecoration(ctx)
            decoration!!.setDrawable(
                createTransparentDivider(Dimens.intDpToPixels(12))
            )
        }
        return decoration!!
    }
}
