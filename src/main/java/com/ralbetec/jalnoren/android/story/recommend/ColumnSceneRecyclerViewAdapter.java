/*
 * Shows a list of SceneInfo items as rows built from the
 * recommend_item_scene_horizonal_scroll_item layout, each row with a name and an image. For each
 * row, the base adapter calls convert, which passes the item to bindItem. bindItem fills the name
 * view and gives the image path to loadImage, which uses Glide with shared request options.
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

public class ColumnSceneRecyclerViewAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    private Animation itemAnimation = AnimationUtil.createScaleAnimation(0, 200, 0.85f, 1.0f);

    /**
     * Created in the constructor and applied to every load: the default album drawable is the
     * placeholder and the error image, and results are center-cropped.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each element must be a SceneInfo, or this cast throws ClassCastException.
        bindItem(helper, (SceneInfo) item);
    }

    public ColumnSceneRecyclerViewAdapter(List list) {
        super(R.layout.recommend_item_scene_horizonal_scroll_item, list);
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
        TextView tvTitle = (TextView) holder.getView(R.id.recommend_scene_item_tv_name);
        tvTitle.setText(recommendBean.getName());

        ImageView ivImg = (ImageView) holder.getView(R.id.recommend_scene_item_iv_img);

        loadImage(ivImg, recommendBean.getImg());

    }

    private void loadImage(ImageView imageView, String path) {
        // Empty or null paths return early without touching the view, so a recycled row keeps its
        // previous image.
        if (TextUtils.isEmpty(path))
            return;
        try {
            // Lower-casing first lets .GIF and .gif both take the animated path; a URL with a
            // query string after .gif falls to the static branch.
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
