/*
 * Renders view type 2 rows, which show only the item's name as a title. Type 2 is not grouped, so
 * the base convert clears the background, and no child view is registered for clicks.
 */
package setting;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class ExpandGapItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_expand_gap;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);

        baseViewHolder.setText(R.id.tv_title_item, item.name);
    }
}
