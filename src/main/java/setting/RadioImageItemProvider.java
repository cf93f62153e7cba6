/*
 * Renders view type 6 selectable rows with a title, info text and an optional leading image. When
 * TabletUtils reports a tablet, it picks the pad variants of the backgrounds. Type 6 is not
 * grouped, so the base convert clears the row background, and selection is drawn on the inner
 * container.
 */
package setting;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

import app.toast.TabletUtils;

public class RadioImageItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_radio;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);
        baseViewHolder.addOnClickListener(R.id.cl_dev_info);

        baseViewHolder.setText(R.id.tv_title_item, item.name);
        baseViewHolder.setText(R.id.tv_info_item, item.spaceInfo);

        // The flag here means visible: a nonzero imageRes shows the image view and 0 hides it with
        // GONE, so the image is set only when there is one.
        baseViewHolder.setGone(R.id.iv_title_ic, item.imageRes != 0);
        if (item.imageRes != 0) {
            baseViewHolder.setImageResource(R.id.iv_title_ic, item.imageRes);
        }

        boolean isTab = TabletUtils.isTablet(mContext);
        // A row is selected only when the string is exactly "1" or "true". For example, a selected
        // row on a tablet gets the green pad background.
        if ("1".equals(item.selected) || "true".equals(item.selected)) {
            baseViewHolder.setBackgroundRes(R.id.cl_dev_info, isTab ? R.drawable.setting_from_green_select_bg_pad : R.drawable.setting_from_green_select_bg);
            baseViewHolder.setVisible(R.id.tv_icon_item, true);
        } else {
            baseViewHolder.setBackgroundRes(R.id.cl_dev_info, isTab ? R.drawable.setting_from_radius_pad : R.drawable.setting_from_radius);
            baseViewHolder.setVisible(R.id.tv_icon_item, false);
        }
    }
}
