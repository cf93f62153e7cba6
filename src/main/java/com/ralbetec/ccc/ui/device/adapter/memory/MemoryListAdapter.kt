/*
 * Sets up the device storage list, where each DeviceFile is shown as a folder row or a file row.
 * getViewType picks type 1 for folders and 2 for files, and the registered folder and file
 * providers draw those rows. On tablets, onCreateViewHolder checks the same type to enlarge each
 * new row once, when its holder is created.
 */
package com.ralbetec.ccc.ui.device.adapter.memory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import com.ralbetec.mqtt.pen.param.DeviceFile
import app.devicefile.FileItemProvider
import app.devicefile.FolderItemProvider
import app.ui.Dimens
import app.view.isTablet
import app.view.ViewStyleKt.scaleText

/**
 * 存储列表
 */
class MemoryListAdapter : RefreshAdapter<DeviceFile>(null) {

    init {
        finishInitialize()
    }

    /**
     * Registers both providers with the delegate; the row type that getViewType returns is what
     * picks between them.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(FolderItemProvider())
        mProviderDelegate.registerProvider(FileItemProvider())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Phone layouts are left as the providers built them; only tablets get the larger sizes
        // below.
        if (isTablet()) {
            // 文件夹
            (if (viewType == 1) holder else null)?.apply {
                ConstraintProperties(getView<View>(R.id.sp_item_ratiio)).constrainHeight(Dimens.intDpToPixels(150))
                scaleText(1.25f,
                    getView<TextView>(R.id.tv_item_title),
                    getView<TextView>(R.id.tv_item_subtitle)
                )
            }
            // 文件
            (if (viewType == 2) holder else null)?.apply {
                // File rows, type 2: each row gets full width at 126dp tall, and its delete button
                // is set to 114 by 126dp so the button matches the row height.
                getView<ConstraintLayout>(R.id.cl_item).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.intDpToPixels(126))
                }
                getView<ConstraintLayout>(R.id.cl_delete_btn).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(Dimens.intDpToPixels(114), Dimens.intDpToPixels(126))
                }
                scaleText(1.25f,
                    getView<TextView>(R.id.tv_item_title),
                    getView<TextView>(R.id.tv_item_size)
                )
            }
        }
        return holder
    }

    /**
     * Type 1 for folders and 2 for everything else; onCreateViewHolder tests these same two
     * numbers.
     */
    override fun getViewType(deviceFile: DeviceFile): Int {
        return if (deviceFile.isFolder) 1 else 2
    }

    override fun bindToRecyclerView(view: RecyclerView?) {
        super.bindToRecyclerView(view)
    }
}
