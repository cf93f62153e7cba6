/*
 * Renders view type 8 selectable rows that show name, spaceInfo and path, and registers the inner
 * container for clicks. Type 8 is not grouped, so the base convert clears the row background, and
 * the selection state is drawn on the inner container instead.
 */
package setting;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class ExpandRadioItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_expand_radio;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);

        baseViewHolder.addOnClickListener(R.id.cl_dev_info);

        baseViewHolder.setText(R.id.tv_title_item, item.name);
        baseViewHolder.setText(R.id.tv_info_item, item.spaceInfo);
        baseViewHolder.setText(R.id.tv_info_value_item, item.path);

        // Only the exact strings "1" and "true" count as selected. Null, "0", "false" or "TRUE"
        // all render unselected, with the icon view hidden.
        if ("1".equals(item.selected)||"true".equals(item.selected)) {
            baseViewHolder.setBackgroundRes(R.id.cl_dev_info, R.drawable.setting_from_green_select_bg);
            baseViewHolder.setVisible(R.id.tv_icon_item, true);
        } else {
            baseViewHolder.setBackgroundRes(R.id.cl_dev_info, R.drawable.setting_from_radius);
            baseViewHolder.setVisible(R.id.tv_icon_item, false);
        }
    }
}
