/*
 * Draws DeviceInfo rows for choosing a device and highlights the row whose deviceID matches the
 * selected id. Selection is tracked by id, and selectedPosition is recorded only as a side effect
 * of binding the selected row. Callers therefore set the new id with setSelectedDeviceId and then
 * call refreshSelection to redraw the old and new rows. Rows change through three inputs:
 * base-class play-info results in onResult, event-bus online events that rewrite status, and
 * cast-device and readiness lookups done at bind time. When isOpenOtherDevice is false, each row
 * also shows an online label and a signal icon.
 */
package com.ralbetec.ccc.mall.player.common.adapter

import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import app.ui.intDpToPixels
import events.DeviceOnlineEvent
import image.ImageLoader
import org.greenrobot.eventbus.Subscribe
import logging.Logger2
import org.greenrobot.eventbus.ThreadMode
import app.view.isTablet

/**
 * @Description 用于选择设备
 */
class DeviceChooseAdapter(
    defaultDeviceId: String,
    private val isOpenOtherDevice: Boolean,
) : SyncDeviceStatusAdapter<DeviceInfo>(R.layout.mall_item_device_choose) {

    private var selectedDeviceId: String = defaultDeviceId
    /**
     * Set only when the selected row binds and -1 until then; while it is -1, refreshSelection
     * skips redrawing an old row.
     */
    private var selectedPosition: Int = -1

    /**
     * The base class sees the result first. A null response stops here; otherwise only the first
     * row with the matching deviceID is redrawn, and nothing happens when no row matches.
     */
    override fun onResult(success: Boolean, response: AudioPlayInfoResponse?) {
        super.onResult(success, response)

        response ?: return
        val index = mData.indexOfFirst { it.deviceID == response.deviceID }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
        // Every item gets 30dp of horizontal spacing on tablets or 20dp otherwise, plus 12dp
        // below, with nothing above.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val hSpace = when {
                    isTablet() -> 30.intDpToPixels()
                    else -> 20.intDpToPixels()
                }
                val vSpace = 12.intDpToPixels()
                outRect.set(hSpace, 0, hSpace, vSpace)
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: DeviceInfo) {
        val isSelected = selectedDeviceId == item.deviceID
        if (isSelected) {
            selectedPosition = helper.adapterPosition
        }
        ImageLoader.load(helper.getView<ImageView>(R.id.iv_device), item.devicePic)
        helper.getView<TextView>(R.id.tv_device).apply {
            text = item.customName
            this.isSelected = isSelected
        }
        helper.setVisible(R.id.iv_choose_tips, isSelected)
        helper.setBackgroundRes(
            R.id.bg_device,
            if (isSelected) R.color.mall_color_F7F9FC else R.color.white
        )
        val svgaView = helper.getView<SVGAView>(R.id.svga_playing)
        // Status 1 means online, as onDeviceOnlineStatus writes 1 for online and 2 for offline.
        // The playing animation appears only for online devices that are also in the cast list. It
        // plays when the manager reports the device ready and is shown but stopped otherwise.
        if (item.status == 1) {
            val devices = CastDeviceManager.instance.getCastDevices()
            val castDeviceInfo = devices.firstOrNull { it.getDeviceID() == item.deviceID }
            if (castDeviceInfo != null) {
                svgaView.visibility = View.VISIBLE
                val autoResume: Boolean =
                    DeviceMediaSuperManager.getInstance().isDeviceReady(item.deviceID)
                svgaView.tag = "mall_play_device_cover_playing.svga"
                svgaView.setAutoResume(autoResume)
                if (autoResume) {
                    svgaView.play("mall_play_device_cover_playing.svga")
                } else {
                    svgaView.stop()
                }
            } else {
                // INVISIBLE rather than GONE, so the row keeps its layout space.
                svgaView.visibility = View.INVISIBLE
            }
        } else {
            svgaView.visibility = View.INVISIBLE
        }


        // When other devices are opened the status view is hidden and its contents are not
        // updated.
        helper.setGone(R.id.device_status_view, !isOpenOtherDevice)
        if (!isOpenOtherDevice) {
            setWifiRssi(helper, item.rssi, item.status)
        }
    }

    /**
     * Stores the id only; nothing is redrawn until refreshSelection or another notify call.
     */
    fun setSelectedDeviceId(deviceId: String) {
        selectedDeviceId = deviceId
    }

    /**
     * position is the newly selected row. The previously selected row is redrawn from
     * selectedPosition, and binding the new row then overwrites selectedPosition. If both are the
     * same row, it is notified twice.
     */
    fun refreshSelection(position: Int) {
        //刷新上次选中的item
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }
        notifyItemChanged(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatus(event: DeviceOnlineEvent) {
        // Only the first row with a matching id changes: online sets status 1 and offline sets 2.
        // If no row matches, nothing happens.
        mData.firstOrNull { it.deviceID == event.deviceId }?.apply {
            if (event.isOnline) {
                status = 1
            } else {
                status = 2
            }
            notifyItemChanged(mData.indexOf(this))
        }
    }

    /**
     * Loaded once on first use; frames 0 to 3 of this animation serve as still signal icons.
     */
    private val wifiAnimation by lazy {
        ResourcesCompat.getDrawable(mContext.resources, R.drawable.selsaria_frame_wifi, null) as AnimationDrawable
    }

    private val offlineDrawable by lazy {
        ResourcesCompat.getDrawable(mContext.resources, R.drawable.selsaria_img_dev_offline, null)
    }

    /**
     * isOnline is the item's status value. Status 1 shows the online text with frame rssi when
     * rssi is 0 to 3, and the offline icon for any other rssi. For example, status 1 with rssi 2
     * shows frame 2, and status 1 with rssi 5 shows the online text beside the offline icon. Any
     * status other than 1 shows the offline text and the offline icon.
     */
    private fun setWifiRssi(holder: BaseViewHolder, rssi: Int, isOnline: Int) {
        Logger2.logger("ui").log("setWifiRssi:$rssi, $isOnline")

        var wifiText = ""
        var wifiDrawable: Drawable? = null
        if (isOnline == 1) {
            //在线
            wifiText = mContext.getString(R.string.mall_player_device_status_online)
            wifiDrawable = when (rssi) {
                0 -> wifiAnimation.getFrame(0)
                1 -> wifiAnimation.getFrame(1)
                2 -> wifiAnimation.getFrame(2)
                3 -> wifiAnimation.getFrame(3)
                else -> offlineDrawable
            }
        } else {
            wifiText = mContext.getString(R.string.mall_player_device_status_offline)
            wifiDrawable = offlineDrawable
        }
        holder.setText(R.id.tv_wifi_rssi, wifiText)
        holder.setImageDrawable(R.id.iv_dev_wifi, wifiDrawable)
    }

}
