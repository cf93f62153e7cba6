/*
 * Shows one author audio entry in a list row (title, formatted play count, publish date and cover
 * image) and reports taps on the row to the adapter's listener with the row's adapter position.
 */
package com.bytedance.auto.lite.author.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.b;
import com.bytedance.auto.lite.author.R;
import com.bytedance.auto.lite.author.ui.adapter.AuthorAdapter;
import com.bytedance.auto.lite.base.ui.BaseViewHolder;
import com.bytedance.auto.lite.base.util.TimeUtils;
import com.bytedance.auto.lite.base.util.ViewUtils;
import com.bytedance.auto.lite.dataentity.CoverImage;
import com.bytedance.auto.lite.dataentity.author.Audio;
import com.bytedance.auto.lite.dataentity.author.Content;

public class AudioViewHolder extends BaseViewHolder<Content> implements View.OnClickListener {
    Context context;
    AuthorAdapter.OnItemAuthorClickListener onItemViewClickListener;
    ImageView mImg;
    TextView mTitle;
    TextView mPlayNum;
    TextView mStartTime;
    /**
     * The child views are looked up once, and the whole row becomes the click target.
     */
    public AudioViewHolder(View view, Context context, AuthorAdapter.OnItemAuthorClickListener onItemViewClickListener) {
        super(view);
        this.context = context;
        this.onItemViewClickListener = onItemViewClickListener;
        mImg = view.findViewById(R.id.img_author_audio);
        mTitle = view.findViewById(R.id.tv_audio_title);
        mPlayNum = view.findViewById(R.id.tv_play_num);
        mStartTime = view.findViewById(R.id.tv_start_time);
        view.setOnClickListener(this);
    }

    @Override
    public void bindView(Content content) {
        // content.authorAudio must be non-null, since its fields are read without a check.
        Audio audio = content.authorAudio;
        mTitle.setText(audio.title);
        mPlayNum.setText(context.getString(R.string.author_play_count, ViewUtils.formatCount(context, audio.watchCount)));
        // publishTime is in seconds; multiplying by 1000L gives milliseconds and does the product
        // in long arithmetic, so 1,600,000,000 s becomes 1,600,000,000,000 ms without int
        // overflow.
        mStartTime.setText(TimeUtils.timeFormat(audio.publishTime * 1000L));
        CoverImage coverImage = audio.middleImg;
        // Without a cover URL no image request is made and mImg is left as it was.
        if (coverImage != null && !TextUtils.isEmpty(coverImage.url)) {
            b.t(this.context).o(coverImage.url).h(R.drawable.img_def_bg).U(150, 100).u0(mImg);
        }
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no valid
        // position, for example during a removal, so such taps are dropped.
        int position = getAdapterPosition();
        if (position == -1) {
            return;
        }
        if (this.onItemViewClickListener != null) {
            this.onItemViewClickListener.onItemViewClick(view, position);
        }
    }
}
