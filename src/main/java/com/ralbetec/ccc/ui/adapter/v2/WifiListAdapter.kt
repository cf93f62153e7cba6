/*
 * Extends WifiRvAdapter to turn scan results into DeviceName rows, mark one row by position as the
 * one being connected, and add an optional state row after the data. stateText decides whether
 * that row exists. Item count, view type, creation and binding all check it, so the row appears or
 * goes away as soon as a show method sets or clears it and notifies.
 */
package com.ralbetec.ccc.ui.adapter.v2

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.Dimens
import blemodel.ScanResultItem
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.adapter.WifiRvAdapter
import com.ralbetec.ccc.ui.bean.DeviceName

/**
 * The Wi-Fi networks the device found, one row each (the network's name; the chosen one shows a spinner), and a
 * last row telling the list's load state.
 */
class WifiListAdapter(private val activity: Activity) : WifiRvAdapter() {

    /**
     * -1 means no row is chosen, so no spinner shows until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    /** The text of the state row, or null while none shows. */
    private var stateText: Int? = null

    /** Each network once, by name; a network with no name is left out. */
    fun setScanResults(results: List<ScanResultItem>?) {
        // Empty names are dropped first, then the first result per name is kept. For example, [A,
        // "", A, B] gives rows A and B, with A's rssi and type taken from its first result.
        setNewData(results.orEmpty().filter { it.ssid.isNotEmpty() }.distinctBy { it.ssid }
            .map { DeviceName(it.ssid, it.rssi, it.type.toString()) }.toMutableList())
    }

    fun setSelectedPosition(position: Int) {
        // This is an index into data. setScanResults does not reset it, so a new list keeps
        // marking the same index.
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(baseViewHolder: BaseViewHolder, connectPoint: DeviceName) {
        super.convert(baseViewHolder, connectPoint)
        val chosen = data.indexOf(connectPoint) == selectedPosition
        // The chosen row hides the connect icon and shows the spinner; every other row does the
        // reverse.
        baseViewHolder.setGone(R.id.iv_connect_point_connect, !chosen)
        baseViewHolder.setGone(R.id.pb_connect_point_connecting, chosen)
    }

    fun showLoading() = showState(R.string.selsaria_config_wifi_list_loading)

    fun showLoadFailed() = showState(R.string.selsaria_config_wifi_list_failed)

    fun showLoadComplete() {
        stateText = null
        notifyDataSetChanged()
    }

    private fun showState(textRes: Int) {
        stateText = textRes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = super.getItemCount() + if (stateText != null) 1 else 0

    /**
     * itemCount includes the state row. With 3 networks and a state set, position 3 is the state
     * row.
     */
    override fun getItemViewType(position: Int): Int =
        if (stateText != null && position == itemCount - 1) STATE_VIEW else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType != STATE_VIEW) return super.onCreateViewHolder(parent, viewType)
        // The state row is built in code, not from a layout: a centred TextView 48 dp high, with
        // the activity as its context.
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
        const val STATE_VIEW = 0x00000558
    }
}
