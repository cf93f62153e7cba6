/*
 * Binds each AudioInfo in the list to a row showing its cover, a playing indicator and its name,
 * styled by the item's play state. Covers load through Glide, and GIF URLs load as animated GIFs.
 */
package com.ralbetec.jalnoren.story.hicar.audio;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.hicar.R;
import com.ralbetec.jalnoren.story.hicar.util.PlayStateHelper;

public class AudioPlaylistAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

    private RequestOptions requestOptions = new RequestOptions();
    private Context context;

    /**
     * Passes 0 as the layout resource to the base adapter. The constructor is protected, so only
     * this package or a subclass can create the adapter.
     */
    protected AudioPlaylistAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioInfo audioInfo) {
        // Every row goes through bindItem, which a subclass can override.
        bindItem(helper, audioInfo);
    }

    protected void bindItem(BaseViewHolder helper, AudioInfo audioInfo) {
        loadImage((ImageView) helper.getView(R.id.hicar_audio_item_iv_img), audioInfo.getImg());
        // 显示播放状态图标
        ImageView playingGifIv = (ImageView) helper.getView(R.id.hicar_audio_item_iv_playingGif);
        PlayStateHelper.showPlayingGif(playingGifIv, audioInfo.getPlayState());
        TextView titleTv = (TextView) helper.getView(R.id.hicar_audio_item_tv_name);
        // story_font_white is the base color that PlayStateHelper styles according to the play
        // state.
        PlayStateHelper.setTextStyle(titleTv, R.color.story_font_white, audioInfo.getPlayState());
        titleTv.setText(audioInfo.getName());
    }

    /**
     * Returns silently when the view or the URL is null. The extension check is lowercased, so
     * "cover.GIF" also loads as a GIF.
     */
    private void loadImage(ImageView imageView, String url) {
        if (imageView == null || url == null) {
            return;
        }
        // The context is taken from the view each time, and the field is overwritten on every
        // load.
        context = imageView.getContext();

        try {
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(context).asGif().load(url).apply(requestOptions).into(imageView);
            } else {
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
