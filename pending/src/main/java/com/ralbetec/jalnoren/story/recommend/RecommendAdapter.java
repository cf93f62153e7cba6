/*
 * RecyclerView adapter for the recommend feed. Each RecommendBean's item type selects a layout
 * registered in the constructor and a bind method in bindItem. Scene, column-scene, today-publish
 * and column sections fill a fixed set of grid slots and register their clicks with
 * holder.addOnClickListener, so a child-click listener on the adapter handles them. Column and
 * single-audio rows keep a holder on the row view's tag, so findViewById runs once per row view.
 * The banner-pager section starts an Rx interval that moves the pager forward. startAutoScroll and
 * stopAutoScroll are public so that code outside the adapter can start or end that subscription.
 * All images go through loadImage with one shared set of rounded-corner options.
 */
package com.ralbetec.jalnoren.story.recommend;

import androidx.lifecycle.LifecycleObserver;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.util.PlayStateUtils;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.recommend.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.recommend.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.recommend.scrollbanner.ScrollBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendBean, BaseViewHolder> implements LifecycleObserver {

    /**
     * Shared by every image load: corners rounded by 4dp, with the default album drawable shown
     * while loading and on error.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
            .transform(new RoundedCorners(DimenUtil.dpToPx(4))).error(R.drawable.common_audio_album_default);
    /**
     * Holds only the pager from the latest banner bind; the auto-scroll ticks move whichever pager
     * this field holds at that moment.
     */
    private ViewPager bannerViewPager;
    /**
     * Non-null while an auto-scroll subscription is active, and startAutoScroll does nothing while
     * it is set.
     */
    private Disposable autoScrollDisposable;
    /**
     * Overwritten on every column or audio bind; the holder that belongs to each row stays on that
     * row view's tag.
     */
    private ColumnViewHolder columnHolder;
    private AudioViewHolder audioHolder;

    public RecommendAdapter(List<RecommendBean> data) {
        super(data);
        // These type ids must match RecommendBean.getItemType(). Type 2 has a layout but no branch
        // in bindItem, so its rows keep the layout as inflated.
        addItemType(0, R.layout.recommend_item_scroll_banner);
        addItemType(1,
                R.layout.recommend_item_scroll_banner_view_pager);
        addItemType(2, R.layout.recommend_item_native_banner);
        addItemType(4, R.layout.recommend_item_today_publish);
        addItemType(3, R.layout.recommend_item_scene);
        addItemType(5, R.layout.recommend_item_column);
        addItemType(6, R.layout.recommend_item_common_header);
        addItemType(7, R.layout.recommend_item_column_scene);
        addItemType(10, R.layout.story_audio_common_item_left_gif_min_margin);
    }

    @Override
    public void setNewData(@Nullable List<RecommendBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, RecommendBean item) {
        // The numbers here pair with the layouts registered in the constructor; types with no
        // branch are left unbound.
        if (item.getItemType() == 0) {

            bindScrollBanner(holder, item);
        } else if (item.getItemType() == 1) {
            bindBannerViewPager(holder, item);

        } else if (item.getItemType() == 3) {
            bindScene(holder, item);

        } else if (item.getItemType() == 4) {
            bindTodayPublish(holder, item);

        } else if (item.getItemType() == 5) {
            bindColumn(holder, item);

        } else if (item.getItemType() == 6) {
            bindCommonHeader(holder, item);

        } else if (item.getItemType() == 7) {
            bindColumnScene(holder, item);
        } else if (item.getItemType() == 10) {
            bindAudio(holder, item);
        }
    }

    private void bindScrollBanner(BaseViewHolder holder, RecommendBean item) {
        if (item.getBannerInfo() == null) {
            return;
        }

        ScrollBannerView scrollBannerView = holder.getView(R.id.recommend_bsv_scroll_banner);
        // The image-change callback is empty, so the banner view only receives the data.
        scrollBannerView.setData(item.getBannerInfo(), new ScrollBannerView.ImageChangeListener() {
            @Override
            public void onBannerImageChanged(String img) {

            }
        });
    }

    private void bindBannerViewPager(BaseViewHolder holder, RecommendBean item) {
        if (item.getBannerInfo() == null || item.getBannerInfo().getItems() == null
                || item.getBannerInfo().getItems().size() == 0) {
            return;
        }
        // This is the bean's own list, and it is appended to itself, which doubles it, so the
        // pager can open in the middle. With 3 banners it holds 6 pages and opens on index 3, with
        // pages to swipe to on both sides.
        List items = item.getBannerInfo().getItems();
        //复制一份列表
        items.addAll(items);
        bannerViewPager = holder.getView(R.id.recommend_banner_view_pager);
        // setPageMargin takes pixels, so 26 is a pixel gap and does not scale with screen density.
        bannerViewPager.setPageMargin(26);
        bannerViewPager.setPageTransformer(false, new BannerViewPagerTransformer());
        // The limit equals the page count, for example 6, so every banner page stays created.
        bannerViewPager.setOffscreenPageLimit(items.size());

        BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(items);
        bannerViewPager.setAdapter(bannerViewPagerAdapter);
        bannerViewPager.setCurrentItem(items.size() / 2);

        // Has no effect while a timer is already running; a rebind keeps the existing
        // subscription, which then moves the newly stored pager.
        startAutoScroll();
    }

    //======================自动轮播Start========================================

    public void startAutoScroll() {
        // Needs a bound pager. The Disposable arrives in onSubscribe, before the first tick, so
        // the guard sees it set on any later call.
        if (bannerViewPager != null && autoScrollDisposable == null) {
            // advance the banner by one page every 4.5 seconds on the main thread
            Observable.interval(4500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            autoScrollDisposable = d;
                        }

                        @Override
                        public void onNext(Long tick) {
                            if (bannerViewPager != null) {
                                // Each tick moves one page forward from wherever the user or an
                                // earlier tick left the pager.
                                int nextIndex = bannerViewPager.getCurrentItem() + 1;
                                bannerViewPager.setCurrentItem(nextIndex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    public void stopAutoScroll() {
        // Setting the field back to null after disposing lets a later startAutoScroll subscribe
        // again.
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
            autoScrollDisposable = null;
        }
    }

    //======================自动轮播End========================================

    private void bindScene(BaseViewHolder holder, RecommendBean item) {
        if (item.getSceneInfo() == null || item.getSceneInfo().getItems() == null
                || item.getSceneInfo().getItems().size() == 0) {
            return;
        }
        List<SceneInfo> items = item.getSceneInfo().getItems();
        // The fifth slot is hidden only when there are exactly 4 scenes; with any other count it
        // keeps the visibility the layout gave it.
        if (items.size() == 4) {
            holder.getView(R.id.recommend_item_scene_grid_item_4).setVisibility(View.GONE);
        }

        // Scene i fills slot i, in the order of these five ids.
        int[] itemIds = {R.id.recommend_item_scene_grid_item_0, R.id.recommend_item_scene_grid_item_1,
                R.id.recommend_item_scene_grid_item_2, R.id.recommend_item_scene_grid_item_3,
                R.id.recommend_item_scene_grid_item_4};
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SceneInfo sceneInfo = items.get(i);
            View gridItem = holder.getView(itemIds[i]);

            TextView tvName = gridItem.findViewById(R.id.recommend_scene_item_tv_name);
            tvName.setText(sceneInfo.getName());

            ImageView ivImg = gridItem.findViewById(R.id.recommend_scene_item_iv_img);
            loadImage(ivImg, sceneInfo.getImg());

            // Each filled slot's id is registered, so the adapter's child-click listener gets that
            // view and the row position.
            holder.addOnClickListener(itemIds[i]);
        }
    }

    private void bindTodayPublish(BaseViewHolder holder, RecommendBean item) {
        if (item.getTodayPublishInfo() == null || item.getTodayPublishInfo().getItems() == null
                || item.getTodayPublishInfo().getItems().size() == 0) {
            return;
        }
        TodayPublishInfo todayPublishInfo = item.getTodayPublishInfo();

        int[] itemIds = {R.id.recommend_today_publish_item_0, R.id.recommend_today_publish_item_1,
                R.id.recommend_today_publish_item_2};
        // All three slots are hidden first, so a recycled row that now has fewer audios shows only
        // the filled slots.
        for (int itemId : itemIds) {
            holder.getView(itemId).setVisibility(View.GONE);
        }
        List<AudioInfo> audios = todayPublishInfo.getItems();
        int size = audios.size();
        for (int i = 0; i < size; i++) {
            View itemView = holder.getView(itemIds[i]);
            AudioInfo audioInfo = audios.get(i);
            itemView.setVisibility(View.VISIBLE);

            TextView tvName = itemView.findViewById(R.id.recommend_today_publish_item_tv_name);
            tvName.setText(audioInfo.getName());

            TextView tvDuration = itemView.findViewById(R.id.recommend_today_publish_item_tv_time);
            // formatElapsedTime reads seconds, so a time of 125 shows as 2:05.
            tvDuration.setText(DateUtils.formatElapsedTime(audioInfo.getTime()));

            ImageView ivImg = itemView.findViewById(R.id.recommend_today_publish_item_iv_img);
            loadImage(ivImg, audioInfo.getImg());

            holder.addOnClickListener(itemIds[i]);
        }

        // The label and play-all controls become clickable whenever the section has at least one
        // audio.
        holder.addOnClickListener(R.id.recommend_today_publish_iv_label);
        holder.addOnClickListener(R.id.recommend_today_publish_tv_play_all);
    }

    private void bindColumn(BaseViewHolder holder, RecommendBean item) {
        if (item.getColumnInfo() == null || item.getColumnInfo().getItems() == null
                || item.getColumnInfo().getItems().size() == 0) {
            return;
        }

        // The first bind of this row view creates a ColumnViewHolder and tags the view with it;
        // recycled views reuse the tagged one.
        if (holder.itemView.getTag() == null) {
            columnHolder = new ColumnViewHolder(holder.itemView);
            holder.itemView.setTag(columnHolder);
        } else {
            columnHolder = (ColumnViewHolder) holder.itemView.getTag();
        }
        columnHolder.bind(holder, item);
    }

    private void bindColumnScene(BaseViewHolder holder, RecommendBean item) {
        View guideline = holder.getView(R.id.recommend_column_gl_role);
        // With no scenes, the guideline view is hidden and nothing else in the row is touched.
        if (item.getSceneInfo() == null || item.getSceneInfo().getItems() == null
                || item.getSceneInfo().getItems().size() <= 0) {

            guideline.setVisibility(View.GONE);
            return;
        }
        guideline.setVisibility(View.VISIBLE);

        List<SceneInfo> items = item.getSceneInfo().getItems();

        // As in bindScene, the fifth slot hides only for exactly four items.
        if (items.size() == 4) {
            holder.getView(R.id.recommend_item_column_role_item_4).setVisibility(View.GONE);
        }

        int[] ids = {R.id.recommend_item_column_role_item_0, R.id.recommend_item_column_role_item_1,
                R.id.recommend_item_column_role_item_2, R.id.recommend_item_column_role_item_3,
                R.id.recommend_item_column_role_item_4};
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SceneInfo sceneInfo = items.get(i);
            View gridItem = holder.getView(ids[i]);

            TextView tvName = gridItem.findViewById(R.id.recomment_column_role_tv_name);
            tvName.setText(sceneInfo.getName());

            ImageView ivImg = gridItem.findViewById(R.id.recomment_column_role_iv_img);
            loadImage(ivImg, sceneInfo.getImg());

            holder.addOnClickListener(ids[i]);
        }
    }

    private void bindCommonHeader(BaseViewHolder holder, RecommendBean item) {
        // The more link is registered for clicks only while it is visible.
        if (item.isHasMore()) {
            holder.getView(R.id.recommend_common_column_tv_more).setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.recommend_common_column_tv_more);
        } else {
            holder.getView(R.id.recommend_common_column_tv_more).setVisibility(View.GONE);
        }
        holder.setText(R.id.recommend_common_column_tv_title, item.getName());
        holder.setText(R.id.recommend_common_column_tv_subtitle, item.getSummary());
    }

    private void bindAudio(BaseViewHolder holder, RecommendBean item) {
        if (item.getAudioInfo() == null) {
            return;
        }

        // Uses the same tag caching as bindColumn, keyed on the row view.
        if (holder.itemView.getTag() == null) {
            audioHolder = new AudioViewHolder(holder.itemView);
            holder.itemView.setTag(audioHolder);
        } else {
            audioHolder = (AudioViewHolder) holder.itemView.getTag();
        }
        audioHolder.bind(item.getAudioInfo());
        // The whole item container is the click target for a single-audio row.
        holder.addOnClickListener(R.id.story_audio_item_cl);
    }

    /**
     * Caches the views of a single-audio row and fills them from an AudioInfo. The name and
     * subtitle colours and the playing indicator follow the audio's play state.
     */
    class AudioViewHolder extends BaseViewHolder {
        ImageView ivImg, ivPlayingGif, ivShare;
        TextView tvName, tvSubname, tvDuration, tvFileSize;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.story_audio_item_iv_img);
            ivPlayingGif = (ImageView) itemView.findViewById(R.id.story_audio_item_iv_playing_gif);
            tvName = (TextView) itemView.findViewById(R.id.story_audio_item_tv_name);
            tvSubname = (TextView) itemView.findViewById(R.id.story_audio_item_tv_subname);
            tvDuration = (TextView) itemView.findViewById(R.id.story_audio_item_tv_duration);
            tvFileSize = (TextView) itemView.findViewById(R.id.story_audio_item_tv_file_size);
            ivShare = (ImageView) itemView.findViewById(R.id.story_audio_item_iv_share);
        }

        public void bind(AudioInfo audio) {

            PlayStateUtils.applyPlayState(ivPlayingGif, audio.getPlayState());
            PlayStateUtils.applyPlayStateColor(tvName, R.color.story_font_primary, audio.getPlayState());
            tvName.setText(audio.getName());

            PlayStateUtils.applyPlayStateColor(tvSubname, R.color.story_font_secondary, audio.getPlayState());
            tvSubname.setText(audio.getSubName());

            tvDuration.setText(DateUtils.formatElapsedTime(audio.getTime()));
            // In this feed the file-size text view shows the play count.
            tvFileSize.setText(audio.getPlayCount());
            // The share icon is always hidden in this feed.
            ivShare.setVisibility(View.GONE);
            loadImage(ivImg, audio.getImg());
        }
    }

    /**
     * Caches a column row's header, four album slots and change icon. The icon's drawable must be
     * an AnimationDrawable, or the cast in the constructor throws.
     */
    class ColumnViewHolder extends BaseViewHolder {

        List<View> gridItems;
        TextView tvTitle, tvSubtitle, tvMore;
        View gridItem0, gridItem1, gridItem2, gridItem3;
        ImageView ivChange;
        AnimationDrawable changeAnimation;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.recommend_common_column_tv_title);
            tvSubtitle = itemView.findViewById(R.id.recommend_common_column_tv_subtitle);
            tvMore = itemView.findViewById(R.id.recommend_common_column_tv_more);

            gridItem0 = itemView.findViewById(R.id.recommend_item_column_grid_item_0);
            gridItem1 = itemView.findViewById(R.id.recommend_item_column_grid_item_1);
            gridItem2 = itemView.findViewById(R.id.recommend_item_column_grid_item_2);
            gridItem3 = itemView.findViewById(R.id.recommend_item_column_grid_item_3);
            gridItems = new ArrayList<>();
            gridItems.add(gridItem0);
            gridItems.add(gridItem1);
            gridItems.add(gridItem2);
            gridItems.add(gridItem3);

            ivChange = (ImageView) itemView.findViewById(R.id.recommend_column_iv_change_a_change);
            changeAnimation = (AnimationDrawable) ivChange.getDrawable();
        }

        /**
         * The more link follows isHasMore the same way as in bindCommonHeader, but uses the cached
         * views.
         */
        public void bind(BaseViewHolder holder, RecommendBean recommendBean) {
            ColumnInfo item = recommendBean.getColumnInfo();

            if (recommendBean.isHasMore()) {
                tvMore.setVisibility(View.VISIBLE);
                holder.addOnClickListener(R.id.recommend_common_column_tv_more);
            } else {
                tvMore.setVisibility(View.GONE);
            }

            tvTitle.setText(item.getName());
            tvSubtitle.setText(item.getSummary());

            // Matches gridItems by position: when slot i is filled, ids[i] is registered for
            // clicks.
            int[] ids = {R.id.recommend_item_column_grid_item_0, R.id.recommend_item_column_grid_item_1,
                    R.id.recommend_item_column_grid_item_2, R.id.recommend_item_column_grid_item_3};

            int size = gridItems.size();

            // Every slot is hidden first and only slots with an album are shown again, so a
            // recycled row with fewer albums shows no stale slots.
            for (int i = 0; i < size; i++) {
                View gridItem = gridItems.get(i);
                gridItem.setVisibility(View.GONE);
            }

            List<AlbumInfo> albumInfos = item.getItems();
            size = albumInfos.size();
            for (int i = 0; i < size; i++) {
                View gridItem = gridItems.get(i);
                AlbumInfo albumInfo = albumInfos.get(i);
                gridItem.setVisibility(View.VISIBLE);

                // Cover icon type 1 shows the corner icon; any other value hides it.
                if (albumInfo.getCoverIconType() == 1) {
                    gridItem.findViewById(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
                } else {
                    gridItem.findViewById(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
                }

                TextView tvTitle = (TextView) gridItem.findViewById(R.id.recommend_column_tv_title);
                tvTitle.setText(albumInfo.getName());

                TextView tvSubtitle = (TextView) gridItem.findViewById(R.id.recommend_column_tv_subtitle);
                tvSubtitle.setText(albumInfo.getSummary());

                TextView tvTips = (TextView) gridItem.findViewById(R.id.recommend_column_tv_tips);
                tvTips.setText(albumInfo.getTips());

                ImageView ivImg = (ImageView) gridItem.findViewById(R.id.recommend_column_iv);
                loadImage(ivImg, albumInfo.getImg());

                holder.addOnClickListener(ids[i]);
            }

            // The change icon animates and takes clicks only while the column allows swapping
            // items; otherwise its animation is stopped as it is hidden.
            if (item.isEnableChangeItems()) {
                ivChange.setVisibility(View.VISIBLE);
                changeAnimation.start();

                holder.addOnClickListener(R.id.recommend_column_iv_change_a_change);
            } else {
                ivChange.setVisibility(View.GONE);
                changeAnimation.stop();
            }
        }
    }

    private void loadImage(ImageView imageView, String imgUrl) {
        // A null or empty URL skips loading and leaves whatever the view already shows.
        if (TextUtils.isEmpty(imgUrl)) {

            return;
        }
        try {
            // The .gif check ignores case, so a URL ending in .GIF also loads as an animated GIF;
            // every other URL loads as a still image.
            if (imgUrl.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(imgUrl).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(imgUrl).apply(requestOptions).into(imageView);
            }

        } catch (Exception e) {
            // Any exception thrown while starting the Glide load is printed and not passed on, so
            // one bad image does not stop the bind.
            e.printStackTrace();
        }
    }
}
