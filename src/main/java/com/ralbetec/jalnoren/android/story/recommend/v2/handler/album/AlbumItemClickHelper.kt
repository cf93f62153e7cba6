/*
 * Builds the arguments for an album-area click and hands them, with the column config, to the
 * model's own click command. It also sets a cover view's dimension ratio based on the model's
 * subtype. The two click helpers are extensions on a BRV ViewHolder, so they take the context from
 * that holder. Callers bring them into scope with with(AlbumItemClickHelper).
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.album

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintProperties
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceAudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.AgeTagManager

/**
 * 专辑项点击事件处理辅助工具。
 * 用于统一处理带/不带页面参数的命令执行。
 */
object AlbumItemClickHelper {
    /**
     * 根据模型类型设置合适的封面比例。
     * DeviceAudioAlbumPageAreaData 使用 161:82 的宽幅比例，
     * 其他类型使用正方形比例。
     */
    @JvmStatic
    fun applyCoverRatio(
        view: View,
        model: AudioAlbumPageAreaData,
    ) {
        val ratio = if (model is DeviceAudioAlbumPageAreaData) "161:82" else "1:1"
        // The ratio is written as a "W:H" string, and apply() pushes it into the view's
        // ConstraintLayout params right away.
        ConstraintProperties(view).dimensionRatio(ratio).apply()
    }

    /**
     * 执行点击命令，带有特定的页面参数。
     *
     * @receiver RecyclerView ViewHolder
     * @param model 包含点击动作信息的页面区域数据
     * @param columnBean 列配置
     */
    fun BindingAdapter.BindingViewHolder.clickWithArgs(
        model: BaseAlbumPageAreaData,
        columnBean: SimpleColumnBean,
    ) {
        // A fresh Bundle is built on every click, so no arguments carry over between clicks or
        // items.
        val args =
            Bundle().apply {
                // Any model type not matched below leaves the bundle empty, which behaves the same
                // as clickWithEmptyBundle.
                when (model) {
                    is CollectionInfoPageAreaData -> {
                        putString("collectID", model.collectID)
                        // Paging values are put as strings ("0" and "20"), not ints, so the
                        // receiving side must read them with getString.
                        putString("pageIndex", "0")
                        putString("pageSize", "20")
                        // The age tag is read when the click happens, so a tag change shows up
                        // without rebinding.
                        putString("ageTagValue", AgeTagManager.getAgeTag().value.toString())
                    }

                    is AudioAlbumPageAreaData -> {
                        // 音频专辑不需要额外参数
                    }
                }
            }
        model.clickCommand.handleClick(context, columnBean, args)
    }

    /**
     * 执行点击命令，使用空包（无额外参数）。
     *
     * @receiver RecyclerView ViewHolder
     * @param model 包含点击动作信息的页面区域数据
     * @param columnBean 列配置
     */
    fun BindingAdapter.BindingViewHolder.clickWithEmptyBundle(
        model: BaseAlbumPageAreaData,
        columnBean: SimpleColumnBean,
    ) {
        // Unlike clickWithArgs, this ignores the subtype, so collection models also get no
        // collectID or paging values.
        model.clickCommand.handleClick(context, columnBean, Bundle())
    }
}
