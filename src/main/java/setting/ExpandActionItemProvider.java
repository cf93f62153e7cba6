/*
 * Renders view type 4 rows: an optional icon, a title and a value, plus a subtitle taken from
 * spaceInfo. The row container is registered for clicks. Type 4 is grouped, so the base convert
 * first sets the background from groupPosition.
 */
package setting;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class ExpandActionItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_expand_action;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);
        baseViewHolder.addOnClickListener(R.id.cl_dev_info_action);

        // An iconRes of 0 means no icon; GONE also frees the icon's layout space.
        if (item.iconRes == 0) {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundRes(R.id.tv_icon_item, item.iconRes);
        }
        baseViewHolder.setText(R.id.tv_title_item, item.name);

        baseViewHolder.setText(R.id.tv_subtitle_item, item.spaceInfo);
        baseViewHolder.setText(R.id.tv_info_value, item.selected);
    }
}
