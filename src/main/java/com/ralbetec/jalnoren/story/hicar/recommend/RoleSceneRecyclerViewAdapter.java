/*
 * Shows role and scene cover images in a horizontal strip: each SceneInfo item is bound by loading
 * its image URL into the item's ImageView through Glide. convert casts every item to SceneInfo, so
 * the list passed in must hold only SceneInfo objects.
 */
package com.ralbetec.jalnoren.story.hicar.recommend;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.hicar.R;

import java.util.List;

/**
 * 类描述：角色、场景RecyclerView的适配器
 */

public class RoleSceneRecyclerViewAdapter extends BaseQuickAdapter {

    /**
     * Built once per adapter, with centre crop only and no rounded corners, and the default album
     * cover as both placeholder and error image.
     */
    private RequestOptions glideOptions;

    public RoleSceneRecyclerViewAdapter(List data) {
        super(R.layout.hicar_recommend_role_scene_item, data);
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transforms(new CenterCrop())
                .error(R.drawable.common_audio_album_default);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindScene(helper, (SceneInfo) item);
    }

    protected void bindScene(BaseViewHolder helper, SceneInfo info) {
        // Only the image is bound; the item's other fields are not shown.
        ImageView imageView = (ImageView) helper.getView(R.id.hicar_recommend_role_scene_iv);
        loadImage(imageView, info.getImg());
    }

    private void loadImage(ImageView imageView, String url) {
        // An empty or null URL clears any earlier load and shows the default cover.
        if (TextUtils.isEmpty(url)) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.common_audio_album_default);
            return;
        }
        try {
            // Lower-casing first makes a URL ending in .GIF load as an animated GIF; any other URL
            // loads as a static image.
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url)
                        .apply(glideOptions)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(url)
                        .apply(glideOptions)
                        .into(imageView);
            }

        } catch (Exception e) {
            // A failing Glide call is printed, and the view keeps its previous drawable.
            e.printStackTrace();
        }

    }

}
