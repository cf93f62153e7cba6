/*
 * Shows the resource plaza section of the device detail page as a nested grid list.
 * onViewHolderCreated configures the inner RecyclerView once per holder: spacing, grid span, item
 * type, image loading and click routing. bindData then only swaps in the model's items and sets
 * the title. Each ResourcePlazaItem loads its cover image, and a click on it opens a protocol URL
 * chosen by its actionType.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import app.misc.ResourcePlazaItemModel
import app.protocol.BusinessProtocolProvider
import app.ui.intDpToPixels
import app.view.disableChangeAnimations
import app.view.isTablet
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.config.bean.ResourcePlazaItem
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import kotlin.reflect.KClass

class ResourcePlazaHandler : BasePageItemHandler<ResourcePlazaItemModel>() {

    private val layoutId = R.layout.selsaria_view_device_detail_resource_plaza

    private val viewModelClass = ResourcePlazaItemModel::class

    override fun getViewType(): Int = layoutId

    override fun getItemClass(): KClass<ResourcePlazaItemModel> = viewModelClass

    override fun BindingAdapter.BindingViewHolder.bindData(item: ResourcePlazaItemModel?) {
        val model = item ?: return

        val recyclerView = findView<RecyclerView>(R.id.device_detail_res_plaza_item_list)
        // Assigning models relies on the setup done in onViewHolderCreated for this holder.
        recyclerView.models = model.items

        findView<TextView>(R.id.device_detail_area_title)
            .setText(context.getString(R.string.selsaria_device_detail_res_plaza_area_title))
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val recyclerView = findView<RecyclerView>(R.id.device_detail_res_plaza_item_list)
        // Stops the inner grid from scrolling separately from the outer page list.
        recyclerView.setNestedScrollingEnabled(false)

        // Uses 14 dp on tablets and 12 dp otherwise, for both the horizontal and the vertical
        // gaps.
        val spaceSize = if (isTablet()) 14.intDpToPixels() else 12.intDpToPixels()

        recyclerView.dividerSpace(spaceSize)
        recyclerView.dividerSpace(spaceSize, DividerOrientation.VERTICAL)
        recyclerView.disableChangeAnimations()
        // Three columns on tablets, two otherwise.
        recyclerView.grid(if (isTablet()) 3 else 2)

        recyclerView.setup {
            addType<ResourcePlazaItem>(R.layout.selsaria_view_device_detail_resource_plaza_item)
            onBind {
                // getModelOrNull yields null when the bound model is not a ResourcePlazaItem, and
                // then no image is loaded.
                getModelOrNull<ResourcePlazaItem>()?.also { model ->
                    ImageLoader.load(
                        target = findView<ImageView>(R.id.device_detail_res_plaza_item),
                        url = model.coverUrl
                    )
                }
            }
            onClick(R.id.device_detail_res_plaza_item) {
                if (context.isNetworkConnected()) {
                    return@onClick
                }
                getModelOrNull<ResourcePlazaItem>()?.also { model ->
                    val url = if (model.actionType == 1) model.route else model.templateUrl
                    BusinessProtocolProvider.openProtocol(url)
                }
            }
        }
    }
}
