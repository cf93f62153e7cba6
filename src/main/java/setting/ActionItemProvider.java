/*
 * Renders setting rows of view type 3: an optional icon, a title and a value string, with the row
 * container registered for clicks. Type 3 is a grouped type, so the base convert first sets the
 * background from groupPosition.
 */
package setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class ActionItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_action;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);
        baseViewHolder.addOnClickListener(R.id.cl_dev_info_action);

        // An iconRes of 0 means no icon, so the icon view is set to GONE and takes no layout
        // space.
        if (item.iconRes == 0) {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundRes(R.id.tv_icon_item, item.iconRes);
        }
        baseViewHolder.setText(R.id.tv_title_item, item.name);
        baseViewHolder.setText(R.id.tv_info_value, item.selected);
        // A custom title color must be a string that Color.parseColor accepts, such as "#FF0000".
        // An empty or null value falls back to the default color resource.
        if (!TextUtils.isEmpty(item.textColor)) {
            baseViewHolder.setTextColor(R.id.tv_title_item, Color.parseColor(item.textColor));
        } else {
            baseViewHolder.setTextColor(R.id.tv_title_item, mContext.getResources().getColor(R.color.story_color_242B33));
        }
    }
}
