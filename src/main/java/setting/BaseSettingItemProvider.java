/*
 * Shared base for the settings list item providers. Each subclass calls this convert first to set
 * the row background, then binds its own views. For the grouped view types 3, 4, 5 and 9, the
 * item's groupPosition picks a drawable; for every other type, the background is cleared.
 */
package setting;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

abstract class BaseSettingItemProvider extends BaseItemProvider<SettingInfoItem, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        if (isGroupedItem(item)) {
            // Position 1 selects the top-radius drawable, 2 the bottom one and 3 the full-radius
            // one; any other value, such as 0, paints opaque white.
            switch (item.groupPosition) {
                case 1:
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.setting_from_radius_top);
                    break;
                case 2:
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.setting_from_radius_bottom);
                    break;
                case 3:
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.setting_from_radius);
                    break;
                default:
                    baseViewHolder.itemView.setBackgroundColor(0xFFFFFFFF);
                    break;
            }
        } else {
            // Recycled row views would otherwise keep a background set for an earlier grouped
            // item.
            baseViewHolder.itemView.setBackground(null);
        }
    }

    // View types whose background depends on the item's group position
    private boolean isGroupedItem(SettingInfoItem item) {
        return (item.viewType == 3 ||
                item.viewType == 4 ||
                item.viewType == 5 ||
                item.viewType == 9);
    }
}
