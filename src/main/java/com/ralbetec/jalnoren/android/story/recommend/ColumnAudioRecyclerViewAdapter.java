/*
 * Binds AudioInfo items into a horizontally scrolling grid: a name tinted by play state, the album
 * name as subtitle, a cover image, and a "more" mask on the last item only. BaseQuickAdapter calls
 * convert for each row, and convert casts the item to AudioInfo, so every list entry must be one.
 * All cover loads share one RequestOptions, built in the constructor, that center-crops and rounds
 * the corners, with the default album drawable as placeholder and error image.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.story.hicar.util.PlayStateHelper;
import com.ralbetec.jalnoren.base.util.AnimationUtil;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class ColumnAudioRecyclerViewAdapter extends
        BaseQuickAdapter {

    private Animation itemAnimation;

    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAudioItem(helper, (AudioInfo) item);
    }

    public ColumnAudioRecyclerViewAdapter(List data) {
        super(R.layout.story_audio_common_item_grid_for_horizontal_scroll, data);
        itemAnimation = AnimationUtil.createScaleAnimation(0, 200, 0.85f, 1.0f);

        // The corner radius is a dimension resource read in pixels once, through the application
        // context, and reused for every load.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);

    }

    protected void bindAudioItem(final BaseViewHolder helper, final AudioInfo data) {
        TextView name = helper.getView(R.id.story_audio_item_tv_name);
        TextView subName = helper.getView(R.id.story_audio_item_tv_sub_name);
        ImageView imgPlaying = helper.getView(R.id.story_audio_item_iv_playing_gif);
        TextView more = helper.getView(R.id.story_audio_item_tv_moreMask);

        // The playing icon and the title colour both follow the item's play state, so rebinding
        // after a state change refreshes both.
        PlayStateHelper.setPlayingIcon(imgPlaying, data.getPlayState(), true);
        PlayStateHelper.updateTextColor(name, R.color.story_font_primary, data.getPlayState());
        name.setText(data.getName());
        subName.setText("《" + data.getAlbumName() + "》");

        ImageView imgPortraitCover = helper.getView(R.id.story_audio_item_iv_img);
        loadImage(imgPortraitCover, data.getImg());

        // indexOf searches by equality, so the mask depends on where the item's first equal entry
        // sits in the list, not on the row's adapter position. With five items, only the item at
        // index 4 shows the mask.
        int dataSize = mData.indexOf(data);
        //只有mData的最后一条显示更多遮罩
        if (dataSize == mData.size() - 1) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // With a null or empty url, no load starts; any earlier load is cleared and the default
        // cover is shown.
        if (TextUtils.isEmpty(url)) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }
        try {
            // The url is lowercased before the check, so "cover.GIF" is also loaded through asGif.
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the load are only printed.
            e.printStackTrace();
        }
    }
}
