/*
 * Binds a folder row of view type 1. The title is the parent path of the item's filePath, the
 * subtitle is its fileCounts followed by "首", and the icon is chosen from that same parent path.
 * Taps on cl_item are registered as child clicks. Rows are 132 high on tablets and 88 on phones.
 */
package app.devicefile

import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.util.ktx.parentPath
import com.ralbetec.mqtt.pen.param.DeviceFile

/**
 * 文件夹项 Provider
 * 
 * 功能：显示文件夹信息，支持点击
 * 
 * 文件夹显示：
 * - 文件夹名称：从路径中提取的父级路径
 * - 文件数量：显示文件夹中的文件个数
 * - 文件夹图标：根据文件夹名称显示对应图标，其他使用默认的文件夹图标
 * 
 */
class FolderItemProvider : DeviceFileProvider() {
    override fun layout(): Int = R.layout.selsaria_item_file_folder
    override fun viewType(): Int = 1
    private fun resolveFolderIcon(item: DeviceFile?): Int {
        // Matches the exact string against six fixed folder names, and a null item or any other
        // name falls back to the default folder icon.
        return when (item?.let { it.filePath.parentPath() }) {
            //国学启蒙
            "国学启蒙" -> R.drawable.selsaria_mem_music_ch_enlight_folder
            //奇妙古诗
            "奇妙古诗" -> R.drawable.selsaria_mem_music_poiet_folder
            //我最爱听
            "我最爱听" -> R.drawable.selsaria_mem_music_myfav_folder
            //古典音乐
            "古典音乐" -> R.drawable.selsaria_mem_music_classic_folder
            //中文儿歌
            "中文儿歌" -> R.drawable.selsaria_mem_music_cn_chants_folder
            //英文儿歌
            "英文儿歌" -> R.drawable.selsaria_mem_music_en_chants_folder
            else -> R.drawable.selsaria_mem_music_default_folder
        }
    }

    override fun convert(helper: BaseViewHolder, item: DeviceFile?, position: Int) {
        setItemSize(helper, 132f, 88f)
        helper.addOnClickListener(R.id.cl_item)
        helper.setText(R.id.tv_item_title, item?.filePath.parentPath())
            .setText(R.id.tv_item_subtitle, "${item?.fileCounts}首")
            .setImageResource(R.id.icon_file, resolveFolderIcon(item))
    }
}
