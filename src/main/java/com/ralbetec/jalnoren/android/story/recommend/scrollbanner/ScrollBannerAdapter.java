/*
 * Feeds banner images to a ViewPager and maps a very large page count back onto the real list, so
 * the pager can keep moving forward. Each page view is built by a new BannerViewHolder, tagged
 * with that holder, and bound to the banner at position modulo the list size, with Glide loading
 * the image.
 */
package com.ralbetec.jalnoren.android.story.recommend.scrollbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.R;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import ui.binder.ItemBinder;
import ui.binder.ViewHolderProvider;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

import java.util.List;

/**
 * Desc: 轮播器适配器
 */
public class ScrollBannerAdapter extends BaseViewPagerAdapter<BannerInfo.Banner> {

    public ScrollBannerAdapter(List<BannerInfo.Banner> items) {
        super(items, new ViewHolderProvider<ItemBinder>() {
            @Override
            public ItemBinder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    @Override
    public int getCount() {
        // With zero or one banner the real size is used, so a single banner does not scroll. With
        // more, 32767 pages let the pager keep going. Example: with 3 banners, page 32766 maps to
        // 32766 % 3 = 0, the first banner.
        return items.size() <= 1 ? items.size() : 32767;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passes no convertView, so every page gets a newly inflated view and holder.
        View itemView = obtainItemView(position, null, container);
        container.addView(itemView);
        return itemView;
    }

    private View obtainItemView(int position, View convertView, ViewGroup container) {
        View itemView = convertView;
        ItemBinder holder;
        if (itemView == null) {
            holder = itemFactory.createViewHolder();
            itemView = holder.createView(container.getContext());
            // The holder is stored on the view under a fixed tag id, so a reused view can find its
            // binder again.
            itemView.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            holder = (ItemBinder) itemView.getTag(R.id.common_view_pager_item_tag);
        }
        // Skips binding when the list is empty, which also keeps the modulo below from dividing by
        // zero.
        if (holder != null && items != null && items.size() > 0) {
            holder.bind(container.getContext(), position, items.get(position % items.size()));
        }
        return itemView;
    }


    private static class BannerViewHolder implements ItemBinder<BannerInfo.Banner> {
        private ImageView imageView;
        private TextView titleView;
        /**
         * Caches both source and transformed images on disk, and shows the same default drawable
         * while loading and on failure.
         */
        private RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.ralbetec.jalnoren.android.listen.R.drawable.recommend_item_app_topic_title_bg_default)
                .error(com.ralbetec.jalnoren.android.listen.R.drawable.recommend_item_app_topic_title_bg_default);

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(com.ralbetec.jalnoren.android.listen.R.layout.recommend_view_item_scroll_banner, null);
            imageView = view.findViewById(com.ralbetec.jalnoren.android.listen.R.id.recommend_iv_item_banner_scroll);
            titleView = view.findViewById(com.ralbetec.jalnoren.android.listen.R.id.recommend_tv_item_banner_scroll);
            return view;
        }

        @Override
        public void bind(Context context, final int position, final BannerInfo.Banner item) {
            Glide.with(context).load(item.getImg()).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

}
