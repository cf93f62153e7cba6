/*
 * Binds album detail items to a RecyclerView row that shows a cover image and, when the item has
 * audio, a looping Lottie play icon. Each bind sets up the icon's animation once, then plays it or
 * rewinds it according to the item's playing flag. It also loads the cover through Glide and
 * registers clicks on both views for the adapter's child-click handling. Detaching a view goes
 * through releaseHolder to the base adapter's detach handling.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;

import java.util.List;

public class QualityIntroductionAdapter extends BaseQuickAdapter {

    /**
     * Shared by every cover load: the default drawable is shown both while loading and on failure,
     * and images are center-cropped.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.listen_quality_introduction_default)
            .transforms(new CenterCrop())
            .error(R.drawable.listen_quality_introduction_default);

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindDetailItem(viewHolder, (AlbumInfo.DetailItem) item);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((BaseViewHolder) holder);
    }

    public QualityIntroductionAdapter(@Nullable List data) {
        super(R.layout.story_audio_common_item_role_voice, data);
    }

    protected void bindDetailItem(BaseViewHolder holder, AlbumInfo.DetailItem info) {
        ImageView ivCover = holder.getView(R.id.story_audio_role_iv);
        LottieAnimationView ivIcon = holder.getView(R.id.story_audio_role_voice_iv);

        // 设置音频播放动画状态
        if (!TextUtils.isEmpty(info.getSourceUrl())) {
            ivIcon.setVisibility(View.VISIBLE);
            // A new icon view has no tag. Setting one through the holder marks the view, so the
            // Lottie asset setup runs once per view even when the row is rebound.
            if(ivIcon.getTag() == null){
                holder.setTag(R.id.story_audio_role_voice_iv,false);
                setupVoiceAnimation(ivIcon);
            }

            if (info.isPlaying()) {
                ivIcon.playAnimation();
            } else {
                // Pausing alone would leave the icon on a mid-animation frame; setting progress to
                // 0 returns it to the first frame.
                ivIcon.pauseAnimation();
                ivIcon.setProgress(0);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            ivIcon.setVisibility(View.INVISIBLE);
        }
        loadImage(ivCover, info.getImg());


        //设置点击事件
        holder.addOnClickListener(R.id.story_audio_role_iv);
        holder.addOnClickListener(R.id.story_audio_role_voice_iv);
    }



    private void setupVoiceAnimation(LottieAnimationView ivIcon){
        ivIcon.setImageAssetsFolder("lottie_quality_summary_play");
        ivIcon.setAnimation("story_listen_summary_play.json");
        ivIcon.setRepeatCount(LottieDrawable.INFINITE);
        ivIcon.loop(true);
    }
    public void releaseHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    private void loadImage(ImageView imageView, String url) {
        if (imageView == null || url == null) {
            return;
        }

        try {
            // A URL ending in .gif, in any letter case, is loaded as an animated GIF. A null view
            // or URL skips loading entirely, and any exception is only printed.
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
