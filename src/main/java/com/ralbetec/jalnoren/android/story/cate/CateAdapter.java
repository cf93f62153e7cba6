/*
 * Binds CateBean items into a list of several view types, where each item's view type selects a
 * header, child or footer layout. convert casts each item to CateBean, then fills in the header's
 * name and image or the child's image. It also registers the child root for item-child clicks.
 */
package com.ralbetec.jalnoren.android.story.cate;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.CateBean;

import java.util.List;

public class CateAdapter extends BaseMultiItemQuickAdapter{
    private RequestOptions requestOptions;
    public CateAdapter(@Nullable List data) {
        super(data);
        // These shared options apply to child images: the default album drawable shows while an
        // image loads and when it fails.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
        // 10: header, 20: child, 30: footer
        addItemType(10, R.layout.story_cate_header_item);
        addItemType(20, R.layout.story_cate_child_item);
        addItemType(30, R.layout.story_cate_footer_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a CateBean, or this cast throws.
        convertBean(helper, (CateBean) item);
    }

    protected void convertBean(BaseViewHolder helper, CateBean item) {
        // Footer items (type 30) match neither branch, so only their layout is shown with no data
        // bound.
        if(helper.getItemViewType() == 10){
            helper.setText(R.id.story_cate_header_item_tv,item.getName());
            // Header images load without requestOptions, so they get no placeholder or error
            // drawable.
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.story_cate_header_item_iv));
        }else if(helper.getItemViewType() == 20){
            Glide.with(mContext).load(item.getImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.story_cate_child_item_iv));
            // Routes clicks on the child root to the fragment's item-child click listener.
            helper.addOnClickListener(R.id.story_cate_child_item_root);
        }

    }
}
