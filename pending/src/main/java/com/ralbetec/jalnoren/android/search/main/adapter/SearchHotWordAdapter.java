/*
 * Binds hot-word beans to list rows. Each row's TextView shows the item's name and, when the
 * item's isHot flag equals 1, a hot icon drawn to the right of the text.
 */
package com.ralbetec.jalnoren.android.search.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHotWordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索页-热门词适配器
 */
public class SearchHotWordAdapter extends BaseQuickAdapter<SearchHotWordBean.HotWordBean, BaseViewHolder> {

    public SearchHotWordAdapter(@Nullable List<SearchHotWordBean.HotWordBean> data) {
        super(R.layout.search_item_hot_word, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchHotWordBean.HotWordBean item) {
        TextView tv_hot_word = baseViewHolder.getView(R.id.search_tv_word);
        tv_hot_word.setText(item.getName());

        // Only the value 1 adds the icon, and any other value clears it. The else branch matters
        // because rows are recycled: without it, a row that once showed a hot word would keep the
        // icon for a later non-hot word.
        if (1 == item.getIsHot()) {
            // setCompoundDrawables draws the icon at its bounds, so they are set to the drawable's
            // minimum size first; without bounds the icon would have zero size.
            Drawable hotDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_hot_word);
            hotDrawable.setBounds(0, 0, hotDrawable.getMinimumWidth(), hotDrawable.getMinimumHeight());//设置图片的边界(一般要设置边界，否则不显示)
            tv_hot_word.setCompoundDrawables(null, null, hotDrawable, null);//这四个参数是分别 左 上 右 下， null表示不加图片
        } else {
            tv_hot_word.setCompoundDrawables(null, null, null, null);
        }
    }
}
