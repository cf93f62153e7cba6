/*
 * Binds AudioInfo items to playlist rows for a BaseQuickAdapter list. convert casts each item and
 * calls bindItem, which fills the cover, play-state gif, name, subname, duration and share icon
 * with default styling. applyItemStyle then recolours the row and rewrites the subname depending
 * on whether the item is available. PlayStateViews.updateNameColor runs last, so the play state
 * decides the final name colour. Cover images go through Glide with one RequestOptions built in
 * the constructor and shared by every row, and taps on the share icon are registered as child
 * clicks.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.audio3.AudioPublishUtils;
import com.ralbetec.jalnoren.android.listen.R;
import app.route2.PlayStateViews;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class AudioPlaylistAdapter extends BaseQuickAdapter {

    /**
     * Built once: placeholder and error both use the default album art, and each image is
     * centre-cropped before its corners are rounded.
     */
    private RequestOptions requestOptions;
    private Context context;

    public AudioPlaylistAdapter(Context context, int layoutResId, List<AudioInfo> data) {
        super(layoutResId, data);
        // Corner radius comes from a dimension resource, already converted to pixels.
        int radius = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object audioInfo) {
        // The adapter is raw, so any item that is not an AudioInfo fails here with a
        // ClassCastException.
        bindItem(baseViewHolder, (AudioInfo) audioInfo);
    }


    protected void bindItem(BaseViewHolder baseViewHolder, AudioInfo audioInfo) {
        ImageView ivImg = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_img);
        loadImage(ivImg, audioInfo.getImg());

        ImageView ivPlayingGif = (ImageView) baseViewHolder.getView(R.id.story_audio_item_iv_playing_gif);
        PlayStateViews.updatePlayingGif(ivPlayingGif, audioInfo.getPlayState());

        TextView tvName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_name);
        tvName.setText(audioInfo.getName());
        // Provisional colour; applyItemStyle and then updateNameColor overwrite it.
        tvName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_primary));

        TextView tvSubName = (TextView) baseViewHolder.getView(R.id.story_audio_item_tv_subname);
        tvSubName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_secondary));
        tvSubName.setText(audioInfo.getSubName());
        // Hidden when empty; applyItemStyle still shows it when publishTypeIml is 2.
        if (TextUtils.isEmpty(audioInfo.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            tvSubName.setVisibility(View.VISIBLE);
        }

        // formatElapsedTime takes seconds, e.g. 125 gives "02:05" and 3725 gives "1:02:05".
        baseViewHolder.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.getTime()));
        baseViewHolder.setVisible(R.id.story_audio_item_tv_file_size, false);
        baseViewHolder.setVisible(R.id.story_audio_item_tv_comment_count, false);

        // Any non-zero payment type hides the share icon. applyItemStyle later changes only its
        // image, not its visibility, so it stays hidden.
        if (audioInfo.getPaymentType() != 0) {
            baseViewHolder.setVisible(R.id.story_audio_item_iv_share, false);
        } else {

            baseViewHolder.setImageResource(R.id.story_audio_item_iv_share, R.drawable.story_audio_item_share);
            baseViewHolder.setVisible(R.id.story_audio_item_iv_share, true);
        }

        applyItemStyle(baseViewHolder, audioInfo, tvName, tvSubName);

        PlayStateViews.updateNameColor(tvName, 0, audioInfo.getPlayState());
        baseViewHolder.addOnClickListener(R.id.story_audio_item_iv_share);
    }

    private void applyItemStyle(BaseViewHolder baseViewHolder, AudioInfo audioInfo, TextView tvName, TextView tvSubName) {

        // Without access, the subname is replaced by the publish time plus "更新", greyer colours
        // are used, and the share icon turns yellow.
        boolean hasAccessRight = AudioPublishUtils.isAvailable(audioInfo);
        if (hasAccessRight) {
            tvName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_primary));
            tvSubName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_secondary));
            tvSubName.setText(audioInfo.getSubName());
            baseViewHolder.setImageResource(R.id.story_audio_item_iv_share, R.drawable.story_audio_item_share);
        } else {
            tvName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_third));
            tvSubName.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_fourth));
            tvSubName.setText(audioInfo.getPublishTimeFormatted() + " " + "更新");
            baseViewHolder.setImageResource(R.id.story_audio_item_iv_share, R.drawable.story_audio_item_share_yellow);
        }
        // This can only force the subname visible; it never hides it, so the empty-subname rule
        // from bindItem holds for other publish types.
        if (audioInfo.getPublishType() == 2) {
            tvSubName.setVisibility(View.VISIBLE);
        }
        baseViewHolder.addOnClickListener(R.id.story_audio_item_iv_share);
    }

    private void loadImage(ImageView imageView, String file) {
        // Without a path the row falls back to the default album image.
        if (imageView == null) {
            return;
        }
        if (file == null) {
            // Clearing cancels any pending request on a recycled view, so an earlier row's image
            // cannot land after the default is set.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }

        try {
            // The suffix check ignores case, so "COVER.GIF" also loads as an animated gif.
            if (file.toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(file)
                        .apply(requestOptions)
                        .into(imageView);

            } else {
                Glide.with(context)
                        .load(file)
                        .apply(requestOptions)
                        .into(imageView);
            }

        } catch (Exception e) {
            // Errors are only printed; the view keeps whatever image it already had.
            e.printStackTrace();
        }
    }
}
