/*
 * Speaker variant of the folders section, with four entries: music, history, card list and
 * favourites. Taps are dispatched by view ID through openFolder after a click throttle. Unlike the
 * other folders handler, the module-control check and the version choice apply only to music,
 * inside openMemoryFolder. Favourites instead requires that the device is not blocked by updating
 * and that the host reports it ready. The card list and favourites open hybrid mini-program routes
 * with page and deviceID extras.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.device.DeviceMemoryActivity
import com.ralbetec.ccc.ui.device.fragment.detail.DeviceDetailFragmentV2
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.misc.EmptyHolder
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.route4.RouteNavigator
import kotlin.reflect.KClass

/**
 * 设备详情页面 - 我的文件夹（speaker）
 *
 */
class MineSpeakerFoldersHandler(
    private val host: DeviceDetailFragmentV2
) : BasePageItemHandler<EmptyHolder>() {

    override fun getViewType(): Int = R.layout.selsaria_view_device_detail_mine_speaker_folders

    /**
     * EmptyHolder carries no data; binding only needs the item to be non-null.
     */
    override fun getItemClass(): KClass<EmptyHolder> = EmptyHolder::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: EmptyHolder?) {
        // A null item leaves the title view unchanged.
        item ?: return
        val titleTv = findView<TextView>(R.id.device_detail_area_title)
        titleTv.text = context.getString(R.string.selsaria_device_detail_mine_folders_area_title)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.device_detail_mine_speaker_folder_music,
            R.id.device_detail_mine_speaker_folder_jalrivel,
            R.id.device_detail_mine_speaker_folder_gogo_card,
            R.id.device_detail_mine_speaker_folder_fav
        ) { id ->
            openFolder(id, context)
        }
    }

    /**
     * 打开文件夹
     * @param folderId 文件夹标记
     */
    private fun openFolder(folderId: Int, context: Context) {
        if (ClickThrottle.isCalledTooQuickly()) return
        if (context.isNetworkConnected()) return
        // A null device ID ends the tap for all four entries, including music.
        val deviceId = host.getDeviceId() ?: return
        when (folderId) {
            R.id.device_detail_mine_speaker_folder_music -> openMemoryFolder(context)
            R.id.device_detail_mine_speaker_folder_jalrivel -> {
                RouteNavigator.openHistory(
                    deviceId
                )
            }

            R.id.device_detail_mine_speaker_folder_gogo_card -> {
                // The page and deviceID extras tell the mini-program route which list and device
                // to show.
                RouteNavigator.navigate(
                    "/hybridapp/mini_program/mine_gogo_card_list",
                    true,
                    extras = {
                        it.putString("page", "gogoList")
                        it.putString("deviceID", deviceId)
                    })
            }
            R.id.device_detail_mine_speaker_folder_fav -> {
                // The update block is checked before readiness, so a device that is updating never
                // reaches the readiness check.
                if (DeviceControlModel2.instance.blockIfUpdating(host.getDeviceId()))  return
                if (!host.ensureDeviceReady()) return
                RouteNavigator.navigate(
                    "/hybridapp/mini_program/mine_fav_audio_list_speaker",
                    true,
                    extras = {
                        it.putString("page", "gogoFavorite")
                        it.putString("deviceID", deviceId)
                    })
            }
        }
    }

    /**
     * 打开设备文件管理
     */
    private fun openMemoryFolder(context: Context) {
        // Interception is silent; the music tap simply does nothing.
        if (ModuleControlManager.getInstance().interceptModuleSilently(
                context, host.getDeviceId(), ModuleType.DEVICE_FILE_MANAGEMENT)){
            return
        }
        var version = ModuleControlManager.getInstance().getDeviceModuleVersion(host.getDeviceId(),
            ModuleType.DEVICE_FILE_MANAGEMENT)
        // Same threshold as the other folders handler: 3 and above opens the web page.
        if (version >= 3){
            RouteNavigator.openWebPage(host.getDeviceId())
        }else {
            if (context.isDeviceConnected(host.getDeviceId())) return
            //固件升级中，操作禁用
            if (DeviceControlModel2.instance.blockIfUpdating(host.getDeviceId())) return
            if (host.ensureDeviceReady()) {
                Intent(host.requireActivity(), DeviceMemoryActivity::class.java).run {
                    putExtra("folder", MemoryFolder.MUSIC)
                    putExtra("device_info", host.getDeviceInfo())
                    // The `let` skips the extra on null, although openFolder has already returned
                    // on a null ID.
                    host.getDeviceId()?.let { putExtra("key_device_id", it) }
                    context.startActivity(this)
                }
            }
        }
    }
}
