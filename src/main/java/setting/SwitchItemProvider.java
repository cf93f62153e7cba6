/*
 * Renders view type 5 toggle rows: an optional icon, a title, and a switch view whose on or off
 * drawable reflects the item's selected string. The row container is registered for clicks, but
 * the switch is never flipped here, so the item's selected value must change and the row be
 * rebound for the switch to move.
 */
package setting;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class SwitchItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_switch;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);
        baseViewHolder.addOnClickListener(R.id.cl_dev_info_action);

        if (item.iconRes == 0) {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundRes(R.id.tv_icon_item, item.iconRes);
        }
        baseViewHolder.setText(R.id.tv_title_item, item.name);

        // "1" or "true" shows the on drawable; any other value, including null, shows off.
        if ("1".equals(item.selected)||"true".equals(item.selected)) {
            baseViewHolder.setBackgroundRes(R.id.tv_info_switch, R.drawable.setting_switch_on);
        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_info_switch, R.drawable.setting_switch_off);
        }
    }
}
