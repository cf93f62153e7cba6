/*
 * Supplies banner pages to a ViewPager so that they loop. With more than one banner it reports a
 * large fixed page count and maps each page position to a banner by modulo, so the banners repeat
 * in order. Each page gets a fresh BannerItemHolder from the provider passed to the base class.
 * The holder is kept on the page view as a tag and loads the banner image with Glide.
 */
package com.ralbetec.jalnoren.story.recommend.scrollbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import ui.binder.ItemBinder;
import ui.binder.ViewHolderProvider;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

import java.util.List;

/**
 * 滚动Banner适配器
 */

public class ScrollBannerAdapter extends BaseViewPagerAdapter<BannerInfo.Banner> {


    public ScrollBannerAdapter(List<BannerInfo.Banner> list) {
        super(list, new ViewHolderProvider<ItemBinder>() {
            @Override
            public ItemBinder createViewHolder() {
                return new BannerItemHolder();
            }
        });
    }

    @Override
    public int getCount() {
        // 多于一张时返回一个大数，实现循环滚动
        return items.size() <= 1 ? items.size() : 32767;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing null means each instantiated page builds a new holder and view.
        View itemView = bindItemView(position, null, container);
        container.addView(itemView);

        return itemView;
    }

    private View bindItemView(int position, View itemView, ViewGroup container) {
        ItemBinder<BannerInfo.Banner> holder = null;
        if (itemView == null) {
            holder = itemFactory.createViewHolder();
            itemView = holder.createView(container.getContext());
            // The tag lets a call with an existing view find its holder again.
            itemView.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            holder = (ItemBinder<BannerInfo.Banner>) itemView.getTag(R.id.common_view_pager_item_tag);
        }
        if (holder != null && items != null) {
            // The size check keeps the modulo below from dividing by zero.
            if (items.size() > 0) {
                holder.bind(container.getContext(), position, items.get(position % items.size()));
            }
        }
        return itemView;
    }

    private static class BannerItemHolder implements ItemBinder<BannerInfo.Banner> {
        private ImageView image;
        private TextView title;
        private RequestOptions requestOptions;

        BannerItemHolder() {
            // The same default drawable serves as placeholder and as error image;
            // DiskCacheStrategy.ALL caches both the original and the transformed image.
            requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.recommend_item_app_topic_title_bg_default)
                    .error(R.drawable.recommend_item_app_topic_title_bg_default);
        }

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the layout params of the XML root are not applied;
            // instantiateItem adds the view to the pager.
            View ret = LayoutInflater.from(context).inflate(R.layout.recommend_view_item_scroll_banner, null);
            image = (ImageView) ret.findViewById(R.id.recommend_iv_item_banner_scroll);
            title = (TextView) ret.findViewById(R.id.recommend_tv_item_banner_scroll);
            return ret;
        }

        @Override
        public void bind(Context context, int position, final BannerInfo.Banner data) {
            // Each holder owns one view, so the image field set in createView is the one filled
            // here.
            Glide.with(context).load(data.getImg()).apply(requestOptions).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
