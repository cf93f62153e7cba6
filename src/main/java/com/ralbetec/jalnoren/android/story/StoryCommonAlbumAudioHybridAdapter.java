/*
 * Binds a mixed RecyclerView list of albums, audios, headers, chapters, order records and spacer
 * rows, choosing a layout and a bind routine from each item's type number. The constructor
 * registers each numeric type with its layout, and convert() dispatches on the same number to one
 * bind method; unhandled numbers fall through to a no-op. Most album and audio routines share
 * helpers: loadImage and loadMagicCover for covers, bindAlbumInfo for album rows, PlayStateViews
 * for play-state visuals and AudioPriceTags for price badges. Rank badges come from each item's
 * index in mData, and onViewAttachedToWindow maps adapter positions back to mData by subtracting
 * the header rows.
 */
package com.ralbetec.jalnoren.android.story;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import com.ralbetec.jalnoren.base.utils.TimeFormatter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.ChapterInfo;
import com.ralbetec.jalnoren.story.bean.PaymentBean;
import com.ralbetec.jalnoren.story.listen.R;

import app.audio3.AudioPublishUtils;
import app.toast.TabletUtils;
import com.ralbetec.jalnoren.android.download.DownloadState;
import highlight.HighlightParser;
import app.route2.PlayStateViews;
import app.download2.ContentProviderKind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class StoryCommonAlbumAudioHybridAdapter extends BaseMultiItemQuickAdapter<AlbumAudioHybridBean, BaseViewHolder> implements LifecycleObserver {
    /**
     * Horizontal shift in pixels for the gold, silver and copper rank drawables. It is read once
     * from the application context when the adapter is created.
     */
    private int rankDrawableOffset = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.swdp_15px);
    /**
     * Parses payment times in the dash-separated pattern that bindOrderHistory receives.
     * outputDateFormat then reprints the same instant with slashes between the date parts.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * bindAlbumInfo shows this label and dataSignColor instead of the summary when an album's
     * content-provider value is 1. Every other album uses summaryColor.
     */
    private String dataSignLabel =BaseApplication.getContext().getString(R.string.xmly_data_sign);
    private int dataSignColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.xmly_text_color);
    private int summaryColor = Color.parseColor("#666666");
    /**
     * Cover options shared by most album and audio rows: a placeholder and error image, then
     * center-crop and rounded corners. They are protected so subclasses can pass them to
     * bindCommonAudioItem.
     */
    protected RequestOptions roundedCoverOptions;
    private RequestOptions chapterCoverOptions;
    private String sourceId;
    private String pageTitle;

    /**
     * Builds both Glide option sets with the same corner radius and registers every supported item
     * type. Each number passed to addItemType needs a matching branch in convert(); types 22, 71
     * and 0 have layouts here but no branch there, so they go through bindEmptyItem. Several types
     * share a layout (21 and 44; 31, 34, 35, 36, 39 and 45), so the bind routine, not the layout,
     * tells them apart.
     */
    public StoryCommonAlbumAudioHybridAdapter(@Nullable List<AlbumAudioHybridBean> data) {
        super(data);
        int radius = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        // The transforms run in order: the image is cropped to the view's aspect first, then the
        // corners are rounded on that cropped frame.
        roundedCoverOptions = new RequestOptions()
                .placeholder(R.drawable.ccc_ui_ic_placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.ccc_ui_ic_placeholder);

        // Chapter rows use the same crop-and-round pipeline but have their own placeholder and
        // error drawable.
        chapterCoverOptions = new RequestOptions()
                .placeholder(R.drawable.listen_chapter_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.listen_chapter_default);

        // A new row type needs both an entry here and a branch in convert(), or it renders its
        // layout with nothing bound.
        addItemType(9, R.layout.story_classify_common_normal_header);
        addItemType(10, R.layout.story_classify_common_album_header);
        addItemType(20, R.layout.story_album_common_item);
        addItemType(21, R.layout.recommend_item_album_2);
        addItemType(44, R.layout.recommend_item_album_2);
        addItemType(22, R.layout.story_common_item_grid_blank);
        addItemType(23, R.layout.story_album_common_item_with_del);
        addItemType(24, R.layout.story_album_common_item_with_number);
        addItemType(29, R.layout.story_classify_common_album_more);
        addItemType(30, R.layout.story_classify_common_header);
        addItemType(31, R.layout.story_audio_common_item_right_gif);
        addItemType(35, R.layout.story_audio_common_item_right_gif);
        addItemType(39, R.layout.story_audio_common_item_right_gif);
        addItemType(45, R.layout.story_audio_common_item_right_gif);
        addItemType(34, R.layout.story_audio_common_item_right_gif);
        addItemType(36, R.layout.story_audio_common_item_right_gif);
        addItemType(37, R.layout.story_audio_common_item_with_number);
        addItemType(38, R.layout.story_audio_common_item_with_delete);
        addItemType(41, R.layout.story_audio_common_item_download_with_checkbox);
        addItemType(42, R.layout.story_audio_common_item_for_grid_three);
        addItemType(50, R.layout.story_classify_common_divier);
        addItemType(60, R.layout.story_common_item_no_more);
        addItemType(70, R.layout.recommend_item_audio_list_chapter);
        addItemType(71, R.layout.listen_item_load_more);
        addItemType(150, R.layout.payment_album_record);
        addItemType(200, R.layout.story_album_relation_common_item);
        addItemType(0, R.layout.common_rv_zore_id_item_view);
    }

    /**
     * Header rows only show the item's title.
     */
    private void bindNormalHeader(BaseViewHolder helper, AlbumAudioHybridBean item) {
        TextView ywtvCphTitle = (TextView) helper.getView(R.id.story_classify_header_tv_name);
        ywtvCphTitle.setText(item.getTitle());
    }

    /**
     * Binds a payment record row. Without a payment bean, only the price, order number and time
     * are cleared. With one, it writes the album name, summary, price (two decimals after a yuan
     * sign, so 12.5 becomes ￥12.50) and order number, then loads the cover. The album info is read
     * only in the payment branch.
     */
    private void bindOrderHistory(BaseViewHolder helper, AlbumAudioHybridBean item) {
        ImageView ivAlbum = (ImageView) helper.getView(R.id.order_history_iv_album);
        PaymentBean paymentBean = item.getPaymentBean();
        AlbumInfo albumInfo = item.getAlbumInfo();
        if (paymentBean == null) {
            helper.setText(R.id.order_history_tv_price, "");
            helper.setText(R.id.order_history_tv_order_number, "");
            helper.setText(R.id.order_history_tv_order_time, "");
        } else {
            helper.setText(R.id.order_history_tv_album_name, albumInfo.getName());
            helper.setText(R.id.order_history_tv_album_des, albumInfo.getSummary());
            helper.setText(R.id.order_history_tv_price, String.format("￥%.2f", paymentBean.getPrice()));
            helper.setText(R.id.order_history_tv_order_number, String.valueOf(paymentBean.getPaymentNo()));
            try {
                // Reformats the timestamp by parsing with the input pattern and printing with the
                // output pattern. If parsing throws, the stack trace is printed and the time view
                // is not written on this bind.
                String paymentDate = outputDateFormat.format(inputDateFormat.parse(paymentBean.getPaymentTime()));
                helper.setText(R.id.order_history_tv_order_time, paymentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            loadImage(ivAlbum, albumInfo.getImg(), roundedCoverOptions);

        }
    }

    /**
     * The rank comes from the item's position in mData, not the adapter position, so header views
     * don't shift it. indexOf uses equals(), so equal items that appear twice both get the rank of
     * the first match. Ranks 1 to 3 show medal drawables with empty text; any other rank shows the
     * number, so index 6 shows "7".
     */
    private void bindAlbumRank(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AlbumInfo albumInfo = item.getAlbumInfo();
        int index = mData.indexOf(item);
        int rank = index + 1;
        TextView yctvAIRank = (TextView) helper.getView(R.id.story_album_item_tv_number);
        if (rank == 1) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_gold);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first. The left edge is shifted by rankDrawableOffset while the width stays at the
            // minimum width.
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else if (rank == 2) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_silver);
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else if (rank == 3) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_copper);
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The drawable is cleared so a recycled holder that last showed a top-three row loses
            // its medal.
            yctvAIRank.setCompoundDrawables(null, null, null, null);
            yctvAIRank.setText("" + rank);
        }

        bindAlbumInfo(helper, albumInfo);
    }

    /**
     * Applies the same rank rule as bindAlbumRank to audio rows. It then binds the cover,
     * play-state animation and name color, the optional subtitle and comment count, the duration
     * and the price badge.
     */
    private void bindRankedAudioItem(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        int index = mData.indexOf(item);
        int rank = index + 1;
        TextView yctvAIRank = (TextView) helper.getView(R.id.story_audio_item_tv_number);
        if (rank == 1) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_gold);
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else if (rank == 2) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_silver);
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else if (rank == 3) {
            yctvAIRank.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_ranking_copper);
            drawable.setBounds(rankDrawableOffset, 0, drawable.getMinimumWidth() + rankDrawableOffset, drawable.getMinimumHeight());
            yctvAIRank.setCompoundDrawables(drawable, null, null, null);
        } else {
            yctvAIRank.setCompoundDrawables(null, null, null, null);
            yctvAIRank.setText("" + rank);
        }

        ImageView aivCover = (ImageView) helper.getView(R.id.story_audio_item_iv_img);
        loadImage(aivCover, audioInfo.getImg(), roundedCoverOptions);

        ImageView aivPlayingGif = (ImageView) helper.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(aivPlayingGif, audioInfo.getPlayState());

        TextView atvName = (TextView) helper.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(atvName, R.color.story_font_primary, audioInfo.getPlayState());
        atvName.setText(audioInfo.getName());

        TextView atvSubName = (TextView) helper.getView(R.id.story_audio_item_tv_subname);
        // An empty or null subtitle hides the view rather than leaving a blank line. A non-empty
        // one sets it visible again, which recycled holders need.
        if (TextUtils.isEmpty(audioInfo.getSubName())) {
            atvSubName.setVisibility(View.GONE);
        } else {
            atvSubName.setVisibility(View.VISIBLE);
            atvSubName.setText(audioInfo.getSubName());
        }

        // formatElapsedTime reads its argument as seconds, so 125 becomes "02:05". In this layout
        // the file-size slot gets the play-count string.
        helper.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));
        helper.setText(R.id.story_audio_item_tv_file_size, audioInfo.getPlayCount());

        TextView commentCountTextView = (TextView) helper.getView(R.id.story_audio_item_tv_comment_count);
        if (TextUtils.isEmpty(audioInfo.getCommentCount())) {
            commentCountTextView.setVisibility(View.GONE);
        } else {
            commentCountTextView.setVisibility(View.VISIBLE);
            commentCountTextView.setText(audioInfo.getCommentCount());
        }

        //绑定权限图片
        ImageView aivCoverIcon = (ImageView) helper.getView(R.id.story_audio_item_iv_cover_icon);
        AudioPriceTags.applyAudioTag(aivCoverIcon, audioInfo);

    }

    /**
     * Related-album rows reuse the plain album binding and add nothing.
     */
    private void bindRecommendAlbum(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AlbumInfo albumInfo = item.getAlbumInfo();
        bindAlbumInfo(helper, albumInfo);
    }

    /**
     * Hides the audition container, pay lock and preview label, checking each for null because the
     * shared layouts don't all contain them. It then binds the price badge and the share icon.
     * bindCommonAudioItem calls it for every common audio row.
     */
    private void hideAuditionViews(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        LinearLayout llAudition = (LinearLayout) helper.getView(R.id.story_audio_item_ll_audition);
        ImageView ivPayLock = (ImageView) helper.getView(R.id.story_audio_item_iv_pay_lock);
        TextView atvAudition = (TextView) helper.getView(R.id.story_audio_item_tv_pre_listen);

        if (llAudition != null) {
            llAudition.setVisibility(View.GONE);
        }

        if (ivPayLock != null) {
            ivPayLock.setVisibility(View.GONE);
        }

        if (atvAudition != null) {
            atvAudition.setVisibility(View.GONE);
        }
        ImageView aivCoverIcon = (ImageView) helper.getView(R.id.story_audio_item_iv_cover_icon);
        AudioPriceTags.applyAudioTag(aivCoverIcon, audioInfo);
        bindShareButton(helper,item);
    }

    /**
     * Fallback load for MagicImageView covers, reached through loadMagicCover's callback. It sends
     * the URL with the given options straight through Glide and prints and swallows any exception.
     */
    private void loadMagicImage(String url, RequestOptions options, MagicImageView imageView, String error) {
        try {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null views are skipped because some shared layouts lack some image ids. Any exception Glide
     * throws while starting the request, such as for a context whose activity is already
     * destroyed, is printed and swallowed, so binding continues.
     */
    private void loadImage(ImageView imageView, String url, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three display cases. With no download info, the state icon and progress bar are
     * hidden and the text reads 未知大小 (unknown size). A FINISHED download hides both and shows the
     * total size. Any other state shows both: STARTED gets the pause icon, WAITING the waiting
     * icon and every other state the resume icon, with the text "progress / total".
     */
    private void bindDownloadState(BaseViewHolder helper, AudioInfo item) {
        DownloadInfo downloadInfo = item.getDownloadInfo();
        ImageView aivDownloadImg = (ImageView) helper.getView(R.id.story_audio_play_item_iv_download_state);
        ProgressBar aivDownloadProgress = (ProgressBar) helper.getView(R.id.story_audio_item_pb_progress);
        TextView atvFileSize = (TextView) helper.getView(R.id.story_audio_item_tv_file_size);
        if (downloadInfo != null) {
            DownloadState state = downloadInfo.getState();


            // The total size is formatted once and used by both the in-progress and the finished
            // branch.
            String fileLengthStr = FileSizeFormatter.format(mContext, downloadInfo.getFileLength());
            if (downloadInfo.getState() != DownloadState.FINISHED) {
                aivDownloadImg.setVisibility(View.VISIBLE);
                aivDownloadProgress.setVisibility(View.VISIBLE);
                if (state == DownloadState.STARTED) {
                    aivDownloadImg.setImageResource(R.drawable.story_audio_item_download_pause);
                } else if (state == DownloadState.WAITING) {
                    aivDownloadImg.setImageResource(R.drawable.story_audio_item_download_waiting);

                } else {
                    aivDownloadImg.setImageResource(R.drawable.story_audio_item_download_resume);
                }

                String progress = FileSizeFormatter.format(mContext, downloadInfo.getProgress());
                // The percentage is progress times 100 divided by the length, so 300 KB of 1200 KB
                // gives 25. The length check stops a zero length from dividing by zero and shows
                // an empty bar instead.
                if (downloadInfo.getFileLength() > 0) {
                    aivDownloadProgress.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
                } else {
                    aivDownloadProgress.setProgress(0);
                }
                atvFileSize.setText(progress + " / " + fileLengthStr);
            } else {
                aivDownloadImg.setVisibility(View.GONE);
                aivDownloadProgress.setVisibility(View.GONE);
                atvFileSize.setText(fileLengthStr);
            }

        } else {
            aivDownloadImg.setVisibility(View.GONE);
            aivDownloadProgress.setVisibility(View.GONE);
            atvFileSize.setText("未知大小");
        }
    }

    /**
     * Header for the collection-album section. The title gets the collection icon at its minimum
     * size plus padding, and the right-hand button is hidden, unlike in the audio header.
     */
    private void bindCollectionAlbumHeader(BaseViewHolder helper, AlbumAudioHybridBean item) {
        TextView tvName = helper.getView(R.id.story_classify_header_tv_name);
        tvName.setText(item.getTitle());
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.swdp_10px);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_listen_collection_album);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvName.setCompoundDrawables(drawable, null, null, null);
        tvName.setCompoundDrawablePadding(padding);

        helper.getView(R.id.story_classify_header_tv_right_btn).setVisibility(View.GONE);

    }

    /**
     * Album row whose delete icon is registered for the base adapter's child clicks, so the host's
     * child-click listener receives taps on it.
     */
    private void bindAlbumWithDelete(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AlbumInfo info = item.getAlbumInfo();
        bindAlbumInfo(helper, info);
        helper.addOnClickListener(R.id.story_album_item_iv_delete);
    }

    /**
     * Grid audio cell: only the cover (through the MagicImageView path), the play-state animation
     * and the name are bound. Duration, subtitle and badge are not.
     */
    private void bindGridAudioItem(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();

        MagicImageView aivCover = (MagicImageView) helper.getView(R.id.story_audio_item_iv_img);
        loadMagicCover(aivCover, audioInfo.getImg(), roundedCoverOptions);

        ImageView aivPlayingGif = (ImageView) helper.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(aivPlayingGif, audioInfo.getPlayState());

        TextView atvName = (TextView) helper.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(atvName, R.color.story_font_primary, audioInfo.getPlayState());
        atvName.setText(audioInfo.getName());


    }

    /**
     * Gives the title the same icon treatment as the album header but with the audio icon. The
     * right-hand button is registered for child clicks instead of being hidden.
     */
    private void bindCollectionAudioHeader(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        TextView tvName = baseViewHolder.getView(R.id.story_classify_header_tv_name);
        tvName.setText(item.getTitle());

        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.swdp_10px);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.story_listen_collection_audio);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvName.setCompoundDrawables(drawable, null, null, null);
        tvName.setCompoundDrawablePadding(padding);

        baseViewHolder.addOnClickListener(R.id.story_classify_header_tv_right_btn);
    }

    /**
     * Picks the subtitle by priority. Single-provider audio always shows the subtitle, even an
     * empty one, in the provider text color. Next, a scheduled audio (publish type 1) that
     * AudioPublishUtils reports as not yet available shows its formatted publish time plus " 更新"
     * in the faint color. Otherwise a non-empty subtitle shows in the secondary color and an empty
     * one hides the view. Every branch sets its color explicitly because holders are recycled
     * across these states.
     */
    private void bindSubNameOrPublishTime(AudioInfo audioInfo, TextView subNameTextView) {
        final String subName = audioInfo.getSubName();
        int publishType = audioInfo.getPublishType();
        boolean predicted = publishType == 1;
        boolean available = AudioPublishUtils.isAvailable(audioInfo);

        if (ContentProviderKind.Companion.isOneProvider(audioInfo.getContentProviders())) {
            subNameTextView.setVisibility(View.VISIBLE);
            subNameTextView.setText(subName);
            subNameTextView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.xmly_text_color));
        } else if (predicted && !available) {
            subNameTextView.setVisibility(View.VISIBLE);
            subNameTextView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_fourth));
            subNameTextView.setText(audioInfo.getPublishTimeFormatted() + " 更新");
        } else {
            if (!TextUtils.isEmpty(subName)) {
                subNameTextView.setVisibility(View.VISIBLE);
                subNameTextView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_secondary));
                subNameTextView.setText(subName);
            } else {
                subNameTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recently played row. It matches the ranked row without the rank, except that the play count
     * hides when empty and the last-play time shows only for a positive save date, formatted by
     * TimeFormatter.
     */
    private void bindLastPlayedAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        ImageView aivImg = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(aivImg, audioInfo.getImg(), roundedCoverOptions);

        ImageView aivPlayingGif = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(aivPlayingGif, audioInfo.getPlayState());

        TextView atvName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(atvName, R.color.story_font_primary, audioInfo.getPlayState());
        atvName.setText(audioInfo.getName());

        TextView atvSubName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(audioInfo.getSubName())) {
            atvSubName.setVisibility(View.GONE);
        } else {
            atvSubName.setVisibility(View.VISIBLE);
            atvSubName.setText(audioInfo.getSubName());
        }
        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));
        TextView fileSizeTextView = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_file_size);
        if (TextUtils.isEmpty(audioInfo.getPlayCount())) {
            fileSizeTextView.setVisibility(View.GONE);
        } else {
            fileSizeTextView.setVisibility(View.VISIBLE);
            fileSizeTextView.setText(audioInfo.getPlayCount());
        }
        TextView atvLastPlayTime = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_last_play_time);
        // A save date of zero or below counts as never saved, so the time view is hidden.
        if (audioInfo.getSaveDate() > 0) {
            atvLastPlayTime.setVisibility(View.VISIBLE);
            atvLastPlayTime.setText(TimeFormatter.format(audioInfo.getSaveDate()));
        } else if (atvLastPlayTime != null) {
            atvLastPlayTime.setVisibility(View.GONE);
        }
        ImageView aivCoverIcon = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_cover_icon);
        AudioPriceTags.applyAudioTag(aivCoverIcon, audioInfo);
    }

    /**
     * Audio row with a delete icon. It binds the same fields as the ranked audio row, then
     * registers the delete icon for child clicks.
     */
    private void bindAudioWithDelete(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        ImageView aivImg = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(aivImg, audioInfo.getImg(), roundedCoverOptions);

        ImageView aivPlayingGif = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(aivPlayingGif, audioInfo.getPlayState());

        TextView atvName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_name);
        PlayStateViews.updateNameColor(atvName, R.color.story_font_primary, audioInfo.getPlayState());
        atvName.setText(audioInfo.getName());

        TextView atvSubName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(audioInfo.getSubName())) {
            atvSubName.setVisibility(View.GONE);
        } else {
            atvSubName.setVisibility(View.VISIBLE);
            atvSubName.setText(audioInfo.getSubName());
        }
        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));
        baseViewHolder.setText(R.id.story_audio_item_tv_file_size, audioInfo.getPlayCount());

        //绑定权限图片
        ImageView aivCoverIcon = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_cover_icon);
        AudioPriceTags.applyAudioTag(aivCoverIcon, audioInfo);

        baseViewHolder.addOnClickListener(R.id.story_audio_item_iv_delete);
    }

    /**
     * Download-selection row. The checkbox image is taken from item.isSelected() on every bind, so
     * a change in selection shows up once the row is rebound.
     */
    private void bindDownloadCheckboxAudio(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        ImageView aivImg = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(aivImg, audioInfo.getImg(), roundedCoverOptions);

        ImageView aivCheckbox = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_checkbox);
        if (item.isSelected()) {
            aivCheckbox.setImageResource(R.drawable.story_audio_item_download_checkbox_selected);
        } else {
            aivCheckbox.setImageResource(R.drawable.story_audio_item_download_checkbox_unselect);
        }
        TextView atvName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_name);
        atvName.setText(audioInfo.getName());


        TextView atvSubName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        if (TextUtils.isEmpty(audioInfo.getSubName())) {
            atvSubName.setVisibility(View.GONE);
        } else {
            atvSubName.setVisibility(View.VISIBLE);
            atvSubName.setText(audioInfo.getSubName());
        }

        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));

        //绑定权限图片
        ImageView aivCoverIcon = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_cover_icon);
        AudioPriceTags.applyAudioTag(aivCoverIcon, audioInfo);

        // This runs last because it overwrites the file-size text and sets the progress bar and
        // state icon.
        bindDownloadState(baseViewHolder, audioInfo);

    }

    /**
     * Shared album binding used by the common, ranked, delete and related-album rows. It sets the
     * cover, the highlighted or plain name, the summary or data-sign label, the trimmed update
     * tips, the play count when the layout has a view for it, and the album price badge.
     */
    private void bindAlbumInfo(BaseViewHolder baseViewHolder, AlbumInfo albumInfo) {
        //封面
        MagicImageView aivImg = (MagicImageView) baseViewHolder.getView(R.id.story_album_item_iv_img);
        loadMagicCover(aivImg, albumInfo.getImg(), roundedCoverOptions);

        int queryType = albumInfo.getContentProviders();
        boolean provider = queryType == 1;
        String name = albumInfo.getName();
        //专辑名
        if (containsHighlight(name)) {
            // Names carrying "<em>" markers are turned into HTML by HighlightParser and rendered
            // with Html.fromHtml. Names without markers are set as plain text.
            String html = HighlightParser.toHtml(name);
            baseViewHolder.setText(R.id.story_album_item_tv_name, Html.fromHtml(html));
        } else {
            baseViewHolder.setText(R.id.story_album_item_tv_name, name);
        }

        baseViewHolder.setText(R.id.story_album_item_tv_summary, (provider ? dataSignLabel : "") + albumInfo.getSummary());
        // When the provider value is 1, the summary slot shows only the data-sign label in its own
        // color; any other value shows the summary in gray. The color is set on both paths so a
        // recycled view never keeps the other color.
        if (provider) {
            baseViewHolder.setText(R.id.story_album_item_tv_summary, dataSignLabel);
            baseViewHolder.setTextColor(R.id.story_album_item_tv_summary, dataSignColor);
        } else {
            baseViewHolder.setText(R.id.story_album_item_tv_summary, albumInfo.getSummary());
            baseViewHolder.setTextColor(R.id.story_album_item_tv_summary, summaryColor);
        }

        // Update tips are rewritten only when both the tip and its view exist, and the first
        // matching rule wins. In layouts without a played-count view, a tip that contains 更新至 and
        // not 播放 loses its first three characters, the length of that prefix, so 更新至12集 becomes
        // 12集. Failing that, a tip that contains 全 and not 播放 loses its last character.
        String updateTips = albumInfo.getTips();
        if (updateTips != null && baseViewHolder.getView(R.id.story_album_item_tv_update_tips) != null) {
            if (updateTips.contains("更新至") && !updateTips.contains("播放") && baseViewHolder.getView(R.id.story_album_item_tv_played_count) == null) {
                updateTips = updateTips.substring(3);

            } else if (updateTips.contains("全") && !updateTips.contains("播放") && baseViewHolder.getView(R.id.story_album_item_tv_played_count) == null) {
                updateTips = updateTips.substring(0, updateTips.length() - 1);
            } else if (updateTips.contains("更新至更至")) {
                updateTips = updateTips.replace("更新至更至", "更新至");
            } else if (updateTips.contains("更新至") && updateTips.contains("集全")) {
                updateTips = updateTips.replace("更新至", "");
            }
            baseViewHolder.setText(R.id.story_album_item_tv_update_tips, updateTips);
        }

        //播放量
        if (baseViewHolder.getView(R.id.story_album_item_tv_played_count) != null) {
            baseViewHolder.setText(R.id.story_album_item_tv_played_count, albumInfo.getPlayCount());
        }

        //绑定权限图片
        ImageView aivAlbumCovercon = (ImageView) baseViewHolder.getView(R.id.story_album_item_iv_cover_icon);
        AudioPriceTags.applyAlbumTag(aivAlbumCovercon, albumInfo);
    }

    /**
     * Chapter row. The count is the number of sub-items followed by 集, so 8 children show 8集. The
     * cover request is skipped when the chapter info is null.
     */
    private void bindChapterInfo(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        baseViewHolder.setText(R.id.recommend_chapter_tv_sum, item.getSubItems().size() + "集");
        ImageView ivImage = baseViewHolder.getView(R.id.recommend_chapter_iv_bg);
        ChapterInfo chapterInfo = item.getChapterInfo();
        if (chapterInfo != null) {
            loadImage(ivImage, chapterInfo.getImg(), chapterCoverOptions);
        }

        // A collapsed chapter shows the top arrow and an expanded one the bottom arrow. The state
        // is read from the item, so it survives rebinding.
        if (!item.isExpanded()) {
            baseViewHolder.setImageResource(R.id.recommend_chapter_iv_arrow, R.drawable.recommend_ic_top_arrow);
        } else {
            baseViewHolder.setImageResource(R.id.recommend_chapter_iv_arrow, R.drawable.recommend_ic_bottom_arrow);
        }

        // The spacer view is hidden only for the row at layout position 0.
        baseViewHolder.setVisible(R.id.story_audio_item_chapter_seat_view, baseViewHolder.getLayoutPosition() != 0);

    }


    /**
     * Dispatches only on the item's type number, which has to match a number registered in the
     * constructor. Types 22, 71 and 0, and any unregistered type, reach the final branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, AlbumAudioHybridBean item) {
        final int itemType = item.getItemType();
        if (9 == itemType) {//绑定正常的系列的标题
            bindNormalHeader(helper, item);
        } else if (10 == itemType) {//绑定收藏专辑的头部
            bindCollectionAlbumHeader(helper, item);
        } else if (20 == itemType || 44 == itemType || 21 == itemType) {//绑定通用专辑样式
            // Types 20, 21 and 44 all bind as an album plus an optional last-play time, even
            // though type 20 uses a different layout from 21 and 44.
            bindAlbumLastPlayed(helper, item);
        } else if (23 == itemType) {//绑定专辑收藏的样式
            bindAlbumWithDelete(helper, item);
        } else if (24 == itemType) {
            bindAlbumRank(helper, item);
        } else if (200 == itemType) {//专辑相关推荐
            bindRecommendAlbum(helper, item);
        } else if (29 == itemType) {//绑定专辑更多
            bindMoreItem(helper, item);
        } else if (30 == itemType) {
            //绑定收藏音频的头部
            bindCollectionAudioHeader(helper, item);
        } else if (31 == itemType || 34 == itemType
                || 35 == itemType || 36 == itemType
                || 45 == itemType) {//绑定通用的音频的样式
            // Common audio types pass the shared rounded options; a subclass that overrides
            // bindCommonAudioItem receives whatever options are passed here.
            bindCommonAudioItem(helper, item, roundedCoverOptions);
        } else if (37 == itemType) {//绑定带序号的音频的样式
            bindRankedAudioItem(helper, item);
        } else if (38 == itemType) {//绑定带删除按钮的音频
            bindAudioWithDelete(helper, item);
        } else if (39 == itemType) {//绑定最近播放的音频的样式
            bindLastPlayedAudio(helper, item);
        } else if (41 == itemType) {//绑定有多选框的音频
            bindDownloadCheckboxAudio(helper, item);
        } else if (42 == itemType) {
            bindGridAudioItem(helper, item);
        } else if (50 == itemType) {//绑定空白的item
            bindBlankItem(helper, item);
        } else if (60 == itemType) {//绑定没有更多了的item
            // The no-more footer only adjusts its bottom placeholder.
            adjustMorePlaceholder(helper, item);
        } else if (70 == itemType) {//绑定章节
            bindChapterInfo(helper, item);
        } else if (150 == itemType) {
            bindOrderHistory(helper, item);
        } else {//绑定空内容的item
            bindEmptyItem(helper, item);
        }

    }

    /**
     * Sizes the spacer at the bottom of the no-more footer. It is shown only when the item reports
     * a bottom player, with its height taken from a dimension resource and multiplied by 1.5 on
     * tablets. Fractions truncate, so 100 px becomes 150 and 101 becomes 151. The layout params
     * are reassigned only when the height changes, which avoids requesting a layout on every
     * rebind.
     */
    protected void adjustMorePlaceholder(BaseViewHolder helper, AlbumAudioHybridBean item) {
        View phView = helper.getView(R.id.story_album_item_bg_more);
        if (phView != null) {
            boolean hasBottom = item.hasBottomPlayer();
            phView.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
            if (phView.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams phLayoutParams = (ConstraintLayout.LayoutParams) phView.getLayoutParams();
                if (phLayoutParams != null) {
                    int targetHeight = phView.getContext().getResources().getDimensionPixelSize(R.dimen.story_bottom_player_bottom_placeholder_height);

                    // 适配平板
                    boolean tablet = TabletUtils.isTablet(phView.getContext());
                    if (tablet) {
                        targetHeight *= 1.5f;
                    }

                    if (phLayoutParams.height != targetHeight) {
                        phLayoutParams.height = targetHeight;
                        phView.setLayoutParams(phLayoutParams);
                    }
                }
            }
        }
    }




    /**
     * The share icon is first hidden and registered for child clicks. It is then shown only when
     * four conditions hold: AudioPublishUtils says the audio isn't paid info, it doesn't have a
     * non-zero payment type with a price type above 1, the item enables sharing, and the audio has
     * no content provider. So payment type 1 with price type 2 stays hidden, while payment type 0
     * can show under any price type.
     */
    public void bindShareButton(BaseViewHolder holder, AlbumAudioHybridBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        int paymentType = audioInfo.getPaymentType();
        int priceType = audioInfo.getPriceType();
        boolean allowed = ContentProviderKind.Companion.isNoProvider(audioInfo.getContentProviders());
        boolean shareEnable = item.isShareEnable();
        boolean showShare = shareEnable && allowed;

        int shareId = R.id.story_audio_item_iv_share;

        holder.setVisible(shareId, false);
        // The listener is registered even while the icon is hidden, so click wiring is the same
        // for every bind. The later visibility call alone decides whether the icon appears.
        holder.addOnClickListener(shareId);

        boolean isPaidInfo = AudioPublishUtils.isPaidInfo(audioInfo);
        if (isPaidInfo) {
            // 不显示分享
        } else if (paymentType != 0 && priceType > 1) {
            // 不显示分享
        } else { // 显示分享
            holder.setVisible(shareId, showShare);
            holder.setImageResource(shareId, R.drawable.story_audio_item_share);
        }
    }

    /**
     * Album row plus last-play time. A positive save date shows the formatted time when the layout
     * has that view; otherwise the view, if present, is hidden.
     */
    public void bindAlbumLastPlayed(BaseViewHolder helper, AlbumAudioHybridBean item) {
        AlbumInfo albumInfo = item.getAlbumInfo();
        bindAlbumInfo(helper, albumInfo);
        TextView lastPlayTimeTextView = (TextView) helper.getView(R.id.story_album_item_tv_last_play_time);
        if (albumInfo.getSaveDate() > 0) {
            if (lastPlayTimeTextView != null) {
                lastPlayTimeTextView.setText(TimeFormatter.format(albumInfo.getSaveDate()));
                lastPlayTimeTextView.setVisibility(View.VISIBLE);
            }
        } else if (lastPlayTimeTextView != null) {
            lastPlayTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Main audio row for types 31, 34, 35, 36 and 45. Order matters in two places. The play-state
     * animation is updated before the index check, because the index becomes invisible whenever
     * the animation view is visible. The name is first colored primary and then recolored by
     * PlayStateViews for the play state, so the later call decides the final color.
     */
    protected void bindCommonAudioItem(BaseViewHolder helper, AlbumAudioHybridBean item, RequestOptions options) {
        AudioInfo audioInfo = item.getAudioInfo();
        int playState = audioInfo.getPlayState();

        MagicImageView aivCover = (MagicImageView) helper.getView(R.id.story_audio_item_iv_img);
        loadMagicCover(aivCover, audioInfo.getImg(), options);

        //序号
        TextView atvIndex = (TextView) helper.getView(R.id.story_audio_item_tv_number);

        //音频名称
        TextView atvName = (TextView) helper.getView(R.id.story_audio_item_tv_name);

        // 小标题
        TextView atvSubName = (TextView) helper.getView(R.id.story_audio_item_tv_subname);

        ImageView aivPlayingGif = (ImageView) helper.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(aivPlayingGif, playState);

        if (atvIndex != null) {
            // The number shown is the audio's sort index. Drawables and padding are cleared so
            // nothing set earlier on this view remains.
            int playedCount = audioInfo.getSortIndex();
            atvIndex.setCompoundDrawables(null, null, null, null);
            atvIndex.setPadding(0, 0, 0, 0);
            atvIndex.setText("" + playedCount);
            // INVISIBLE rather than GONE keeps the index's space reserved while the animation is
            // shown.
            if (aivPlayingGif.getVisibility() == View.VISIBLE) {
                atvIndex.setVisibility(View.INVISIBLE);
            } else {
                atvIndex.setVisibility(View.VISIBLE);
            }
        }

        if (helper.getView(R.id.story_audio_item_tv_duration) != null) {
            helper.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));
        }

        if (helper.getView(R.id.story_audio_item_tv_file_size) != null) {
            helper.setText(R.id.story_audio_item_tv_file_size, audioInfo.getPlayCount());
        }

        TextView commentCountTextView = (TextView) helper.getView(R.id.story_audio_item_tv_comment_count);
        if (commentCountTextView != null) {
            if (TextUtils.isEmpty(audioInfo.getCommentCount())) {
                commentCountTextView.setVisibility(View.GONE);
            } else {
                commentCountTextView.setVisibility(View.VISIBLE);
                commentCountTextView.setText(audioInfo.getCommentCount());
            }
        }

        String source = audioInfo.getName();
        if (containsHighlight(source)) {
            String html = HighlightParser.toHtml(source);
            atvName.setText(Html.fromHtml(html));
        } else {
            atvName.setText(source);
        }
        atvName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_primary));

        hideAuditionViews(helper, item);

        //绑定最近播放的数据
        if (playState == 0 && item.isLastPlayed()) {
            // The "last listened here" text (上次听到这里) appears only when the audio is in play state
            // 0 and the item is flagged as last played.
            atvSubName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_fourth));
            atvSubName.setText("上次听到这里");
            atvSubName.setVisibility(View.VISIBLE);
        } else {
            // In every other case the flag is cleared on the item itself. After that, the marker
            // won't return on rebinding unless something sets the flag again.
            item.setLastPlayed(false);
            bindSubNameOrPublishTime(audioInfo, atvSubName);
        }

        PlayStateViews.updateNameColor(atvName, 0, playState);

        View divider = helper.getView(R.id.story_audio_item_view_divider);
        if (divider != null) {
            // The divider is hidden under the item flagged as last and shown under every other
            // item.
            if (item.isLast()) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When a row is attached again, an audio in play state 3 whose animation view is not currently
     * animating gets its animation refreshed through PlayStateViews.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int headerLayoutCount = getHeaderLayoutCount();
        // The adapter position minus the header count gives the mData index. The range check skips
        // header and footer rows and NO_POSITION, which is -1.
        int index = holder.getAdapterPosition() - headerLayoutCount;
        if (index >= 0 && index < mData.size()) {
            AlbumAudioHybridBean audioHybridBean = mData.get(index);
            AudioInfo audioInfo = audioHybridBean.getAudioInfo();
            LottieAnimationView playingGif = (LottieAnimationView) holder.getView(R.id.story_audio_item_iv_playing_gif);
            if (audioInfo != null && playingGif != null && audioInfo.getPlayState() == 3 && !playingGif.isAnimating()) { //播放中时刷新播放动画
                PlayStateViews.updatePlayingGif(playingGif, audioInfo.getPlayState());
            }
        }
    }

    /**
     * Highlight detection is a plain substring check for "<em>"; null or empty text never counts.
     */
    private boolean containsHighlight(String source) {
        return !TextUtils.isEmpty(source) && source.contains("<em>");
    }

    /**
     * The "more" row registers its container for child clicks; what a tap does is up to the host's
     * listener.
     */
    private void bindMoreItem(BaseViewHolder digUpHolder, AlbumAudioHybridBean item) {
        digUpHolder.addOnClickListener(R.id.story_album_item_cl_more);
    }

    private void bindBlankItem(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
        //什么都不干 就是一个空白的item
    }

    /**
     * No-op fallback for types without their own branch; subclasses may override it to bind those
     * rows.
     */
    protected void bindEmptyItem(BaseViewHolder baseViewHolder, AlbumAudioHybridBean item) {
    }


    /**
     * MagicImageView loads the URL itself; when it invokes the callback with an error string, the
     * cover is loaded again through Glide with the given options. Null views are skipped.
     */
    protected void loadMagicCover(MagicImageView imageView, String url, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        imageView.loadImageWithCallback(url, (String error) -> loadMagicImage(url, options, imageView, error));
    }

    /**
     * Public cover loader. It always uses the shared rounded options and, like loadImage, prints
     * and swallows any Glide exception.
     */
    public void loadCover(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext)
                    .load(url)
                    .apply(roundedCoverOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
