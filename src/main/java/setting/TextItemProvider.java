/*
 * Renders view type 9 rows: an optional icon, a title and a value text, with no view registered
 * for clicks. It binds the same views as ActionItemProvider. Type 9 is grouped, so the base
 * convert sets a background based on groupPosition.
 */
package setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class TextItemProvider extends BaseSettingItemProvider {


    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_text;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);

        if (item.iconRes == 0) {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_icon_item).setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundRes(R.id.tv_icon_item, item.iconRes);
        }
        baseViewHolder.setText(R.id.tv_title_item, item.name);
        baseViewHolder.setText(R.id.tv_info_value, item.selected);

        // textColor must be in a format Color.parseColor accepts, such as "#RRGGBB"; an empty or
        // null value uses the default color resource.
        if (!TextUtils.isEmpty(item.textColor)) {
            baseViewHolder.setTextColor(R.id.tv_title_item, Color.parseColor(item.textColor));
        } else {
            baseViewHolder.setTextColor(R.id.tv_title_item, mContext.getResources().getColor(R.color.story_color_242B33));
        }
    }
}
