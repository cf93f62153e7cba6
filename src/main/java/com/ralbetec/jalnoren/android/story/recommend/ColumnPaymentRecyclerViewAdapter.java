/*
 * Binds a mixed list of albums and audios into a four-column grid. Item type 1 fills a whole row
 * with a wide layout, and type 2 takes half a row. The multi-item base adapter picks each item's
 * layout from the types registered in the constructor, then calls convert, which dispatches to
 * bindAlbum or bindAudio by the item's class. Albums also show a payment badge chosen from their
 * PriceItem, and a cover taken from the background image for row items and from the regular image
 * otherwise. All cover loads share one rounded, center-cropped RequestOptions.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.ralbetec.jalnoren.base.bean.PriceItem;

import java.util.List;

public class ColumnPaymentRecyclerViewAdapter extends
        BaseMultiItemQuickAdapter {

    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ListItem) item);
    }

    public ColumnPaymentRecyclerViewAdapter(List data) {
        super(data);

        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.drawable.common_audio_album_default);

        // Type 1 uses the row layout and type 2 the grid layout. bindItem, getSpanSize and
        // bindAlbum test the same two numbers.
        addItemType(1, R.layout.recommend_item_column_row_item_for_payment);
        addItemType(2, R.layout.recommend_item_column_grid_item_for_payment);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed once the adapter is attached to a RecyclerView. It reads
        // view types, so it must stay consistent with the addItemType calls.
        setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
    }

    /**
     * Out of four columns, a type 2 item spans two, so two grid items share a row. Every other
     * view type spans all four and stands alone.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int type = getItemViewType(position);
        switch (type) {
            //这里4个表示一共四列
            case 2:
                return 2;
            default:
                return 4;
        }
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    protected void bindItem(final BaseViewHolder helper, final ListItem data) {
        if (data instanceof AlbumInfo) {
            AlbumInfo albumInfo = (AlbumInfo) data;
            int type = albumInfo.getItemType();
            // Album types other than 1 and 2 are not bound at all.
            if (1 == type || 2 == type) {
                bindAlbum(helper, albumInfo);
            }
        } else if (data instanceof AudioInfo) {
            bindAudio(helper, (AudioInfo) data);
        }
    }

    private void bindAlbum(BaseViewHolder helper, AlbumInfo data) {
        // The NEW badge is set or cleared on every bind, so a recycled row never keeps a badge
        // from earlier data.
        if (data.getIconType() == AudioIconType.NEW.ordinal()) {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
        }
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSummary());
        helper.setText(R.id.recommend_column_tv_tips, data.getTips());
        // Tips are forced visible because bindAudio hides the same view and rows are recycled
        // across item kinds.
        helper.getView(R.id.recommend_column_tv_tips).setVisibility(View.VISIBLE);
        //如果付费方式不为空
        PriceItem paymentItem = data.getPriceItem();
        if (null != paymentItem) {
            int paymentType = paymentItem.getPriceType();
            // The pay icon is made visible first, and each branch then sets its drawable. Only
            // type 0 with a price of zero or less hides it again. For example, type 0 with price 5
            // shows the charges icon, and type 0 with price 0 shows nothing.
            helper.setVisible(R.id.recommend_column_iv_pay_icon, true);
            if (0 == paymentType) {
                if (paymentItem.getPrice() > 0) {
                    helper.setImageResource(R.id.recommend_column_iv_pay_icon, R.drawable.listen_payment_charges);
                } else {
                    helper.setVisible(R.id.recommend_column_iv_pay_icon, false);
                }
            } else if (1 == paymentType) {
                //等于限时免费
                helper.setImageResource(R.id.recommend_column_iv_pay_icon, R.drawable.listen_payment_limited_time_free);
            } else if (2 == paymentType) {
                //等于限时特价
                helper.setImageResource(R.id.recommend_column_iv_pay_icon, R.drawable.listen_payment_special_price);
            } else if (3 == paymentType) {
                //等于折扣
                helper.setImageResource(R.id.recommend_column_iv_pay_icon, R.drawable.listen_payment_discounted_price);
            } else {
                //收费
                helper.setImageResource(R.id.recommend_column_iv_pay_icon, R.drawable.listen_payment_charges);
            }
        }
        // Row items (type 1) show the background image, and other albums show the regular image.
        if (data.getItemType() == 1) {
            loadImage(helper.getView(R.id.recommend_column_iv), data.getBgImg());
        } else {
            loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
        }
    }

    /**
     * Audios carry no tips, so the tips view is hidden; bindAlbum shows it again when the row is
     * reused for an album.
     */
    private void bindAudio(final BaseViewHolder helper, final AudioInfo data) {
        helper.setText(R.id.recommend_column_tv_title, data.getName());
        helper.setText(R.id.recommend_column_tv_subtitle, data.getSubName());
        helper.getView(R.id.recommend_column_tv_tips).setVisibility(View.GONE);
        loadImage(helper.getView(R.id.recommend_column_iv), data.getImg());
    }

    /**
     * A null or empty url shows the default cover. A url ending in ".gif" (any case) is loaded
     * as an animated image.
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
            // Exceptions thrown while starting the load are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
