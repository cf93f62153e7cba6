/*
 * Binds a mixed list of AlbumAudioHybridBean rows, choosing a layout for each row by its item type
 * code and filling audio rows with cover art, a play-state indicator and a name. The constructor
 * registers one layout per type code and builds a single Glide RequestOptions that every cover
 * load reuses. convert casts each item to AlbumAudioHybridBean and convertItem dispatches on its
 * type. Types 31, 37 and 39 bind audio content, and type 37 also shows a 1-based row number and an
 * optional NEW icon.
 */
package com.ralbetec.jalnoren.story.hicar;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioIconType;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.route2.PlayStateViews;

import java.util.List;

/**
 * HiCar 混合 adapter
 */
public class HiCarCommonAlbumAudioHybridAdapter extends BaseMultiItemQuickAdapter implements androidx.lifecycle.LifecycleObserver {

    /**
     * Built once in the constructor and applied to every load, so all covers share the same
     * placeholder, center crop, rounded corners and error image.
     */
    private RequestOptions requestOptions;

    private static final int layoutResIdVideo = R.layout.hicar_album_common_item;

    public HiCarCommonAlbumAudioHybridAdapter(@Nullable List data) {
        super(data);
        // Corner radius in pixels, read from a dimension resource through the application context.
        int round = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(round))
                .error(R.drawable.common_audio_album_default);

        // Each code must match what AlbumAudioHybridBean.getItemType returns. Types 10 and 30
        // share the header layout, and types 31 and 39 share the plain audio layout.
        addItemType(10, R.layout.hicar_classify_common_header);
        addItemType(20, layoutResIdVideo);
        addItemType(30, R.layout.hicar_classify_common_header);
        addItemType(31, R.layout.hicar_audio_common_item);
        addItemType(37, R.layout.hicar_audio_common_item_with_number);
        addItemType(39, R.layout.hicar_audio_common_item);
        addItemType(50, R.layout.story_classify_common_divier);
        addItemType(60, R.layout.hicar_common_item_no_more);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the data list must be an AlbumAudioHybridBean, or this cast throws
        // ClassCastException.
        convertItem(helper, (AlbumAudioHybridBean) item);
    }

    protected void convertItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
        // Types 31 and 39 route to the same binder. A type with no branch here gets no binding at
        // all.
        int itemType = dataWarp.getItemType();
        if (10 == itemType) {
            bindSectionItem(helper, dataWarp);
        } else if (20 == itemType) {
            bindAlbumItem(helper, dataWarp);
        } else if (30 == itemType) {
            bindClassifyHeader(helper, dataWarp);
        } else if (37 == itemType) {
            bindAudioItemWithNumber(helper, dataWarp);
        } else if (31 == itemType) {
            bindAudioItem(helper, dataWarp);
        } else if (50 == itemType) {
            bindDividerItem(helper, dataWarp);
        } else if (60 == itemType) {
            bindNoMoreItem(helper, dataWarp);
        } else if (39 == itemType) {
            bindAudioItem(helper, dataWarp);
        }
    }

    /**
     * A null view skips the load. A null url clears the view and shows the default album art. Urls
     * ending in ".gif", in any case, load as animated GIFs. Exceptions are printed and not
     * rethrown, so one bad image does not stop the rest of the binding.
     */
    private void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (url == null) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }

        try {
            // Lower-casing first makes ".GIF" match as well. Because the test is endsWith,
            // "a.gif?w=1" takes the static path.
            if(url.toLowerCase().endsWith(".gif")){
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindAlbumItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {

    }

    /**
     * Binds type 37 rows. If the bean has no AudioInfo, the whole row container is hidden and
     * nothing else is bound.
     */
    private void bindAudioItemWithNumber(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
        AudioInfo info = dataWarp.getAudioInfo();
        if (info == null) {
            helper.getView(R.id.hicar_audio_item_cl_container).setVisibility(View.GONE);
            return;
        }

        // Holders are recycled, so a container hidden earlier for a row without info must be made
        // visible again here.
        helper.getView(R.id.hicar_audio_item_cl_container).setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) helper.getView(R.id.hicar_audio_item_iv_img);
        loadImage(imageView, info.getImg());

        TextView hicar_audio_item_tv_number = (TextView) helper.getView(R.id.hicar_audio_item_tv_number);
        if (hicar_audio_item_tv_number != null) {
            // The number counts every entry in mData, headers and dividers included. For example,
            // an audio row at index 2 after one header shows "3". indexOf returns the first equal
            // entry, so equal beans share a number.
            int position = mData.indexOf(dataWarp) + 1;
            //去除图标
            hicar_audio_item_tv_number.setCompoundDrawables(null, null, null, null);
            // Zero padding removes the gap the layout would otherwise keep for the removed icon.
            hicar_audio_item_tv_number.setPadding(0, 0, 0, 0);
            hicar_audio_item_tv_number.setText(position + "");
        }


        PlayStateViews.updatePlayingGif((ImageView) helper.getView(R.id.hicar_audio_item_iv_playingGif), info.getPlayState());

        TextView textView = (TextView) helper.getView(R.id.hicar_audio_item_tv_name);
        // The colour resource is passed to PlayStateViews together with the play state, which
        // decides the name's colour.
        PlayStateViews.updateNameColor(textView, R.color.story_font_white, info.getPlayState());
        textView.setText(info.getName());

        // The drawable stays null unless the icon type equals the NEW ordinal. A null drawable
        // clears any icon left on a recycled row.
        Drawable drawable = null;
        if (info.getIconType() == AudioIconType.NEW.ordinal()) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.hicar_audio_icon_new);
            // setCompoundDrawables draws with the drawable's own bounds, so without this call the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        ((TextView) helper.getView(R.id.hicar_audio_item_tv_name)).setCompoundDrawables(drawable, null, null, null);


    }

    /**
     * Binds types 31 and 39 with the same cover, indicator and name steps as the numbered binder,
     * minus the number and the icon. It reads the AudioInfo without a null check, so these rows
     * need one.
     */
    private void bindAudioItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
        AudioInfo info = dataWarp.getAudioInfo();
        ImageView imageView = (ImageView) helper.getView(R.id.hicar_audio_item_iv_img);
        loadImage(imageView, info.getImg());

        PlayStateViews.updatePlayingGif((ImageView) helper.getView(R.id.hicar_audio_item_iv_playingGif), info.getPlayState());

        TextView textView = (TextView) helper.getView(R.id.hicar_audio_item_tv_name);
        PlayStateViews.updateNameColor(textView, R.color.story_font_white, info.getPlayState());
        textView.setText(info.getName());
    }

    private void bindSectionItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
    }

    private void bindClassifyHeader(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
    }


    private void bindDividerItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
    }

    private void bindNoMoreItem(BaseViewHolder helper, AlbumAudioHybridBean dataWarp) {
    }
}
