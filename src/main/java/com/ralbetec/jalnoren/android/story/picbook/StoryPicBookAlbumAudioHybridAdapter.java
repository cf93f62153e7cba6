/*
 * Binds a mixed list of headers, dividers, picture-book, album and audio rows into a RecyclerView
 * with the multi-item quick adapter library. The constructor maps each integer item type to a
 * layout, and bindItem routes each bean by that type to one bind method. Most of those methods end
 * in bindAudioItem or bindAlbumInfo, which load covers through loadImage with one shared set of
 * Glide options. Download rows keep a DownloadItemHolder in their view's tag and in the receivers
 * list, and the holder's callbacks update the row's progress views; unregisterAll unregisters
 * every such holder. Manage rows draw download state only once per bind.
 */
package com.ralbetec.jalnoren.android.story.picbook;

import androidx.lifecycle.LifecycleObserver;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.picbook.audio.download.AudioDownloadHolder;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioIconType;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder;
import com.ralbetec.jalnoren.story.picbook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合适配器，区分Header / Item / Divider / Footer
 */
public class StoryPicBookAlbumAudioHybridAdapter extends BaseMultiItemQuickAdapter<AlbumAudioPicBookHybridBean, BaseViewHolder> implements LifecycleObserver {

    /**
     * Glide options built once in the constructor and applied to every image load: the default
     * album picture as placeholder and on error, centre-cropped, with corners rounded to the
     * swdp_8px dimension.
     */
    private RequestOptions imageOptions;
    /**
     * Holder of the download row bound most recently; it is reassigned on every bindDownloadItem
     * call, so it points at whichever row was bound last, not at a fixed row.
     */
    private DownloadItemHolder currentHolder;
    /**
     * Every DownloadItemHolder created by this adapter, kept so unregisterAll can reach each one;
     * an entry is added once per new item view and is never removed here.
     */
    private List<UpdateListeningHolder> receivers = new ArrayList<>();
    /**
     * Counts image loads that passed the null checks in loadImage, whether or not Glide then
     * succeeded.
     */
    int loadCount = 0;

    public StoryPicBookAlbumAudioHybridAdapter(@Nullable List<AlbumAudioPicBookHybridBean> data) {
        super(data);

        // Radius is read in pixels from a dimension resource, so the rounded corner scales with
        // screen density.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))//设置圆角
                .error(R.drawable.common_audio_album_default);

        // Each addItemType call maps the integer returned by a bean's getItemType to the layout
        // inflated for it; a type with no entry here has no layout registered.
        addItemType(10, R.layout.picbook_classify_common_album_header);
        addItemType(20, R.layout.picbook_classify_common_divier);
        addItemType(29, R.layout.picbook_classify_common_album_more);

        addItemType(30, R.layout.picbook_classify_common_header);

        // Grid rows come in triples of left, center and right layouts for a three-column grid; the
        // type picks the column variant, while bindItem treats all three alike.
        addItemType(61, R.layout.picbook_audio_common_item_for_grid_three_left);
        addItemType(62, R.layout.picbook_audio_common_item_for_grid_three_center);
        addItemType(63, R.layout.picbook_audio_common_item_for_grid_three_right);

        addItemType(25, R.layout.picbook_common_item_no_more);
        addItemType(90, R.layout.picbook_audio_common_item_for_grid_three_empty_left);
        addItemType(91, R.layout.picbook_audio_common_item_for_grid_three_empty_center);
        addItemType(92, R.layout.picbook_audio_common_item_for_grid_three_empty_right);

        addItemType(43, R.layout.picbook_audio_common_item_for_grid_three_collect_left);
        addItemType(44, R.layout.picbook_audio_common_item_for_grid_three_collect_center);
        addItemType(45, R.layout.picbook_audio_common_item_for_grid_three_collect_right);

        // Types 46 to 48 reuse the collect layouts of 43 to 45, and 49 to 51 below reuse the
        // recently layouts of 52 to 54. Only bindItem tells them apart, by binding album data for
        // one set and audio data for the other.
        addItemType(46, R.layout.picbook_audio_common_item_for_grid_three_collect_left);
        addItemType(47, R.layout.picbook_audio_common_item_for_grid_three_collect_center);
        addItemType(48, R.layout.picbook_audio_common_item_for_grid_three_collect_right);

        addItemType(52, R.layout.picbook_audio_common_item_for_grid_three_recently_left);
        addItemType(53, R.layout.picbook_audio_common_item_for_grid_three_recently_center);
        addItemType(54, R.layout.picbook_audio_common_item_for_grid_three_recently_right);

        addItemType(49, R.layout.picbook_audio_common_item_for_grid_three_recently_left);
        addItemType(50, R.layout.picbook_audio_common_item_for_grid_three_recently_center);
        addItemType(51, R.layout.picbook_audio_common_item_for_grid_three_recently_right);

        addItemType(58, R.layout.picbook_item_for_grid_three_download_manage_left);
        addItemType(59, R.layout.picbook_item_for_grid_three_download_manage_center);
        addItemType(60, R.layout.picbook_item_for_grid_three_download_manage_right);

        addItemType(55, R.layout.picbook_item_for_grid_three_download_left);
        addItemType(56, R.layout.picbook_item_for_grid_three_download_center);
        addItemType(57, R.layout.picbook_item_for_grid_three_download_right);

    }

    @Override
    public void setNewData(@Nullable List<AlbumAudioPicBookHybridBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        // All binding goes through bindItem, which subclasses can override since it is protected.
        bindItem(helper, item);
    }

    /**
     * Picks one bind method per item type. Types not matched, such as 91 and 92, keep whatever
     * their inflated layout shows. Example: type 62 goes to bindPicBookItem with isLeft false,
     * while type 61 passes isLeft true.
     */
    protected void bindItem(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        int itemType = item.getItemType();
        if (10 == itemType) {
            bindHeader(helper, item);
        } else if (29 == itemType) {
            bindMore(helper, item);
        } else if (30 == itemType) {
            bindCommonHeader(helper, item);
        } else if (61 == itemType
                || 62 == itemType
                || 63 == itemType) {//绘本
            bindPicBookItem(helper, item, 61 == itemType);
        } else if (111 == itemType || 46 == itemType
                || 47 == itemType
                || 48 == itemType) {//我的关注的专辑
            bindEditableAlbum(helper, item);
        } else if (112 == itemType || 43 == itemType
                || 44 == itemType
                || 45 == itemType) {//我的关注的音频
            bindAlbumWithDelete(helper, item);
        } else if (121 == itemType || 49 == itemType || 50 == itemType
                || 51 == itemType) {//最近播放的专辑
            bindNewAlbum(helper, item);
        } else if (122 == itemType || 52 == itemType || 53 == itemType
                || 54 == itemType) {//最近播放的音频
            bindAlbumSimple(helper, item);
        } else if (55 == itemType || 56 == itemType
                || 57 == itemType) {//下载单个的
            bindDownloadItem(helper, item);
        } else if (58 == itemType || 59 == itemType
                || 60 == itemType) {//下载管理界面
            bindManageItem(helper, item);
        } else if (20 == itemType) {
            bindDivider(helper, item);
        } else if (25 == itemType) {
            bindNoMore(helper, item);
        } else if (90 == itemType) {
            bindEmptySlot(helper);
        }
    }

    /**
     * Loads url into imageView with the shared options; a null view or url returns before the
     * counter is bumped. A url ending in .gif in any letter case, e.g. "cover.GIF", is decoded as
     * an animated GIF, and anything else as a still image. Exceptions thrown while starting the
     * request are printed and not rethrown, so one bad row does not stop binding.
     */
    private void loadImage(ImageView imageView, String url) {
        if (imageView == null || url == null) return;
        loadCount++;
        try {
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url)
                        .apply(imageOptions)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(url)
                        .apply(imageOptions)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Album header: the title gets the album-collection icon drawn at its left, and the right-hand
     * button is hidden.
     */
    private void bindHeader(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        TextView tvTitle = helper.getView(R.id.story_classify_header_tv_name);
        tvTitle.setText(item.getTitle());
        int icon = R.drawable.picbook_listen_collection_album;
        Resources resources = mContext.getResources();
        int offset = resources.getDimensionPixelOffset(R.dimen.swdp_10px);
        Drawable drawable = ContextCompat.getDrawable(mContext, icon);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set first
        // or the icon has no size; the drawable's minimum width and height are used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(offset);

        View right = helper.getView(R.id.story_classify_header_tv_right_btn);
        right.setVisibility(View.GONE);
    }

    /**
     * The more row only registers its container for the adapter's child-click callback; the click
     * is handled by whoever sets that listener.
     */
    private void bindMore(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        helper.addOnClickListener(R.id.story_album_item_cl_more);
    }

    /**
     * Empty slot, divider and no-more rows are static layouts with nothing to bind.
     */
    private void bindEmptySlot(BaseViewHolder helper) {
        return;
    }

    private void bindDivider(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        return;
    }

    private void bindNoMore(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
    }

    /**
     * Same as bindHeader, but with the picture-book collection icon.
     */
    private void bindCommonHeader(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        TextView tvTitle = helper.getView(R.id.story_classify_header_tv_name);
        int offset = mContext.getResources().getDimensionPixelOffset(R.dimen.swdp_10px);
        tvTitle.setText(item.getTitle());
        int icon = R.drawable.picbook_collection_picbook;
        Drawable drawable = ContextCompat.getDrawable(mContext, icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(offset);
        View right = helper.getView(R.id.story_classify_header_tv_right_btn);
        right.setVisibility(View.GONE);
    }

    /**
     * 绑定新添加专集
     */
    private void bindNewAlbum(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        // Album data first, then the NEW badge: it is visible only when the album's icon type
        // equals the ordinal of AudioIconType.NEW and hidden otherwise, so a recycled view never
        // keeps an old badge.
        bindAlbumInfo(helper, item);
        if (item.getAlbumInfo().getIconType() == AudioIconType.NEW.ordinal()) {
            helper.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.story_album_item_iv_cover_icon).setVisibility(View.GONE);
        }
        // setGone with true makes the parts text visible, showing the album tips set by
        // bindAlbumInfo; false hides it.
        helper.setGone(R.id.story_audio_item_tv_parts, true);
    }

    private void bindAlbumSimple(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        bindAudioItem(helper, item);
        // Audio rows hide the parts text, since bindAudioItem sets no tips.
        helper.setGone(R.id.story_audio_item_tv_parts, false);
    }

    /**
     * 绑定带删除按钮的音频item
     */
    private void bindAlbumWithDelete(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        bindAudioItem(helper, item);
        helper.setGone(R.id.story_audio_item_tv_parts, false);
        // Registers the delete icon for the adapter's child-click callback; the removal itself
        // happens in that listener.
        helper.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * 专辑可编辑类型
     */
    private void bindEditableAlbum(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        bindAlbumInfo(helper, item);
        helper.setGone(R.id.story_audio_item_tv_parts, true);
        helper.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * 绑定下载带删除按钮
     */
    private void bindDownloadItem(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        // The holder is created once per item view and kept in its tag, so a recycled view reuses
        // its holder instead of adding another to receivers. The cast in the else branch relies on
        // the tag being set only here.
        if (helper.itemView.getTag() == null) {
            currentHolder = new DownloadItemHolder(helper.itemView);
            receivers.add(currentHolder);
            helper.itemView.setTag(currentHolder);
        } else {
            currentHolder = (DownloadItemHolder) helper.itemView.getTag();
        }
        PicBookAudioInfo bean = item.getPicBookAudioInfo();
        // The holder receives the audio info; updating the row's download state is left to the
        // holder's show methods.
        currentHolder.bind(bean);

        loadImage((ImageView) helper.getView(R.id.story_audio_item_iv_img), bean.getImg());
        TextView title = helper.getView(R.id.story_audio_item_tv_name);
        title.setText(bean.getName());
        // Both the state icon and the delete icon report clicks through the adapter's child-click
        // callback.
        helper.addOnClickListener(R.id.story_audio_play_item_iv_download_state);
        helper.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * 绑定下载管理样式的
     */
    private void bindManageItem(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {

        PicBookAudioInfo bean = item.getPicBookAudioInfo();
        bindAudioItem(helper, item);
        ImageView ivDownloadManage = helper.getView(R.id.story_audio_item_iv_checkbox);
        // The checkbox image reflects the item's selected flag at bind time, so a change of
        // selection shows only after the row is rebound.
        if (item.isSelected()) {
            ivDownloadManage.setImageResource(R.drawable.picbook_download_manage_checked);
        } else {
            ivDownloadManage.setImageResource(R.drawable.picbook_download_manage_check);
        }
        // Unlike bindDownloadItem, manage rows draw download state once from the bean and get no
        // holder for later updates.
        bindDownloadState(helper, bean);
    }

    private void bindPicBookItem(BaseViewHolder helper, AlbumAudioPicBookHybridBean item, boolean isLeft) {
        bindAudioItem(helper, item);
        // The read marker is visible only when the read status equals the read constant on
        // PicBookAudioInfo.
        helper.setGone(R.id.story_picbook_item_read_symbol, item.getPicBookAudioInfo().getReadStatus() == PicBookAudioInfo.Companion.getSTATUS_READ());
    }

    /**
     * 绑定绘本，音频信息
     */
    private void bindAudioItem(BaseViewHolder helper, AlbumAudioPicBookHybridBean
            item) {
        // Shared by picture-book, audio, collect, recent and manage rows. The NEW badge view
        // exists only in some layouts, hence the null checks.
        PicBookAudioInfo audioBean = item.getPicBookAudioInfo();
        loadImage((ImageView) helper.getView(R.id.story_audio_item_iv_img), audioBean.getImg());
        TextView tvName = helper.getView(R.id.story_audio_item_tv_name);
        ImageView ivNew = helper.getView(R.id.picbook_audio_iv_new);
        if (audioBean.getIconType() == AudioIconType.NEW.ordinal()) {
            if (ivNew != null) {
                ivNew.setVisibility(View.VISIBLE);
            }
            // With the badge shown, the name is prefixed with two tabs and two spaces so it starts
            // past the badge. Otherwise the plain name is set, which also clears the prefix on a
            // recycled view.
            tvName.setText("\t\t  " + audioBean.getName());
        } else {
            if (ivNew != null) {
                ivNew.setVisibility(View.GONE);
            }
            tvName.setText(audioBean.getName());
        }
    }

    /**
     * 绑定专辑信息
     */
    private void bindAlbumInfo(BaseViewHolder helper, AlbumAudioPicBookHybridBean item) {
        // Any exception here, such as from a null album info, is printed and the row stays partly
        // bound.
        try {
            PicBookAlbumBean albumBean = item.getAlbumInfo();
            loadImage((ImageView) helper.getView(R.id.story_audio_item_iv_img), albumBean.getImg());
            TextView title = helper.getView(R.id.story_audio_item_tv_name);
            title.setText(albumBean.getName());
            helper.setText(R.id.story_audio_item_tv_parts, albumBean.getTips());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the state icon, progress bar and size text from the bean's download info. No info, or
     * state FINISHED, hides all three. STARTED shows the resume icon, WAITING the waiting icon,
     * and any other state the pause icon.
     */
    private void bindDownloadState(BaseViewHolder helper, PicBookAudioInfo audioBean) {
        DownloadInfo downloadInfo = audioBean.getDownloadInfo();

        //进度条
        ImageView stateIcon = helper.getView(R.id.story_audio_play_item_iv_download_state);
        ProgressBar progressBar = helper.getView(R.id.story_audio_item_pb_progress);
        TextView sizeText = helper.getView(R.id.story_audio_item_tv_file_size);
        if (downloadInfo != null) {

            DownloadState currentState = downloadInfo.getState();
            if (downloadInfo.getState() != DownloadState.FINISHED) {
                stateIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.VISIBLE);

                if (currentState == DownloadState.STARTED) {
                    stateIcon.setImageResource(R.drawable.picbook_audio_item_download_resume);
                } else if (currentState == DownloadState.WAITING) {
                    stateIcon.setImageResource(R.drawable.picbook_audio_item_download_waiting);
                } else {
                    stateIcon.setImageResource(R.drawable.picbook_audio_item_download_pause);
                }
                FileSizeFormatter.formatSize(mContext, downloadInfo.getProgress());
                // Percent is progress times 100 over file length, e.g. 300 of 1200 bytes gives 25;
                // a length of zero or less sets 0 rather than dividing by it.
                if (downloadInfo.getFileLength() > 0) {
                    progressBar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
                } else {
                    progressBar.setProgress(0);
                }
                // formatProgress yields the downloaded size, a slash, then the total size.
                String size = formatProgress(downloadInfo);
                sizeText.setText(size);
            } else {

                stateIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
            }
        } else {

            stateIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Calls unregister on every holder collected by bindDownloadItem; the list is not cleared, so
     * a second call unregisters them again.
     */
    public void unregisterAll() {
        for (UpdateListeningHolder receiver : receivers) {
            receiver.unregister();
        }
    }

    /**
     * Both sizes go through FileSizeFormatter; a null info gives the fixed unknown-size text.
     */
    private String formatProgress(DownloadInfo info) {
        if (info == null) return "未知大小";
        String downloaded = FileSizeFormatter.formatSize(mContext, info.getProgress());
        String total = FileSizeFormatter.formatSize(mContext, info.getFileLength());
        return new StringBuffer().append(downloaded).append("/").append(total).toString();
    }

    /**
     * Download row holder built on AudioDownloadHolder. Each show method sets the state icon,
     * progress bar, size text and error text for one download state. bindViews looks those four
     * views up in the row, and the show methods rely on them having been found.
     */
    class DownloadItemHolder extends AudioDownloadHolder {
        private ImageView stateIcon;
        private ProgressBar progressBar;
        private TextView sizeText;
        private TextView errorText;

        public DownloadItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onRecycle() {
        }

        @Override
        protected void showFinished(DownloadInfo downloadInfo, boolean b) {
            // Finished hides every progress view, the error text included.
            if (downloadInfo == null) return;
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
        }

        /**
         * Error shows the error icon and a retry message, and leaves the progress bar and size
         * text visible with their current values.
         */
        @Override
        protected void showError(DownloadInfo downloadInfo, boolean b) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.picbook_audio_item_download_error);
            progressBar.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("下载出错啦，请点击重新下载");
        }

        @Override
        protected void showPaused(DownloadInfo downloadInfo, boolean b) {
            // Paused shows the pause icon and percent, then picks a message by network. No network
            // asks the user to connect and a mobile network asks for Wi-Fi. Only on other networks
            // is the error text hidden and the size text refreshed and shown.
            if (downloadInfo == null) return;
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.picbook_audio_item_download_pause);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(calcPercent(downloadInfo));
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("连接网络后，点击继续下载");
            } else if (NetworkUtils.isMobileNetwork(mContext)) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("切换到WIFI后，点击继续下载");
            } else {
                errorText.setVisibility(View.GONE);
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText(formatProgress(downloadInfo));
            }
        }

        /**
         * Resuming and waiting differ only in icon: both hide the error text and refresh percent
         * and size.
         */
        @Override
        protected void showResuming(DownloadInfo downloadInfo, boolean b) {
            if (downloadInfo == null) return;
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.picbook_audio_item_download_resume);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(calcPercent(downloadInfo));
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(formatProgress(downloadInfo));
        }

        @Override
        protected void showWaiting(DownloadInfo downloadInfo, boolean b) {
            if (downloadInfo == null) return;
            errorText.setVisibility(View.GONE);
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.picbook_audio_item_download_waiting);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(calcPercent(downloadInfo));
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(formatProgress(downloadInfo));
        }

        @Override
        protected void bindViews(View view) {
            stateIcon = view.findViewById(R.id.story_audio_play_item_iv_download_state);
            progressBar = view.findViewById(R.id.story_audio_item_pb_progress);
            sizeText = view.findViewById(R.id.story_audio_item_tv_file_size);
            errorText = view.findViewById(R.id.story_audio_item_tv_error);
        }

        /**
         * Same percent rule as bindDownloadState, e.g. 512 of 2048 gives 25; a null info or a
         * length of zero or less gives 0.
         */
        private int calcPercent(DownloadInfo downloadInfo) {
            if (downloadInfo == null) return 0;
            if (downloadInfo.getFileLength() > 0) {
                return (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
            }
            return 0;
        }
    }


}
