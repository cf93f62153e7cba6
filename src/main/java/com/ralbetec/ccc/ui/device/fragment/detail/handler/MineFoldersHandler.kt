/*
 * Shows the "my folders" section with four folder entries and sends each tap to a screen for the
 * host fragment's device. Taps go through openFolder, which applies a click throttle and a
 * module-control check before branching on the clicked view ID. Music chooses between a web page
 * and the memory activity by module version, the book and sticker entries consult firmware-update
 * state, and history opens directly. The host supplies the device ID, the device info and the
 * readiness check.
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
import com.ralbetec.ccc.ui.device.rec.startStickerCollection
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import holder.MineFoldersHolder
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.route4.RouteNavigator
import kotlin.reflect.KClass

/**
 * 设备详情页面 - 我的文件夹
 *
 */
class MineFoldersHandler(
    private val host: DeviceDetailFragmentV2
) : BasePageItemHandler<MineFoldersHolder>() {

    override fun getViewType(): Int = R.layout.selsaria_view_device_detail_mine_folders

    override fun getItemClass(): KClass<MineFoldersHolder> = MineFoldersHolder::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: MineFoldersHolder?) {
        item ?: return
        val titleTv = findView<TextView>(R.id.device_detail_area_title)
        // The title is always the same string resource; no field of the item is read.
        titleTv.text = context.getString(R.string.selsaria_device_detail_mine_folders_area_title)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // One listener covers all four IDs, and the clicked ID selects the branch in openFolder.
        onClick(
            R.id.device_detail_mine_folder_music,
            R.id.device_detail_mine_folder_book,
            R.id.device_detail_mine_folder_jalrivel,
            R.id.device_detail_mine_folder_rec
        ) { id ->
            openFolder(id, context)
        }
    }

    /**
     * 打开文件夹
     * @param folderId 文件夹标记
     */
    private fun openFolder(folderId: Int, context: Context) {
        // Rapid repeat taps are dropped before any check or navigation.
        if (ClickThrottle.isCalledTooQuickly()) return
        // Stops silently when module control intercepts file management for this device. The check
        // runs for all four folders, not only music.
        if(ModuleControlManager.getInstance().interceptModuleSilently(
                context, host.getDeviceId(), ModuleType.DEVICE_FILE_MANAGEMENT)){
            return
        }
        // Read once here, but only the music branch uses it.
        var version = ModuleControlManager.getInstance().getDeviceModuleVersion(
            host.getDeviceId(), ModuleType.DEVICE_FILE_MANAGEMENT)
        if (context.isNetworkConnected()) {
            return
        }
        // A null device ID ends the tap for every folder.
        val deviceId = host.getDeviceId() ?: return
        when (folderId) {
            R.id.device_detail_mine_folder_music -> {
                // Example: version 3 opens the web page, while version 2 takes the memory-activity
                // path.
                if (version >= 3) {
                    RouteNavigator.openWebPage(host.getDeviceId())
                }else {
                    if (context.isDeviceConnected(host.getDeviceId())) return
                    //固件升级中，操作禁用
                    if (DeviceControlModel2.instance.blockIfUpdating(host.getDeviceId())) return
                    // The activity starts only when the host reports the device ready. Its extras
                    // carry the music folder, the device info and the ID.
                    if (host.ensureDeviceReady()) {
                        Intent(host.requireActivity(), DeviceMemoryActivity::class.java).run {
                            putExtra("folder", MemoryFolder.MUSIC)
                            putExtra("device_info", host.getDeviceInfo())
                            putExtra("key_device_id", deviceId)
                            context.startActivity(this)
                        }
                    }
                }
            }
            R.id.device_detail_mine_folder_book -> {
                if (!DeviceControlModel2.instance.isFirmwareUpdating(deviceId))
                    if (DeviceControlModel2.instance.blockIfUpdating(deviceId)) return
                // Opens the book package screen by route path, passing a true flag and the device
                // ID.
                RouteNavigator.navigate(
                    path = "/selsaria/path_activity_book_package",
                    extras = {
                        it.putBoolean("isNeedMqttEngine", true)
                        it.putString("key_device_id", deviceId)
                    }
                )
            }
            R.id.device_detail_mine_folder_jalrivel -> {
                // History opens with no firmware or readiness check.
                RouteNavigator.openHistory(
                    deviceId
                )
            }
            R.id.device_detail_mine_folder_rec -> {
                if (!DeviceControlModel2.instance.isFirmwareUpdating(deviceId))
                    if (DeviceControlModel2.instance.blockIfUpdating(deviceId)) return
                // The sticker collection opens for the non-null device ID.
                context.startStickerCollection(deviceId)
            }
        }
    }
}
