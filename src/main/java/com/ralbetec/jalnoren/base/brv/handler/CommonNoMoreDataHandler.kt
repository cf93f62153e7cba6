/*
 * Binds the row shown when a paged list has no more data: the handler maps its model class to a
 * layout used as the view type and, on bind, toggles a bottom placeholder view.
 */
package com.ralbetec.jalnoren.base.brv.handler

import android.view.View
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import app.listing.CommonNoMoreDataRvModel

class CommonNoMoreDataHandler : BasePageItemHandler<CommonNoMoreDataRvModel>() {
    override fun getViewType() = R.layout.common_no_more_data_item
    override fun getItemClass(): KClass<CommonNoMoreDataRvModel> = CommonNoMoreDataRvModel::class
    override fun BindingViewHolder.bindData(model: CommonNoMoreDataRvModel?) {
        // A null model leaves the row's views unchanged.
        model?:return
        // GONE rather than INVISIBLE, so the row takes up no placeholder space when there is no
        // bottom player.
        findView<View>(R.id.sp_bottom_player_placeholder).visibility =
            if (model.hasBottomPlayer) View.VISIBLE else View.GONE
    }
}
