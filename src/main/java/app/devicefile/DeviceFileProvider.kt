/*
 * Base for the device file list's item providers: subclasses call setItemSize while binding to
 * give a row full width and a height chosen by isTablet().
 */
package app.devicefile

import android.view.ViewGroup
import app.view.isTablet
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.mqtt.pen.param.DeviceFile

abstract class DeviceFileProvider : BaseItemProvider<DeviceFile, BaseViewHolder>() {
    /**
     * Replaces the item's existing layout params, and the chosen height goes through
     * DensityUtils.dp2px with mContext.
     */
    protected fun setItemSize(helper: BaseViewHolder, tabMmHeight: Float, mobileMmHeight: Float) {
        helper.itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mContext, if (isTablet()) tabMmHeight else mobileMmHeight))
    }
}
