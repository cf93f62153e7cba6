/*
 * Binds album items into a horizontal list of grid cells, with picture-book albums in a separate
 * layout. Types 1 and 2 share one layout and type 3 has its own. convert casts each entry to
 * ListItem, and bindItem binds only AlbumInfo entries, choosing the method by item type. Both bind
 * methods set the NEW badge, title, summary and tips, and load the cover through one shared
 * RequestOptions that center-crops and rounds the corners.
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
import com.ralbetec.jalnoren.story.bean.ListItem;

import java.util.List;

public class ColumnRecyclerViewHorizontalTwoRowsAdapter extends
        BaseMultiItemQuickAdapter {

    int position = 0;
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ListItem) item);
    }

    public ColumnRecyclerViewHorizontalTwoRowsAdapter(List data) {
        super(data);
        // The radius is read once in pixels from a dimension resource and built into the shared
        // options.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);

        // Types 1 and 2 reuse one layout and both go through bindAlbum; type 3 uses the
        // picture-book layout.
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
            // Entries that are not AlbumInfo, and album types other than 1 to 3, get no binding.
            int type = data.getItemType();
            if (1 == type || 2 == type) {
                bindAlbum(helper, albumInfo);
            } else if (3 == type) {
                bindPicBookAlbum(helper, albumInfo);
            }
        }
    }

    private void bindAlbum(BaseViewHolder helper, AlbumInfo data) {
        // Setting visibility in both branches clears a badge left on a recycled cell.
        if (data.getIconType() == AudioIconType.NEW.ordinal()) {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
        }
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSummary());
        // This adapter never changes the tips view's visibility, so the layout's own setting
        // applies.
        helper.setText(R.id.recommend_column_tv_tips, data.getTips());

        loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
    }

    /**
     * Binds the same fields as bindAlbum into the type 3 picture-book layout.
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
            // The url is lowercased before the check, so an upper-case ".GIF" also loads as an
            // animated image.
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
