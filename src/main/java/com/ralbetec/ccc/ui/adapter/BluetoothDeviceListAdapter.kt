package com.ralbetec.ccc.ui.adapter

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.Dimens
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.core.model.ProductInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.bean.ProductItem
import scan.ScanDeviceInfo

/**
 * The devices a Bluetooth scan found, one row each (Bluetooth name, product name, a spinner on the device being
 * connected), each device once, and a last row telling the scan's state.
 */
class BluetoothDeviceListAdapter(private val activity: Activity) :
    BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.selsaria_item_ble_device) {

    private var selectedMac = ""

    /** The text of the state row, or null while none shows. */
    private var stateText: Int? = null

    override fun convert(helper: BaseViewHolder, item: ProductItem) {
        helper.setText(R.id.tv_ble_device_name, item.detail.name)
        helper.setText(R.id.tv_ble_product_name, item.productName)
        helper.setGone(R.id.pb_ble_connecting, item.detail.mac.equals(selectedMac, true))
    }

    fun isDeviceListEmpty() = data.isEmpty()

    /** A device already listed (same MAC) is not added again. */
    fun addDevice(device: ScanDeviceInfo, productInfo: ProductInfo?) {
        val item = ProductItem(device, productInfo)
        if (!data.contains(item)) {
            addData(item)
        }
    }

    fun clearDevices() {
        setNewData(null)
    }

    /** The device being connected shows a spinner; "" shows none. */
    fun setSelectedMac(mac: String) {
        selectedMac = mac
        notifyDataSetChanged()
    }

    fun showLoadingState() = showState(R.string.selsaria_ble_scan_state_loading)

    fun showCompleteState() = showState(R.string.selsaria_ble_scan_state_complete)

    fun showEmptyState() = showState(R.string.selsaria_ble_scan_state_empty)

    private fun showState(textRes: Int) {
        stateText = textRes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = super.getItemCount() + if (stateText != null) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (stateText != null && position == itemCount - 1) STATE_VIEW else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType != STATE_VIEW) return super.onCreateViewHolder(parent, viewType)
        val row = TextView(activity).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.intDpToPixels(48))
            gravity = Gravity.CENTER
        }
        return BaseViewHolder(row)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType != STATE_VIEW) return super.onBindViewHolder(holder, position)
        stateText?.let { (holder.itemView as TextView).setText(it) }
    }

    private companion object {
        const val STATE_VIEW = 0x00000557
    }
}
