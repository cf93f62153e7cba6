/*
 * Binds a mixed list of album and audio rows, each an AlbumAudioHybridBean whose item type number
 * picks both the layout registered in the constructor and the bind method chosen in bindItem. The
 * base adapter calls convert for each visible row, which casts it and hands it to bindItem. Each
 * bind method fills views from the bean's AlbumInfo or AudioInfo, loads covers through one shared
 * Glide option set, and registers child click ids for the host to handle. Download rows keep a
 * DownloadItemHolder in the row view's tag and in the holders list, so download callbacks repaint
 * that row and releaseListeners can later unregister every holder.
 */
package com.ralbetec.jalnoren.story;

import androidx.lifecycle.LifecycleObserver;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.route2.PlayStateViews;
import android.text.format.Formatter;
import com.ralbetec.jalnoren.base.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的（专辑+音频）混合类型Adapter，支持多种布局
 */
public class StoryCommonAlbumAudioHybridAdapter extends BaseMultiItemQuickAdapter implements LifecycleObserver {
    /**
     * Every DownloadItemHolder created by bindDownloadAudio is appended here and nothing in this
     * class removes it. releaseListeners walks this list to unregister them, so a holder kept out
     * of it would go on receiving download callbacks.
     */
    private List<com.ralbetec.jalnoren.core.service.apk.DownloadObserver> holders = new ArrayList<>();
    /**
     * One option set shared by every cover load: the default album image while loading and on
     * failure, and 4dp rounded corners converted to pixels by DimenUtil. It is built once because
     * every loadImage call applies the same options.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
            .transform(new RoundedCorners(DimenUtil.dp2px(4)))
            .error(R.drawable.common_audio_album_default);

    /**
     * Registers each item type number with its layout. The base adapter inflates a row by its
     * getItemType, so any type handled in bindItem must also be registered here. Types 34 and 39
     * share one layout but are bound differently: 34 by bindAudio and 39 by bindHistoryAudio.
     */
    public StoryCommonAlbumAudioHybridAdapter(@Nullable List data) {
        super(data);

        //专辑类型的Item
        addItemType(10, R.layout.story_classify_common_album_header);
        // Types 20 and 21 differ only in layout (list and grid). Both are filled by bindAlbum.
        addItemType(20, R.layout.story_album_common_item);
        addItemType(21, R.layout.story_album_common_item_grid);
        addItemType(22, R.layout.story_album_common_item_with_del);
        addItemType(29, R.layout.story_classify_common_album_more);

        //音频类型的Item
        addItemType(30, R.layout.story_classify_common_header);
        addItemType(31, R.layout.story_audio_common_item_left_gif);
        addItemType(32, R.layout.story_audio_common_item_left_gif_rect_cover);
        addItemType(33, R.layout.story_audio_common_item_left_gif_no_cover);
        addItemType(34, R.layout.story_audio_common_item_left_gif_min_margin);
        addItemType(35, R.layout.story_audio_common_item_right_gif);
        addItemType(36, R.layout.story_audio_common_item_right_gif_min_margin);
        addItemType(37, R.layout.story_audio_common_item_with_number);
        addItemType(38, R.layout.story_audio_common_item_with_delete);
        // Type 40 is repainted by live download callbacks through DownloadItemHolder. Type 41
        // paints a snapshot of the download state once per bind through bindDownloadState.
        addItemType(40, R.layout.story_audio_common_item_download);
        addItemType(41, R.layout.story_audio_common_item_download_with_checkbox);
        addItemType(39, R.layout.story_audio_common_item_left_gif_min_margin);

        //其他
        addItemType(50, R.layout.story_classify_common_divier);
        addItemType(60, R.layout.story_common_item_no_more);
    }

    /**
     * Only forwards to the base adapter. The holders list is not touched here, so holders created
     * for earlier data stay registered until releaseListeners runs.
     */
    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every row must be an AlbumAudioHybridBean; any other object fails this cast with a
        // ClassCastException.
        bindItem(baseViewHolder, (AlbumAudioHybridBean) o);
    }

    /**
     * Dispatches on the item type number to exactly one bind method. A type with no branch here
     * leaves the inflated layout as it is, with nothing bound. The method is protected, so a
     * subclass can override it to add types.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        int type = item.getItemType();

        if (10 == type) {
            bindHeader(baseViewHolder, item);
        } else if (20 == type
                || 21 == type) {
            bindAlbum(baseViewHolder, item);
        } else if (22 == type) {
            bindAlbumWithDelete(baseViewHolder, item);
        } else if (29 == type) {
            bindMore(baseViewHolder, item);
        } else if (30 == type) {
            bindCommonHeader(baseViewHolder, item);
        } else if (31 == type
                || 32 == type
                || 33 == type
                || 34 == type
                || 35 == type
                || 36 == type) {
            bindAudio(baseViewHolder, item);
        } else if (37 == type) {
            bindRankAudio(baseViewHolder, item);
        } else if (38 == type) {
            bindAudioWithDelete(baseViewHolder, item);
        } else if (40 == type) {
            bindDownloadAudio(baseViewHolder, item);
        } else if (41 == type) {
            bindCheckboxAudio(baseViewHolder, item);
        } else if (39 == type) {
            bindHistoryAudio(baseViewHolder, item);
        } else if (50 == type) {
            bindDivider(baseViewHolder, item);
        } else if (60 == type) {
            bindNoMore(baseViewHolder, item);
        }
    }

    /**
     * Returns early when either the view or the URL is null, for example when a layout has no
     * image view, so the view keeps whatever it showed before.
     */
    private void loadImage(ImageView ivImg, String url) {
        if (ivImg == null || url == null) {
            return;
        }
        try {
            //使用RequestManager加载图片
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(ivImg);
            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(ivImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header for album sections (type 10). When the item is collapsible, an icon is drawn at the
     * start of the title: the expand icon with a 4dp gap when open, and the collapse icon with a
     * 10dp gap when collapsed.
     */
    private void bindHeader(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        TextView tvTitle = baseViewHolder.getView(R.id.story_classify_header_tv_name);
        tvTitle.setText(item.getTitle());

        if (item.isCollapsible()) {
            //可以折叠
            int rightIconResId = R.drawable.story_album_audio_header_item_expand;
            int paddingLeft = 4;
            if (item.isCollapsed()) {
                //已折叠
                rightIconResId = R.drawable.story_album_audio_header_item_collapse;
                paddingLeft = 10;
            }

            Drawable rightIcon = ContextCompat.getDrawable(mContext, rightIconResId);
            if (rightIcon != null) {
                //drawable要这样设置才可以生效
                rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the
                // bounds already set on the drawable. That is why the bounds are set to the
                // minimum size just above.
                tvTitle.setCompoundDrawables(rightIcon, null, null, null);
                tvTitle.setCompoundDrawablePadding(DimenUtil.dp2px(paddingLeft));
            }
        }

        // Type 10 headers always hide the right button. Type 30 headers keep it and register its
        // clicks instead.
        baseViewHolder.getView(R.id.story_classify_header_tv_right_btn).setVisibility(View.GONE);
    }

    /**
     * Fills album rows of types 20 and 21 from the bean's AlbumInfo, which is dereferenced without
     * a check. An icon type of 1 shows the cover badge, and any other value hides it.
     */
    private void bindAlbum(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AlbumInfo info = item.getAlbumInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_album_item_iv_img);
        loadImage(ivImg, info.getImg());

        if (1 == info.getIconType()) {
            baseViewHolder.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            //不显示
            baseViewHolder.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.story_album_item_tv_name, info.getName());
        baseViewHolder.setText(R.id.story_album_item_tv_summary, info.getSummary());
        baseViewHolder.setText(R.id.story_album_item_tv_update_tips, info.getTips());

        // getView returns null when the inflated layout has no view with this id, so the played
        // count is set only for layouts that contain it.
        if (baseViewHolder.getView(R.id.story_album_item_tv_played_count) != null) {
            baseViewHolder.setText(R.id.story_album_item_tv_played_count, info.getPlayCount());
        }

        // A positive save date makes the last-play line visible and fills it with the formatted
        // date; zero or less hides it.
        TextView tvLastPlayTime = baseViewHolder.getView(R.id.story_album_item_tv_last_play_time);
        if (info.getSaveDate() > 0) {
            //有上次播放时间
            tvLastPlayTime.setVisibility(View.VISIBLE);
            tvLastPlayTime.setText(TimeFormatter.format(info.getSaveDate()));
        } else if (tvLastPlayTime != null) {
            tvLastPlayTime.setVisibility(View.GONE);
        }
    }

    /**
     * Type 22 rows: filled the same way as bindAlbum but without the last-play line. Taps on the
     * delete icon go to the host's child click listener together with the row position.
     */
    private void bindAlbumWithDelete(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AlbumInfo info = item.getAlbumInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_album_item_iv_img);
        loadImage(ivImg, info.getImg());

        if (1 == info.getIconType()) {
            baseViewHolder.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            //不显示
            baseViewHolder.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.story_album_item_tv_name, info.getName());
        baseViewHolder.setText(R.id.story_album_item_tv_summary, info.getSummary());
        baseViewHolder.setText(R.id.story_album_item_tv_update_tips, info.getTips());

        if (baseViewHolder.getView(R.id.story_album_item_tv_played_count) != null) {
            baseViewHolder.setText(R.id.story_album_item_tv_played_count, info.getPlayCount());
        }
        baseViewHolder.addOnClickListener(R.id.story_album_item_iv_delete);
    }

    /**
     * Divider and no-more rows only show static layout content, so binding them does nothing.
     */
    private void bindDivider(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
    }

    private void bindNoMore(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
    }

    /**
     * The whole "more" area is registered as a child click target, and the host decides what to
     * open.
     */
    private void bindMore(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        baseViewHolder.addOnClickListener(R.id.story_album_item_cl_more);
    }

    /**
     * The download holder of the download row bound most recently. It is reassigned on every
     * bindDownloadAudio call, so it tracks only the last bound row.
     */
    private DownloadItemHolder currentHolder;

    /**
     * Header for audio sections (type 30). It uses the same collapse icon rules as bindHeader
     * (expand icon with a 4dp gap, collapse icon with a 10dp gap), but the right button stays
     * visible and its taps arrive as child clicks.
     */
    private void bindCommonHeader(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        TextView tvTitle = baseViewHolder.getView(R.id.story_classify_header_tv_name);
        tvTitle.setText(item.getTitle());

        if (item.isCollapsible()) {
            //可以折叠
            Drawable rightIcon;
            int paddingLeft;
            if (item.isCollapsed()) {
                //已折叠
                rightIcon = ContextCompat.getDrawable(mContext, R.drawable.story_album_audio_header_item_collapse);
                paddingLeft = 10;
            } else {
                //展开状态
                rightIcon = ContextCompat.getDrawable(mContext, R.drawable.story_album_audio_header_item_expand);
                paddingLeft = 4;
            }

            if (rightIcon != null) {
                //drawable要这样设置才可以生效
                rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                tvTitle.setCompoundDrawables(rightIcon, null, null, null);
                tvTitle.setCompoundDrawablePadding(DimenUtil.dp2px(paddingLeft));
            }
        }
        baseViewHolder.addOnClickListener(R.id.story_classify_header_tv_right_btn);
    }

    /**
     * Shared bind for audio types 31 to 36, whose layouts differ in cover and GIF placement. The
     * bean's AudioInfo is dereferenced without a check.
     */
    private void bindAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo info = item.getAudioInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());

        TextView tvNumber = baseViewHolder.getView(R.id.story_audio_item_tv_number);
        // Only layouts with a number view show a position. That position is the row's index in the
        // whole data list plus one, so headers and dividers count too: an audio row at index 4
        // shows 5.
        if (tvNumber != null) {
            int index = mData.indexOf(item) + 1;
            // The drawable and padding are reset so the view shows plain text with no medal.
            tvNumber.setCompoundDrawables(null, null, null, null);
            tvNumber.setPadding(0, 0, 0, 0);
            tvNumber.setText(index + "");
        }
        // PlayStateViews decides from the play state whether the playing GIF is shown. The name
        // and subname colors come from the same state, with the primary and secondary font colors
        // as the base.
        PlayStateViews.updatePlayingGif(baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif), info.getPlayState());

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        // A null or empty subname hides the whole line. Otherwise the subname is colored by play
        // state and shown.
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        // formatElapsedTime reads its argument as seconds, so getTime is taken as a duration in
        // seconds: 125 shows as 02:05. In these layouts the file-size view holds the play count
        // string instead.
        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));
        baseViewHolder.setText(R.id.story_audio_item_tv_file_size, info.getPlayCount());
    }

    /**
     * Type 38: the same as bindAudio without the number view, plus a delete icon whose taps reach
     * the host as child clicks.
     */
    private void bindAudioWithDelete(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo info = item.getAudioInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());

        PlayStateViews.updatePlayingGif(baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif), info.getPlayState());

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));
        baseViewHolder.setText(R.id.story_audio_item_tv_file_size, info.getPlayCount());
        baseViewHolder.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * 下载管理
     */
    private void bindDownloadAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        // The holder is created once per row view and stored in its tag. When RecyclerView reuses
        // the view for another audio, the same holder is fetched and pointed at the new AudioInfo,
        // so each view is added to holders only once.
        if (baseViewHolder.itemView.getTag() == null) {
            currentHolder = new DownloadItemHolder(baseViewHolder.itemView);
            holders.add(currentHolder);
            baseViewHolder.itemView.setTag(currentHolder);
        } else {
            currentHolder = (DownloadItemHolder) baseViewHolder.itemView.getTag();
        }

        AudioInfo info = item.getAudioInfo();

        // Points the holder at this row's audio. The state icon image, progress bar, tips and
        // error line are never set in this method; only the holder's state callbacks below paint
        // them.
        currentHolder.setAudioInfo(info);
        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());
        PlayStateViews.updatePlayingGif(baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif), info.getPlayState());

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));
        // Both the download state icon and the delete icon report taps to the host as child clicks
        // with the row position.
        baseViewHolder.addOnClickListener(R.id.story_audio_play_item_iv_download_state);
        baseViewHolder.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * Paints one download row from download state callbacks. initView caches the views it needs,
     * and each on* method then sets the icon, progress, tips and error line for one state. Every
     * callback except onError returns early on a null DownloadInfo. onError has no check and
     * depends on the null fallback in buildProgressText.
     */
    class DownloadItemHolder extends com.ralbetec.jalnoren.core.service.audio.download.AudioDownloadHolder {
        private ImageView stateIcon;
        private ProgressBar progressBar;
        private View tipsLayout;
        private TextView sizeText, errorText;

        public DownloadItemHolder(View view) {
            super(view);
        }

        /**
         * Left empty: no extra state needs clearing.
         */
        @Override
        protected void onReset() {
        }

        /**
         * Caches the row's download views for the callbacks below, so no callback searches the
         * view tree again.
         */
        @Override
        protected void initView(View view) {
            stateIcon = view.findViewById(R.id.story_audio_play_item_iv_download_state);
            progressBar = view.findViewById(R.id.story_audio_item_pb_progress);
            tipsLayout = view.findViewById(R.id.story_audio_item_cl_tips_layout);
            sizeText = view.findViewById(R.id.story_audio_item_tv_file_size);
            errorText = view.findViewById(R.id.story_audio_item_tv_error);
        }

        /**
         * Finished: the state icon, progress bar and error line are hidden, and the tips show only
         * the total length formatted as a readable size with its unit.
         */
        @Override
        protected void onFinished(DownloadInfo downloadInfo, boolean isCurrent) {
            if (downloadInfo == null) {
                return;
            }

            tipsLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sizeText.setText(Formatter.formatFileSize(mContext, downloadInfo.getFileLength()));
        }

        /**
         * Error: shows the error icon and error text and hides the tips layout. The progress bar
         * is made visible but its value is not updated, so it keeps its last progress.
         */
        @Override
        protected void onError(DownloadInfo downloadInfo, boolean isCurrent) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.story_audio_item_download_error);
            progressBar.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("下载出错啦，请点击重新下载");
            sizeText.setText(buildProgressText(downloadInfo));
        }

        /**
         * Paused: shows the pause icon and the current percent. The status line then depends on
         * the network: with no connection or on mobile data, the tips are replaced by a prompt to
         * connect or switch to Wi-Fi; on any other network the tips show downloaded/total size.
         */
        @Override
        protected void onStopped(DownloadInfo downloadInfo, boolean isCurrent) {
            if (downloadInfo == null) {
                return;
            }

            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.story_audio_item_download_pause);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(getProgressPercent(downloadInfo));
            // Availability is checked before the mobile-data check, so an offline device gets the
            // connect prompt and not the Wi-Fi one.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                //没连网
                tipsLayout.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("连接网络后，点击继续下载");
            } else if (NetworkUtil.isMobileNetwork(mContext)) {
                //用的是流量
                tipsLayout.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("切换到WIFI后，点击继续下载");
            } else {
                tipsLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                sizeText.setText(buildProgressText(downloadInfo));
            }
        }

        /**
         * Downloading: shows the resume icon, the current percent and the downloaded/total text,
         * and hides the error line.
         */
        @Override
        protected void onStarted(DownloadInfo downloadInfo, boolean isCurrent) {
            if (downloadInfo == null) {
                return;
            }
            tipsLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.story_audio_item_download_resume);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(getProgressPercent(downloadInfo));
            sizeText.setText(buildProgressText(downloadInfo));
        }

        /**
         * Queued: painted the same as onStarted except for the waiting icon.
         */
        @Override
        protected void onWaiting(DownloadInfo downloadInfo, boolean isCurrent) {
            if (downloadInfo == null) {
                return;
            }
            tipsLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.story_audio_item_download_waiting);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(getProgressPercent(downloadInfo));
            sizeText.setText(buildProgressText(downloadInfo));
        }

        /**
         * Percent of bytes done, truncated: 300 of 1000 gives 30, and 999 of 1000 gives 99. The
         * 100L makes the multiplication use long arithmetic. A zero or negative length gives 0
         * instead of a division by zero.
         */
        private int getProgressPercent(DownloadInfo downloadInfo) {
            if (downloadInfo == null) {
                return 0;
            }
            if (downloadInfo.getFileLength() > 0) {
                return (int) (downloadInfo.getProgress() * 100L / downloadInfo.getFileLength());
            }
            return 0;
        }

        /**
         * Joins the formatted downloaded and total sizes with a slash and no spaces. A null
         * DownloadInfo gives the unknown-size text. bindDownloadState builds the same text with
         * spaces around the slash.
         */
        private String buildProgressText(DownloadInfo downloadInfo) {
            if (downloadInfo == null) {
                return "未知大小";
            }

            String progressSize = Formatter.formatFileSize(mContext, downloadInfo.getProgress());
            String totalSize = Formatter.formatFileSize(mContext, downloadInfo.getFileLength());
            return new StringBuffer()
                    .append(progressSize)
                    .append("/")
                    .append(totalSize).toString();
        }

    }

    /**
     * 多选框管理
     */
    private void bindCheckboxAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        // Type 41 multi-select rows. The checkbox image follows the bean's selected flag. Download
        // state is painted once from the AudioInfo snapshot through bindDownloadState, not from
        // live callbacks. Play state does not color the names here.
        AudioInfo info = item.getAudioInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());

        ImageView ivCheckbox = baseViewHolder.getView(R.id.story_audio_item_iv_checkbox);
        if (item.isSelected()) {
            ivCheckbox.setImageResource(R.drawable.story_audio_item_download_checkbox_selected);
        } else {
            ivCheckbox.setImageResource(R.drawable.story_audio_item_download_checkbox_unselect);
        }

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));
        bindDownloadState(baseViewHolder, info);
    }

    /**
     * Snapshot version of the holder callbacks. Without download info, the icon and bar are hidden
     * and the text shows unknown size. FINISHED hides the icon and bar and shows only the total
     * size.
     */
    private void bindDownloadState(BaseViewHolder baseViewHolder, AudioInfo item) {
        DownloadInfo downloadInfo = item.getDownloadInfo();
        ImageView ivDownloadState = baseViewHolder.getView(R.id.story_audio_play_item_iv_download_state);
        ProgressBar progressBar = baseViewHolder.getView(R.id.story_audio_item_pb_progress);
        TextView tvSize = baseViewHolder.getView(R.id.story_audio_item_tv_file_size);

        if (downloadInfo != null) {
            DownloadState state = downloadInfo.getState();
            String totalSize = Formatter.formatFileSize(mContext, downloadInfo.getFileLength());
            // Any unfinished state shows the bar and one of three icons: resume for STARTED,
            // waiting for WAITING, and pause for every other state.
            if (downloadInfo.getState() != DownloadState.FINISHED) {
                //未完成
                ivDownloadState.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (state == DownloadState.STARTED) {
                    //下载中
                    ivDownloadState.setImageResource(R.drawable.story_audio_item_download_resume);
                } else if (state == DownloadState.WAITING) {
                    //排队中
                    ivDownloadState.setImageResource(R.drawable.story_audio_item_download_waiting);
                } else {
                    //暂停中
                    ivDownloadState.setImageResource(R.drawable.story_audio_item_download_pause);
                }

                String curSize = Formatter.formatFileSize(mContext, downloadInfo.getProgress());
                // A length of 0 or less means the total is not known yet, so the bar stays at 0.
                // Otherwise progress 250 of length 1000 sets the bar to 25.
                if (downloadInfo.getFileLength() > 0) {
                    progressBar.setProgress((int) (downloadInfo.getProgress() * 100L / downloadInfo.getFileLength()));
                } else {
                    //没获取到fileLength
                    progressBar.setProgress(0);
                }
                tvSize.setText(curSize + " / " + totalSize);
            } else {
                //下载完成
                ivDownloadState.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvSize.setText(totalSize);
            }
        } else {
            //没有下载信息
            ivDownloadState.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvSize.setText("未知大小");
        }
    }

    /**
     * Type 39 history rows: bound like bindAudio without the number. The play count line hides
     * when the count is empty, and a positive save date shows the formatted last-play time.
     */
    private void bindHistoryAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo info = item.getAudioInfo();

        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());

        PlayStateViews.updatePlayingGif(baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif), info.getPlayState());

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));

        //播放次数
        TextView tvPlayCount = baseViewHolder.getView(R.id.story_audio_item_tv_file_size);
        if (TextUtils.isEmpty(info.getPlayCount())) {
            tvPlayCount.setVisibility(View.GONE);
        } else {
            tvPlayCount.setVisibility(View.VISIBLE);
            tvPlayCount.setText(info.getPlayCount());
        }

        TextView tvLastPlayTime = baseViewHolder.getView(R.id.story_audio_item_tv_last_play_time);
        if (info.getSaveDate() > 0) {
            //有上次播放时间
            tvLastPlayTime.setVisibility(View.VISIBLE);
            tvLastPlayTime.setText(TimeFormatter.format(info.getSaveDate()));
        } else if (tvLastPlayTime != null) {
            tvLastPlayTime.setVisibility(View.GONE);
        }
    }

    /**
     * Type 37 ranking rows. The rank is the row's index in mData plus one, so every row counts,
     * including headers: an audio at index 1 after a header gets rank 2 and the silver badge.
     */
    private void bindRankAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo info = item.getAudioInfo();

        int index = mData.indexOf(item) + 1;

        TextView tvNumber = baseViewHolder.getView(R.id.story_audio_item_tv_number);
        // Ranks 1, 2 and 3 show the gold, silver and copper drawables at the start of an empty
        // text, with 6dp of left padding.
        if (index == 1) {
            tvNumber.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_gold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNumber.setCompoundDrawables(drawable, null, null, null);
            tvNumber.setPadding(DimenUtil.dp2px(6), 0, 0, 0);
        } else if (index == 2) {
            tvNumber.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_silver);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNumber.setCompoundDrawables(drawable, null, null, null);
            tvNumber.setPadding(DimenUtil.dp2px(6), 0, 0, 0);
        } else if (index == 3) {
            tvNumber.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_copper);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNumber.setCompoundDrawables(drawable, null, null, null);
            tvNumber.setPadding(DimenUtil.dp2px(6), 0, 0, 0);
        } else {
            // Other ranks clear the drawable and padding, because this view may earlier have been
            // bound to a top-three row of the same type and would otherwise keep its medal.
            tvNumber.setCompoundDrawables(null, null, null, null);
            tvNumber.setPadding(0, 0, 0, 0);
            tvNumber.setText(index + "");
        }

        ImageView ivImg = baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, info.getImg());

        PlayStateViews.updatePlayingGif(baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif), info.getPlayState());

        TextView tvName = baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(info.getTime()));
        baseViewHolder.setText(R.id.story_audio_item_tv_file_size, info.getPlayCount());
    }

    /**
     * Unregisters each download holder created by bindDownloadAudio so that it stops receiving
     * download callbacks. Call this when the list is torn down. The list is not emptied, so
     * holders added later are unregistered together with the earlier ones on the next call.
     */
    public void releaseListeners() {
        for (com.ralbetec.jalnoren.core.service.apk.DownloadObserver holder : holders) {
            holder.unregister();
        }

    }


}
