/*
 * Shows a list of SceneInfo items as rows built from the recommend_item_column_role_item_for_old
 * layout, each row with a name and an image. For each row, the base adapter calls convert, which
 * passes the item to bindItem. bindItem sets the name and hands the image path to loadImage, which
 * loads it through Glide using one RequestOptions built in the constructor.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.util.AnimationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.SceneInfo;

import java.util.List;

public class ColumnRoleSceneRecyclerViewAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    private Animation itemAnimation = AnimationUtil.createScaleAnimation(0, 200, 0.85f, 1.0f);

    /**
     * Built once in the constructor and reused for every row; it shows the default album drawable
     * while loading and after a failed load, and center-crops the image.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every list element is a SceneInfo; any other type throws
        // ClassCastException here.
        bindItem(helper, (SceneInfo) item);
    }

    public ColumnRoleSceneRecyclerViewAdapter(List list) {
        super(R.layout.recommend_item_column_role_item_for_old, list);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop())
                .error(R.drawable.common_audio_album_default);
    }

    @Override
    public void setNewData(@Nullable List data) {


        super.setNewData(data);
    }

    protected void bindItem(BaseViewHolder holder, SceneInfo recommendBean) {
        TextView tvTitle = (TextView) holder.getView(R.id.recomment_column_role_tv_name);
        tvTitle.setText(recommendBean.getName());

        ImageView ivImg = (ImageView) holder.getView(R.id.recomment_column_role_iv_img);

        loadImage(ivImg, recommendBean.getImg());
    }

    private void loadImage(ImageView imageView, String path) {
        // A null or empty path skips Glide entirely, so a recycled ImageView keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(path))
            return;
        try {
            // The check ignores case, so both a.gif and A.GIF go through asGif, but x.gif?v=1 does
            // not end with .gif and loads as a static image.
            if (path.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(path).apply(requestOptions).into(imageView);
            } else {
                Glide.with(mContext).load(path).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
