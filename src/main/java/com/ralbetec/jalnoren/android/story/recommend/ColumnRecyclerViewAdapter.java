/*
 * Binds a mixed list of albums and audios into horizontal grid cells, with picture-book albums in
 * their own layout. Item types 1 and 2 share one layout and type 3 uses the picture-book layout.
 * convert casts each entry to ListItem, and bindItem dispatches by class and, for albums, by type.
 * Albums show a NEW badge, title, summary and tips, while audios show title and sub name with tips
 * hidden. Every cover loads through one RequestOptions that center-crops and rounds the corners by
 * a radius read once from resources.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioIconType;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.ListItem;

import java.util.List;

public class ColumnRecyclerViewAdapter extends
        BaseMultiItemQuickAdapter {

    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ListItem) item);
    }

    public ColumnRecyclerViewAdapter(List data) {
        super(data);

        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);

        // Types 1 and 2 reuse one layout, so bindAlbum binds both; type 3 has its own picture-book
        // layout.
        addItemType(1, R.layout.recommend_item_column_grid_item_for_horizontal);
        addItemType(2, R.layout.recommend_item_column_grid_item_for_horizontal);
        addItemType(3, R.layout.recommend_item_column_grid_item_for_horizontal_pic_book);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);

    }

    protected void bindItem(final BaseViewHolder helper, final ListItem data) {
        if (data instanceof AlbumInfo) {
            AlbumInfo albumInfo = (AlbumInfo) data;
            int type = albumInfo.getItemType();
            // Album types outside 1 to 3 get no binding.
            if (1 == type || 2 == type) {
                bindAlbum(helper, albumInfo);
            } else if (3 == type) {
                bindPicBookAlbum(helper, albumInfo);
            }
        } else if (data instanceof AudioInfo) {
            bindAudio(helper, (AudioInfo) data);
        }
    }

    private void bindAlbum(BaseViewHolder helper, AlbumInfo data) {
        // The badge is set in both branches on each bind, so a recycled cell never keeps an
        // earlier item's badge.
        if (data.getIconType() == AudioIconType.NEW.ordinal()) {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
        }
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSummary());
        helper.setText(R.id.recommend_column_tv_tips, data.getTips());
        // Tips are made visible again because bindAudio hides them in the same layout and cells
        // are reused between albums and audios.
        helper.getView(R.id.recommend_column_tv_tips).setVisibility(View.VISIBLE);

        loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
    }

    private void bindAudio(final BaseViewHolder helper, final AudioInfo data) {
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSubName());
        // Audio cells have no tips, so the view is hidden; bindAlbum restores it.
        helper.getView(R.id.recommend_column_tv_tips).setVisibility(View.GONE);
        loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
    }

    /**
     * Binds the same fields as bindAlbum into the type 3 picture-book layout, but leaves the tips
     * view's visibility unchanged.
     */
    private void bindPicBookAlbum(final BaseViewHolder helper, final AlbumInfo data) {
        if (data.getIconType() == AudioIconType.NEW.ordinal()) {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
        }
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSummary());
        helper.setText(R.id.recommend_column_tv_tips, data.getTips());
        loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
    }

    /**
     * A null or empty url clears any earlier load and shows the default cover. A url ending in
     * ".gif" (any case) loads as an animated image. Load errors are only logged.
     */
    private void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }
        try {
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the load are printed and the view keeps its current
            // content.
            e.printStackTrace();
        }
    }
}
