/*
 * Renders the view type 7 row, whose title is a fixed string resource rather than item data. Only
 * the title view is registered for clicks. Type 7 is not grouped, so the base convert clears the
 * row background.
 */
package setting;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.story.account.R;

public class CancelAccountItemProvider extends BaseSettingItemProvider {

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.setting_item_info_cancel_account_string;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SettingInfoItem item, int position) {
        super.convert(baseViewHolder, item, position);

        baseViewHolder.addOnClickListener(R.id.tv_title_item);

        baseViewHolder.setText(R.id.tv_title_item, R.string.new_setting_cancel_the_account);
    }

}
