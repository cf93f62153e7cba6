/*
 * Shows a list of banners as an endlessly scrolling ViewPager and routes each click to a target
 * screen. getCount reports Integer.MAX_VALUE, so pager positions grow without bound and every
 * lookup reduces them with position % dataList.size(); with four banners, position 9 shows banner
 * 1. instantiateItem builds a new page through getPageView, which asks the creator given to the
 * base class for a BannerItemHolder, keeps the holder in the view's tag and binds the banner
 * image. A click reads the same banner, fills a Bundle according to its album type and go type,
 * navigates, then records a statistics event.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.core.R;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;
import com.ralbetec.jalnoren.story.bean.AudioIconType;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

import java.util.List;

/**
 * 轮播的适配器
 */
public class BannerViewPagerAdapter extends BaseViewPagerAdapter<BannerInfo.Banner> {

    public BannerViewPagerAdapter(List<BannerInfo.Banner> banners) {
        // The creator runs once for each page built in getPageView, so every page gets its own
        // holder and its own views.
        super(banners, () -> createItemHolder());
    }

    private static ViewPagerHolder createItemHolder() {
        return new BannerItemHolder();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing null as convertView makes getPageView inflate and bind a new page on every call,
        // so pages are not reused here.
        final View view = getPageView(position, null, container);
        // The pager expects instantiateItem to add the page to the container itself, and the
        // returned view then serves as that page's key.
        container.addView(view);
        // The lambda captures the raw pager position rather than the list index, and
        // handleBannerClick reduces it.
        view.setOnClickListener((v) -> {
            handleBannerClick(position, v);
        });

        return view;
    }

    /**
     * Album type 1 goes to the album detail route with id, name and UI type. Otherwise
     * navigateGuarded picks the target from the go type: go type 15 carries the banner url with an
     * empty title, and any other go type carries the banner, album and quality fields. Any
     * exception while reading the banner or routing is printed, and the click has no further
     * effect.
     */
    private void handleBannerClick(int position, View v) {
        try {
            BannerInfo.Banner banner = dataList.get(position % dataList.size());
            Bundle bundle = new Bundle();
            if (1 == banner.getAlbumType()) {
                bundle.putLong("album_id", banner.getAlbumId());
                bundle.putString("album_name", banner.getAlbumName());
                bundle.putInt("ui_type", banner.getUiType());
                RouteNavigator.getInstance().navigate("/picBook/album/detail", bundle);
            } else {
                if (15 == banner.getGoType()) {
                    bundle.putString("title", "");
                    bundle.putString("url", banner.getUrl());
                } else {
                    bundle.putLong("banner_id", banner.getId());
                    bundle.putLong("album_id", banner.getAlbumId());
                    bundle.putString("album_name", banner.getAlbumName());
                    bundle.putInt("ui_type", banner.getUiType());
                    bundle.putInt("quality_type", banner.getQuality());
                }
                RouteNavigator.getInstance().navigateGuarded(banner.getGoType(), bundle);
            }
            //统计
            StoryStatistics.onBannerClick(banner, position % (dataList.size() / 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getPageView(int position, View convertView, ViewGroup container) {
        View convertViewUse = null;
        ViewPagerHolder h = null;
        // A holder is created only when no view is passed in. Given a view, the holder is read
        // back from the tag set at creation, so both places must use the same tag key.
        if (convertView == null) {
            h = holderCreator.createViewHolder();
            convertViewUse = h.createView(container.getContext());
            convertViewUse.setTag(R.id.common_view_pager_item_tag, h);
        } else {
            convertViewUse = convertView;
            h = (ViewPagerHolder) convertViewUse.getTag(R.id.common_view_pager_item_tag);
        }
        // A null or empty list leaves the page unbound, which also avoids a modulo by zero.
        if (h != null && dataList != null && dataList.size() > 0) {
            h.bindData(container.getContext(), position, dataList.get(position % dataList.size()));
        }
        return convertViewUse;
    }

    @Override
    public int getCount() {
        // Reporting the largest int lets the user keep swiping in either direction; every position
        // is mapped back into the list by modulo.
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the two image views of one page. createView must run before bindData, which writes to
     * those fields.
     */
    private static class BannerItemHolder implements ViewPagerHolder<BannerInfo.Banner> {
        private ImageView imageView;
        private ImageView iconView;
        private RequestOptions requestOptions;

        public BannerItemHolder() {
            // The same default drawable is shown while loading and when the load fails.
            requestOptions = new RequestOptions()
                    .placeholder(com.ralbetec.jalnoren.android.listen.R.drawable.recommend_item_banner_default)
                    .error(com.ralbetec.jalnoren.android.listen.R.drawable.recommend_item_banner_default);
        }

        @Override
        public View createView(Context context) {
            // Inflating with a null parent returns the layout root itself, which getPageView then
            // adds to the pager.
            View view = LayoutInflater.from(context).inflate(com.ralbetec.jalnoren.android.listen.R.layout.recommend_item_banner_view_pager_img, null);
            imageView = (ImageView) view.findViewById(com.ralbetec.jalnoren.android.listen.R.id.recommend_banner_view_pager_img);
            iconView = (ImageView) view.findViewById(com.ralbetec.jalnoren.android.listen.R.id.recommend_banner_view_pager_icon);
            return view;
        }

        @Override
        public void bindData(Context context, int position, BannerInfo.Banner data) {
            Glide.with(context).load(data.getImg())
                    .apply(requestOptions)
                    .into(imageView);

            // The badge appears only when the icon type equals the ordinal of AudioIconType.NEW.
            // Every other value hides it, which also clears a badge left from earlier data.
            if (data.getIconType() == AudioIconType.NEW.ordinal()) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

}
