/*
 * Binds a DeviceFile row of view type 2 with its name, its size from SizeFormatter.formatMb and an
 * icon picked by FileIconResolver from its file path. Taps on the delete button are registered as
 * child clicks for the adapter. A SwipeMenuLayout listener shows a mask over the row while it is
 * swiped. The background and the delete button both get 16dp rounded corners.
 */
package app.devicefile

import android.view.View
import app.utils.SizeFormatter
import app.ui.Dimens
import app.view.ViewStyleKt
import app.fileicon.FileIconResolver
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.mqtt.pen.param.DeviceFile
import kotlin.math.abs

/**
 * 文件项 Provider
 * 
 * 功能：显示文件项目信息，支持滑动删除功能
 * 
 * 文件项目显示：
 * - 文件名：文件名称
 * - 文件大小：格式化的文件大小显示
 * - 文件图标：根据文件路径显示对应图标
 * 
 * 滑动删除功能：
 * - 滑动显示删除按钮
 * - 支持点击删除按钮
 * - 滑动时显示遮罩
 * 
 */
class FileItemProvider : DeviceFileProvider() {
    override fun layout(): Int = R.layout.selsaria_item_file_item
    /**
     * Differs from FolderItemProvider's value 1, so file rows and folder rows get separate view
     * types.
     */
    override fun viewType(): Int = 2
    override fun convert(helper: BaseViewHolder, item: DeviceFile, position: Int) {
        helper.addOnClickListener(R.id.btn_delete)
        //设置标题
        helper.setText(R.id.tv_item_title, item.name ?: "")
        helper.setText(R.id.tv_item_size, SizeFormatter.formatMb(item.fileSize))
        helper.setImageResource(R.id.icon_file, FileIconResolver.resolve(item.filePath))
        // Rows are 126 high on tablets and 84 on phones before dp2px.
        setItemSize(helper, 126f, 84f)
        // The listener is set on every bind, so it refers to this holder's helper.
        helper.getView<SwipeMenuLayout>(R.id.swipe_menu_layout)
            .setOnSwipeListener { h, v, position, state ->
                updateMaskVisibility(helper, h, v, position, state)
            }
        // 设置圆角
        val bgItem = helper.getView<View>(R.id.bg_item)
        ViewStyleKt.roundCorners(bgItem, Dimens.intDpToPixels(16).toFloat())
        val btnDelete = helper.getView<View>(R.id.btn_delete)
        ViewStyleKt.roundCorners(btnDelete, Dimens.intDpToPixels(16).toFloat())
    }

    private fun updateMaskVisibility(helper: BaseViewHolder,
                                     h: Int,
                                     v: Int,
                                     position: Int,
                                     state: Int) {
        // Only the size of h matters: h = -40 gives 40 and shows the mask, and h = 0 hides it.
        val y = abs(h)
        helper.setVisible(R.id.v_mask, y > 0)
    }
}
