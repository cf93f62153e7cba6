/*
 * Binds a mixed search-result list to five row layouts, choosing the layout from each item's view
 * type. The constructor registers the layouts and builds two image option sets that differ only in
 * GIF mode. convert sends type 2 rows to showTopic and type 3 rows to showMedia. Both of these
 * share one row layout and use the GIF options when the image URL ends in ".gif". Type 1 only gets
 * its header text, and types 0 and 4 get no binding, so they show their layouts as inflated.
 */
package com.ralbetec.jalnoren.android.search.video.adapter;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.util.HighlightWordUtil;
import com.ralbetec.jalnoren.android.search.video.bean.SearchVideoResultBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import image.ImageLoader;
import com.ralbetec.jalnoren.core.imageloader.option.ImageLoaderOptions;

import java.util.List;

public class SearchVideoResultAdapter extends BaseMultiItemQuickAdapter<SearchVideoResultBean, BaseViewHolder> {

    private ImageLoaderOptions build;
    private ImageLoaderOptions gifBuild;

    /**
     * The type numbers registered here must match the types the list items report; an item whose
     * type has no registered layout has no row to inflate.
     */
    public SearchVideoResultAdapter(List<SearchVideoResultBean> data) {
        super(data);
        addItemType(0, R.layout.search_item_divider);
        addItemType(1, R.layout.search_item_header);
        addItemType(2, R.layout.search_item_video);
        addItemType(3, R.layout.search_item_video);
        addItemType(4, R.layout.search_item_more);
        // Both option sets use the same placeholder and error drawable with cross-fade, so a row
        // looks the same while loading or on failure whichever set is chosen.
        build = new ImageLoaderOptions.Builder()
                .placeholder(R.drawable.replaceable_drawable_image_default)
                .error(R.drawable.replaceable_drawable_image_default)
                .crossFade(true)
                .build();
        gifBuild = new ImageLoaderOptions.Builder()
                .placeholder(R.drawable.replaceable_drawable_image_default)
                .error(R.drawable.replaceable_drawable_image_default)
                .crossFade(true)
                .gif(true)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchVideoResultBean item) {
        // Cases 0 and 4 have no branch, so their rows are never bound to item data.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.search_tv_header, item.getTopicName());
                break;
            case 2:
                showTopic(helper, item);
                break;
            case 3:
                showMedia(helper, item);
                break;
        }
    }

    private void showTopic(BaseViewHolder helper, SearchVideoResultBean item) {
        ImageView videoImage = helper.getView(R.id.search_iv_video_image);
        TextView videoName = helper.getView(R.id.search_tv_video_name);
        TextView videoDescribe = helper.getView(R.id.search_tv_video_describe);
        String topicImg = item.getTopicImg();
        // The URL is used directly and must be non-null. "cover.gif" picks gifBuild, while
        // "cover.jpg" and "cover.GIF" pick build, because endsWith is case-sensitive.
        ImageLoader.getInstance().load(videoImage, topicImg, topicImg.endsWith(".gif") ? gifBuild : build);
        // The name goes through HighlightWordUtil and is then parsed as HTML, so any markup in the
        // returned string shows as styled text.
        videoName.setText(Html.fromHtml(HighlightWordUtil.turnWordToLight(item.getTopicName())));
        // Topic type 1 gets the song icon; every other value, including 0, gets the cartoon icon.
        int drawableId = R.drawable.search_video_type_cartoon;
        if (1 == item.getTopicType()) {
            drawableId = R.drawable.search_video_type_song;
        }
        Drawable topDrawable = ContextCompat.getDrawable(mContext, drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so without this line the icon
        // would have zero size and not appear.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        videoDescribe.setCompoundDrawables(topDrawable, null, null, null);
        videoDescribe.setText(item.getTopicDescribe());
    }

    private void showMedia(BaseViewHolder helper, SearchVideoResultBean item) {
        ImageView videoImage = helper.getView(R.id.search_iv_video_image);
        TextView videoName = helper.getView(R.id.search_tv_video_name);
        TextView videoDescribe = helper.getView(R.id.search_tv_video_describe);
        String imgUrl = item.getTopicImg();
        ImageLoader.getInstance().load(videoImage, imgUrl, imgUrl.endsWith(".gif") ? gifBuild : build);
        videoName.setText(Html.fromHtml(HighlightWordUtil.turnWordToLight(item.getVideoName())));
        // Media rows reuse the video layout but hide the description line, so only the image and
        // the highlighted name show.
        videoDescribe.setVisibility(View.GONE);
    }
}
