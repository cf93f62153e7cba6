/*
 * Supplies pages to a banner carousel: each page gets its own BannerPageHolder, which inflates an
 * image view and loads the banner picture with Glide. With more than one banner, getCount reports
 * 32767 pages and every position maps to a banner by position modulo the list size, so the banners
 * repeat in order. A tap on a page routes to the banner's target with its ids and album name in a
 * Bundle, then records an analytics event.
 */
package com.ralbetec.jalnoren.story.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import ui.binder.ItemBinder;
import ui.binder.ViewHolderProvider;
import com.ralbetec.jalnoren.story.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

import java.util.List;

public class BannerViewPagerAdapter extends BaseViewPagerAdapter<BannerInfo.Banner>{

    public BannerViewPagerAdapter(List<BannerInfo.Banner> items){
        super(items, new ViewHolderProvider<ItemBinder>(){

            @Override
            public ItemBinder createViewHolder() {
                return new BannerPageHolder();
            }
        });
    }

    // a large count lets the banner loop when there is more than one item
    @Override
    public int getCount() {
        // Example: with three banners there are 32767 pages, and position 7 shows banner 7 % 3 =
        // 1.
        return (items.size() <= 1) ? items.size() : 32767;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // No view is passed for reuse, so a new view and holder are created for every page
        // instantiated.
        View view =getItemView(position, null, container);
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before tracking; any exception from either is caught and
                // printed, so a tap cannot crash the pager.
                try {
                    BannerInfo.Banner banner = items.get(position % items.size());
                    Bundle bundle = new Bundle();
                    bundle.putLong("banner_id", banner.getId());
                    bundle.putLong("album_id", banner.getAlbumId());
                    bundle.putString("album_name", banner.getAlbumName());
                    RouteNavigator.getInstance().navigate(banner.getGoType(), bundle);
                    StoryAnalytics.getInstance().trackBannerClick(banner, position % (items.size() / 2));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * The holder is stored in the view's tag under the common item tag id, so a reused view can
     * recover its binder without inflating again.
     */
    private View getItemView(int position, View convertView, ViewGroup container) {
        ItemBinder<BannerInfo.Banner> pageHolder = null;
        if (convertView == null) {
            pageHolder = itemFactory.createViewHolder();
            convertView = pageHolder.createView(container.getContext());
            convertView.setTag(R.id.common_view_pager_item_tag, pageHolder);
        } else {
            pageHolder = (ItemBinder<BannerInfo.Banner>) convertView.getTag(R.id.common_view_pager_item_tag);
        }
        // With an empty list nothing is bound and the page keeps the inflated layout as is.
        if (pageHolder != null && items != null && items.size() > 0) {
            pageHolder.bind(container.getContext(), position, items.get(position % items.size()));
        }
        return convertView;
    }

    /**
     * Holds a single ImageView, so each page needs its own instance, and createView must run
     * before bind.
     */
    private static class BannerPageHolder implements ItemBinder<BannerInfo.Banner>{

        private ImageView imageView;
        /**
         * The same default drawable serves while loading and on failure.
         */
        private RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.replaceable_drawable_elite_album_default)
                .error(R.drawable.replaceable_drawable_elite_album_default);

        @Override
        public View createView(Context context) {
            // Inflating with a null parent means the root's layout params from XML are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_banner_view_pager_img, null);
            imageView = (ImageView) view.findViewById(R.id.recommend_banner_view_pager_img);
            return view;
        }

        @Override
        public void bind(Context context, int position, BannerInfo.Banner banner) {
            Glide.with(context).load(banner.getImg()).apply(requestOptions).into(imageView);
        }
    }
}
