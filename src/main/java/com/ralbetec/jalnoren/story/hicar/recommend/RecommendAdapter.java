/*
 * Binds the recommend page's mixed list, where each RecommendBean's item type selects both a
 * layout in the constructor and a bind method in bindItem: 0 banner, 12 column, 21 scene, 10
 * title, 31 audio. Banner, column, scene and audio rows store a nested holder in the row view's
 * tag, so a recycled row keeps the same holder. Column and audio holders register with EventBus
 * when they are created and are tracked in registeredHolders, and every tracked holder is
 * unregistered when an observed lifecycle reaches ON_DESTROY. The nested holders build horizontal
 * RecyclerViews. Their item clicks either open an album after a network check or hand an audio to
 * the fragment for playback, and CodedName events redraw play-state highlighting.
 */
package com.ralbetec.jalnoren.story.hicar.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.recommend.BannerRecyclerViewAdapter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.ListItem;
import com.ralbetec.jalnoren.story.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.bean.SceneInfos;
import com.ralbetec.jalnoren.story.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.hicar.HiCarHolder;
import com.ralbetec.jalnoren.story.hicar.R;
import com.ralbetec.jalnoren.story.hicar.util.PlayStateHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendAdapter extends BaseMultiItemQuickAdapter implements androidx.lifecycle.LifecycleObserver {
    private RecommendFragment fragment;
    /**
     * Each of these holds the holder bound most recently for its type and is overwritten on every
     * bind; each row keeps its own holder in its view tag.
     */
    private BannerViewHolder bannerHolder;
    private ColumnViewHolder columnHolder;
    private SceneViewHolder sceneHolder;
    private AudioViewHolder audioHolder;
    private Context context;
    /**
     * Shared by loadImage: the default cover shows while loading and on error, and images get a
     * centre crop and then rounded corners with a radius of swdp_8px.
     */
    private RequestOptions glideOptions;
    /**
     * Only column and audio holders are added, once each, when their row view is first tagged;
     * onDestroy unregisters and clears them.
     */
    private List<UpdateListeningHolder> registeredHolders = new ArrayList<>();

    public RecommendAdapter(List<RecommendBean> data, RecommendFragment fragment) {
        super(data);
        this.fragment = fragment;
        // Read once, at construction; Glide, the network checks and the nested layout managers all
        // use it, so the fragment must have a context when the adapter is built.
        context = fragment.getContext();

        int radius = App.getApp().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);

        // Types 0, 12 and 21 share one horizontal-scroll layout. Because recycling is per item
        // type, a tag read in a bind method always holds that type's own holder.
        addItemType(0, R.layout.hicar_recommend_common_horizontal_scroll);
        addItemType(12, R.layout.hicar_recommend_common_horizontal_scroll);
        addItemType(10, R.layout.hicar_recommend_classify_header);
        addItemType(21, R.layout.hicar_recommend_common_horizontal_scroll);
        addItemType(31, R.layout.hicar_audio_common_item);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Stops EventBus delivery to each holder; this runs only when a lifecycle that this
        // adapter observes is destroyed.
        for (UpdateListeningHolder holder : registeredHolders) {
            holder.unregister();
        }
        registeredHolders.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a RecommendBean, or the cast throws.
        bindItem(helper, (RecommendBean) item);
    }

    protected void bindItem(BaseViewHolder helper, RecommendBean bean) {
        // Item types other than the five listed leave the row unbound.
        if (bean.getItemType() == 0) {
            bindBanner(helper, bean);
        } else if (bean.getItemType() == 12) {
            bindColumn(helper, bean);
        } else if (bean.getItemType() == 21) {
            bindScene(helper, bean);
        } else if (bean.getItemType() == 10) {
            bindTitle(helper, bean);
        } else if (bean.getItemType() == 31) {
            bindAudio(helper, bean);
        }
    }

    private void bindBanner(BaseViewHolder helper, RecommendBean bean) {
        BannerInfo bannerInfo = bean.getBannerInfo();
        // A null banner skips all binding, leaving the row as it was last drawn.
        if (bannerInfo == null) {
            return;
        }

        if (helper.itemView.getTag() == null) {
            //绑定一个holder，这个holder一直使用这个数据源
            bannerHolder = new BannerViewHolder(helper.itemView);
            helper.itemView.setTag(bannerHolder);
        } else {
            bannerHolder = (BannerViewHolder) helper.itemView.getTag();
        }

        // Each rebind builds a new inner adapter (see BannerViewHolder.bind).
        bannerHolder.bind(bean.getBannerInfo());
        // The shared layout's header block is hidden for banners, while column rows keep it to
        // show their name.
        helper.getView(R.id.hicar_recommend_classify_header_cl_container).setVisibility(View.GONE);
    }

    private void bindColumn(BaseViewHolder helper, RecommendBean bean) {
        // When both lists have items, hybrid content wins: a column with two hybrid items and
        // three today items shows the two albums. When neither list has items, the holder is still
        // created, but nothing is rebound and the header text is left unchanged.
        boolean hasHybrid = bean.getColumnInfo() != null
                && bean.getColumnInfo().getHybridList() != null
                && bean.getColumnInfo().getHybridList().size() != 0;

        boolean hasTodayPublish = bean.getTodayPublishInfo() != null
                && bean.getTodayPublishInfo().getItems() != null
                && bean.getTodayPublishInfo().getItems().size() != 0;

        if (helper.itemView.getTag() == null) {
            //绑定一个holder，这个holder一直使用这个数据源
            columnHolder = new ColumnViewHolder(helper.itemView);
            helper.itemView.setTag(columnHolder);
            // Tracked only when the row view first gets its tag, so a reused row is not added
            // twice.
            registeredHolders.add(columnHolder);
        } else {
            columnHolder = (ColumnViewHolder) helper.itemView.getTag();
        }

        //绑定数据
        if (hasHybrid) {
            ColumnInfo columnInfo = bean.getColumnInfo();
            columnHolder.bindColumn(columnInfo);
            helper.setText(R.id.hicar_recommend_classify_header_tv_name, columnInfo.getName());
        } else if (hasTodayPublish) {
            TodayPublishInfo todayPublishInfo = bean.getTodayPublishInfo();
            columnHolder.bindTodayPublish(todayPublishInfo);
            helper.setText(R.id.hicar_recommend_classify_header_tv_name, todayPublishInfo.getModuleName());
        }
    }

    private void bindScene(BaseViewHolder helper, RecommendBean bean) {
        // Uses the same tag caching as banner rows; scene holders do not listen for events, so
        // they are not tracked.
        if (helper.itemView.getTag() == null) {
            //绑定一个holder，这个holder一直使用这个数据源
            sceneHolder = new SceneViewHolder(helper.itemView);
            helper.itemView.setTag(sceneHolder);
        } else {
            sceneHolder = (SceneViewHolder) helper.itemView.getTag();
        }

        //绑定数据
        sceneHolder.bind(bean.getSceneInfo());
        helper.getView(R.id.hicar_recommend_classify_header_cl_container).setVisibility(View.GONE);
    }

    private void bindTitle(BaseViewHolder helper, RecommendBean bean) {
        // Header rows set only the name and cache no holder.
        helper.setText(R.id.hicar_recommend_classify_header_tv_name, bean.getName());
    }

    private void bindAudio(BaseViewHolder helper, RecommendBean bean) {
        AudioInfo audioInfo = bean.getAudioInfo();

        if (audioInfo == null) {
            return;
        }

        // Audio holders register with EventBus in their constructor, so each newly tagged row is
        // tracked for later unregistering.
        if (helper.itemView.getTag() == null) {
            audioHolder = new AudioViewHolder(helper.itemView);
            helper.itemView.setTag(audioHolder);
            registeredHolders.add(audioHolder);
        } else {
            audioHolder = (AudioViewHolder) helper.itemView.getTag();
        }

        audioHolder.bind(bean.getAudioInfo());

        // A click on the container is reported through the adapter's item-child click callback
        // rather than handled in this class.
        helper.addOnClickListener(R.id.hicar_audio_item_cl_container);
    }

    private void loadImage(ImageView imageView, String url) {
        // An empty or null URL cancels any pending Glide load before the default cover is set, so
        // a recycled view does not later receive an old image.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }
        try {
            // The lower-cased suffix check treats COVER.GIF the same as cover.gif and loads it as
            // an animated GIF; all other URLs load as static images.
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(glideOptions)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .apply(glideOptions)
                        .into(imageView);
            }

        } catch (Exception e) {
            // A failing Glide call is printed, and the view keeps what it already had.
            e.printStackTrace();
        }

    }

    /**
     * banner ViewHolder
     */
    class BannerViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;
        BannerInfo bannerInfo;
        /**
         * Replaced on each bind; click positions index into this list.
         */
        List<BannerInfo.Banner> banners = new ArrayList<>();
        BaseQuickAdapter adapter;

        public BannerViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.hicar_recommend_common_horizontal_scroll_rv);
            // The horizontal layout manager is set up once per holder, and bind only swaps
            // adapters.
            recyclerView.setNestedScrollingEnabled(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        public void bind(BannerInfo info) {
            bannerInfo = info;
            banners = bannerInfo.getItems();

            // Each bind makes a fresh adapter and click listener, so the strip shows the latest
            // BannerInfo.
            adapter = new BannerRecyclerViewAdapter(banners);
            adapter.setOnItemClickListener((adapter, view, position) -> onBannerClick(adapter, view, position));
            recyclerView.setAdapter(adapter);
        }

        private void onBannerClick(BaseQuickAdapter adapter, View view, int position) {
            // When offline, a click shows the no-network toast and opens nothing.
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.showTextRes(context, R.string.common_no_net);
                return;
            }

            // A click at or beyond the list size is ignored.
            if (position < banners.size()) {
                BannerInfo.Banner banner = banners.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("album_id", banner.getAlbumId());
                bundle.putString("album_name", banner.getAlbumName());
                HiCarHolder.Navigator.openAlbum(bundle);
            }
        }

    }

    /**
     * column ViewHolder
     */
    public class ColumnViewHolder extends BaseViewHolder implements UpdateListeningHolder {
        RecyclerView recyclerView;
        ColumnInfo columnInfo;
        /**
         * hybridItems and audioItems describe whichever content was bound last; the click and
         * event handlers read them.
         */
        List<ListItem> hybridItems = new ArrayList<>();
        BaseQuickAdapter adapter;

        /**
         * Its id goes with each audio played from this strip.
         */
        TodayPublishInfo todayPublishInfo;
        List<AudioInfo> audioItems = new ArrayList<>();

        public ColumnViewHolder(View itemView) {
            super(itemView);
            // Registration happens here, so the holder must reach registeredHolders, which
            // bindColumn's caller handles, to be unregistered later.
            EventBus.getDefault().register(this);

            recyclerView = itemView.findViewById(R.id.hicar_recommend_common_horizontal_scroll_rv);
            recyclerView.setNestedScrollingEnabled(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        public void bindColumn(ColumnInfo info) {
            columnInfo = info;
            hybridItems = columnInfo.getHybridList();
            // Emptying audioItems stops event handling from touching items left from an earlier
            // today-publish binding of this reused row.
            audioItems = new ArrayList<>();

            adapter = new ColumnRecyclerViewAdapter(hybridItems);
            adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onColumnClick(adapter, view, position));
            recyclerView.setAdapter(adapter);
        }

        private void onColumnClick(BaseQuickAdapter adapter, View view, int position) {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.showTextRes(context, R.string.common_no_net);
                return;
            }

            if (position < hybridItems.size()) {
                ListItem item = hybridItems.get(position);
                // Only AlbumInfo items navigate, and other ListItem kinds do nothing on click.
                if (item instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) item;
                    Bundle bundle = new Bundle();
                    bundle.putLong("album_id", albumInfo.getId());
                    bundle.putString("album_name", albumInfo.getName());
                    HiCarHolder.Navigator.openAlbum(bundle);
                }
            }
        }

        public void bindTodayPublish(TodayPublishInfo info) {
            todayPublishInfo = info;
            audioItems = todayPublishInfo.getItems();

            adapter = new AudioRecyclerViewAdapter(audioItems);
            adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onAudioClick(adapter, view, position));
            recyclerView.setAdapter(adapter);
        }

        private void onAudioClick(BaseQuickAdapter adapter, View view, int position) {
            // This path has no network check; the play request goes through the fragment with the
            // today-publish module id.
            if (position < audioItems.size()) {
                AudioInfo audioInfo = audioItems.get(position);
                fragment.playRecommendAudio(audioInfo, todayPublishInfo.getId());
            }
        }

        /**
         * Runs on the main thread for every CodedName. A holder bound only to a hybrid column
         * has an empty audioItems list, so the loop does nothing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CodedName finishedFirstFrameEvent) {
            //设置播放状态
            int playState = MediaManager.getInstance().getPlaybackStateValue();
            // With no current audio, every item keeps its stored play state.
            AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
            if (audioDetailBean == null) {
                return;
            }

            // An item counts as playing only if the current audio's page label contains this
            // holder's page substring and the ids match.
            boolean isCurrentTab = audioDetailBean.getAudioBelongPage().indexOf(
                    "\u63a8\u8350\u9875-\u4eca\u65e5\u4e0a\u65b0") > -1;

            // Positions are collected first and notified after the loop. When play moves from item
            // 1 to item 3, item 1 is reset to 0, item 3 takes the live state, and only those two
            // are redrawn.
            List<Integer> refreshPosition = new ArrayList<>();
            int size = audioItems.size();
            for (int i = 0; i < size; i++) {
                AudioInfo audioInfo = audioItems.get(i);
                if (isCurrentTab && audioInfo.getId() == audioDetailBean.getAudioId()) {
                    //如果是同一首 && 当前的tab,设置播放状态
                    if (audioInfo.getPlayState() != playState) {
                        audioInfo.setPlayState(playState);
                        refreshPosition.add(i);
                    }
                } else {
                    //取消动画
                    if (audioInfo.getPlayState() != 0) {
                        audioInfo.setPlayState(0);
                        refreshPosition.add(i);
                    }
                }
            }

            for (Integer position : refreshPosition) {
                // Uses the adapter from the last bind, and redrawing only the changed rows leaves
                // the rest of the strip alone.
                adapter.notifyItemChanged(position);
            }
        }

        @Override
        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * scene ViewHolder
     */
    class SceneViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;
        SceneInfos sceneInfos;
        List<SceneInfo> items = new ArrayList<>();
        BaseQuickAdapter adapter;

        public SceneViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.hicar_recommend_common_horizontal_scroll_rv);
            recyclerView.setNestedScrollingEnabled(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        public void bind(SceneInfos info) {
            sceneInfos = info;
            items = sceneInfos.getItems();

            adapter = new RoleSceneRecyclerViewAdapter(items);
            adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onSceneClick(adapter, view, position));
            recyclerView.setAdapter(adapter);
        }

        private void onSceneClick(BaseQuickAdapter adapter, View view, int position) {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.showTextRes(context, R.string.common_no_net);
                return;
            }

            if (position < items.size()) {
                SceneInfo sceneInfo = items.get(position);

                Bundle bundle = new Bundle();
                bundle.putLong("album_id", sceneInfo.getAlbumId());
                bundle.putString("album_name", sceneInfo.getAlbumName());
                HiCarHolder.Navigator.openAlbum(bundle);
            }
        }

    }

    /**
     * audio ViewHolder
     */
    public class AudioViewHolder extends BaseViewHolder implements UpdateListeningHolder {
        ImageView coverView;
        ImageView playingGifView;
        TextView nameView;
        AudioInfo audio;

        public AudioViewHolder(View itemView) {
            super(itemView);
            // Registers as soon as it is created; bindAudio tracks it so that onDestroy can
            // unregister it.
            EventBus.getDefault().register(this);

            coverView = itemView.findViewById(R.id.hicar_audio_item_iv_img);
            playingGifView = itemView.findViewById(R.id.hicar_audio_item_iv_playingGif);
            nameView = itemView.findViewById(R.id.hicar_audio_item_tv_name);
        }

        public void bind(AudioInfo audioInfo) {
            audio = audioInfo;
            // audio must be set before refreshPlayState, which reads its id and writes its play
            // state.
            refreshPlayState();
            nameView.setText(audioInfo.getName());
            loadImage(coverView, audioInfo.getImg());
        }

        private void refreshPlayState() {
            int playState = MediaManager.getInstance().getPlaybackStateValue();
            // With no current audio, the bean's stored play state is kept and only the icon and
            // text colour are redrawn from it.
            AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
            if (audioDetailBean != null) {
                // This checks its own page substring, which differs from the one ColumnViewHolder
                // checks.
                boolean isCurrentTab = audioDetailBean.getAudioBelongPage().indexOf(
                        "\u63a8\u8350\u9875-\u6700\u8fd1\u66f4\u65b0") > -1;
                // If the current audio's id is 7 and the page matches, item 7 takes the live state
                // and any other item gets 0.
                if (isCurrentTab && audioDetailBean.getAudioId() == audio.getId()) {
                    audio.setPlayState(playState);
                } else {
                    audio.setPlayState(0);
                }
            }
            // The icon and the name colour both follow the bean's play state after the update
            // above.
            PlayStateHelper.updatePlayingIcon(playingGifView, audio.getPlayState());
            PlayStateHelper.updateTextColor(nameView, R.color.story_font_white, audio.getPlayState());
        }

        /**
         * Every CodedName refreshes this item, whether or not it is the one playing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CodedName finishedFirstFrameEvent) {
            refreshPlayState();
        }


        @Override
        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }

}
