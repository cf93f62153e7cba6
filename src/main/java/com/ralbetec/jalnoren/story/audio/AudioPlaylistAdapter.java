/*
 * Binds each AudioInfo in the playlist to a row: a cover loaded with Glide, a play-state
 * indicator, a name colored by play state, an optional subtitle and a formatted duration.
 * BaseQuickAdapter calls convert for each row being shown, and convert delegates to bindAudioItem,
 * which is protected so it can be overridden.
 */
package com.ralbetec.jalnoren.story.audio;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.route2.PlayStateViews;

import java.util.List;

public class AudioPlaylistAdapter extends BaseQuickAdapter<AudioInfo,BaseViewHolder> {
    private Context context;

    /**
     * Shared by every load. The default album cover shows while loading and when a load fails.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default);

    public AudioPlaylistAdapter(Context context, int layoutResId, List<AudioInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioInfo item) {
        bindAudioItem(helper, item);
    }

    protected void bindAudioItem(BaseViewHolder holder, AudioInfo info) {
        ImageView imgCover = (ImageView) holder.getView(R.id.story_audio_play_list_item_iv_img);
        // With an empty image URL no request is made, and imgCover shows the default cover.
        if (!TextUtils.isEmpty(info.getImg())) {
            // Only a lower-case .gif ending is decoded as an animated GIF; anything else loads as
            // a still image.
            if(info.getImg().endsWith(".gif")){
                Glide.with(context).asGif().load(info.getImg()).apply(requestOptions).into(imgCover);
            } else {
                Glide.with(context).load(info.getImg()).apply(requestOptions).into(imgCover);
            }
        } else {
            // Clearing first cancels any load still pending for this recycled view, which could
            // otherwise replace the default cover later.
            Glide.with(context).clear(imgCover);
            imgCover.setImageResource(R.drawable.common_audio_album_default);
        }

        PlayStateViews.updatePlayingGif((ImageView) holder.getView(R.id.story_audio_play_list_item_iv_playing_gif), info.getPlayState());

        TextView tvName = (TextView) holder.getView(R.id.story_audio_play_list_item_tv_name);

        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, info.getPlayState());
        tvName.setText(info.getName());

        TextView tvSubName = (TextView) holder.getView(R.id.story_audio_play_list_item_tv_subname);
        // An empty or null subtitle hides the view. The play-state color is applied only when the
        // subtitle is shown.
        if (TextUtils.isEmpty(info.getSubName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            PlayStateViews.updateNameColor(tvSubName, R.color.story_font_secondary, info.getPlayState());
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(info.getSubName());
        }

        // formatElapsedTime treats the value as seconds: 125 becomes 02:05 and 3725 becomes
        // 1:02:05.
        holder.setText(R.id.story_audio_play_list_item_tv_time, DateUtils.formatElapsedTime(info.getTime()));
    }
}
