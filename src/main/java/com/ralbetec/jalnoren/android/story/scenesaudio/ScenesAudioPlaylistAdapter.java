/*
 * Binds AudioInfo rows for the playlist. Each row gets an album image loaded with Glide, play
 * state views driven by the item's play state, a name, an optional subtitle, a duration and a play
 * count. Rows in one category also show a comment count. Glide options are built once in the
 * constructor, with a default placeholder and error image plus center crop and rounded corners.
 * The duration goes through DateUtils.formatElapsedTime, which reads seconds, so 125 shows as
 * 02:05.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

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
import com.ralbetec.jalnoren.android.listen.R;
import app.route2.PlayStateViews;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class ScenesAudioPlaylistAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

    private RequestOptions requestOptions;
    private Context context;

    public ScenesAudioPlaylistAdapter(Context context, int layoutResId, List<AudioInfo> data) {
        super(layoutResId, data);
        // The corner radius comes from a dimension resource, read through the application context.
        int roundingRadius =  BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)//加载成功之前占位图
                .transforms(new CenterCrop(),new RoundedCorners(roundingRadius))
                .error(R.drawable.common_audio_album_default);//加载错误时显示的图片
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioInfo item) {
        bindAudioItem(helper, item);
    }


    /**
     * 给列表条目赋值
     */
    protected void bindAudioItem(BaseViewHolder helper, AudioInfo item) {
        //图片
        loadImage((ImageView) helper.getView(R.id.story_audio_item_iv_img), item.getImg());
        //正在播放动画
        PlayStateViews.updatePlayingGif((ImageView) helper.getView(R.id.story_audio_item_iv_playing_gif), item.getPlayState());
        //标题
        TextView tvName = (TextView) helper.getView(R.id.story_audio_item_tv_name);
        // Name color and the playing GIF follow the same play state, which the playlist fragment
        // sets on each item before notifying the adapter.
        PlayStateViews.updateNameColor(tvName, R.color.story_font_primary, item.getPlayState());
        tvName.setText(item.getName());
        //副标题
        TextView textSub = (TextView) helper.getView(R.id.story_audio_item_tv_subname);
        textSub.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.story_font_secondary));
        textSub.setText(item.getSubName());
        // Rows are recycled, so subtitle visibility is set both ways, based on whether the text is
        // empty.
        if (TextUtils.isEmpty(item.getSubName())) {
            textSub.setVisibility(View.GONE);
        } else {
            textSub.setVisibility(View.VISIBLE);
        }
        //音频时长
        helper.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(item.getTime()));
        //音频播放次数
        helper.setText(R.id.story_audio_item_tv_file_size, item.getPlayCount());
        //音频评论数
        if (item.getCateId() == 10) {
            helper.setText(R.id.story_audio_item_tv_comment_count, item.getCommentCount());
            helper.setVisible(R.id.story_audio_item_tv_comment_count, true);
        } else {
            // Hidden outside category 10 so a recycled row does not keep another item's count.
            helper.setVisible(R.id.story_audio_item_tv_comment_count, false);
        }
    }

    /**
     * A null view or URL skips loading and leaves whatever the view already shows. URLs ending in
     * .gif, in any letter case, load as animated GIFs, and others load as plain images. Errors are
     * printed and swallowed.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (imageView == null || imgUrl == null) return;
        try {
            if (imgUrl.toLowerCase().endsWith(".gif")) {
                Glide.with(context).asGif().load(imgUrl).apply(requestOptions).into(imageView);
            } else {
                Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
