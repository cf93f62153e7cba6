/*
 * Binds each associated-word bean to a list row whose single TextView shows the word label after
 * it is passed through HighlightWordUtil.turnWordToLight and then parsed with Html.fromHtml, so
 * any markup in the returned string is shown as styled text.
 */
package com.ralbetec.jalnoren.android.search.main.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.bean.SearchAssociatedWordBean;
import com.ralbetec.jalnoren.android.search.main.util.HighlightWordUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索页-关联词适配器
 */
public class SearchAssociatedWordAdapter extends BaseQuickAdapter<SearchAssociatedWordBean, BaseViewHolder> {

    public SearchAssociatedWordAdapter(@Nullable List<SearchAssociatedWordBean> data) {
        super(R.layout.search_item_associated_word, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchAssociatedWordBean item) {
        // The row's TextView is looked up on every bind. The label goes through turnWordToLight
        // before HTML parsing, so the row shows the parsed result, not the raw label.
        TextView tv_word = baseViewHolder.getView(R.id.search_tv_word);

        //高亮显示关联词
        tv_word.setText(Html.fromHtml(HighlightWordUtil.turnWordToLight(item.getWordLabel())));
    }
}
