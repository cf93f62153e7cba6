/*
 * Shows one author video entry in a list row (title, play count, publish date, duration and the
 * first cover image) and forwards row taps to the adapter's listener by adapter position. Each
 * bind overwrites the text fields. The duration and the cover are only updated when their data can
 * be used.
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
import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.base.util.TimeUtils;
import com.bytedance.auto.lite.base.util.ViewUtils;
import com.bytedance.auto.lite.dataentity.CoverImage;
import com.bytedance.auto.lite.dataentity.author.Content;
import com.bytedance.auto.lite.dataentity.author.Video;
import com.bytedance.common.utility.Lists;

public class VideoViewHolder extends BaseViewHolder<Content> implements View.OnClickListener {
    Context context;
    AuthorAdapter.OnItemAuthorClickListener onItemViewClickListener;
    ImageView mImg;
    TextView mTitle;
    TextView mTime;

    TextView mPlayNum;
    TextView mStartTime;

    public VideoViewHolder(View view, Context context, AuthorAdapter.OnItemAuthorClickListener onItemViewClickListener) {
        super(view);
        this.context = context;
        this.onItemViewClickListener = onItemViewClickListener;
        mImg = view.findViewById(R.id.img_bg);
        mTitle = view.findViewById(R.id.tv_video_title);
        mTime = view.findViewById(R.id.tv_video_time);
        mPlayNum = view.findViewById(R.id.tv_play_num);
        mStartTime = view.findViewById(R.id.tv_start_time);
        view.setOnClickListener(this);
    }

    @Override // com.bytedance.auto.lite.base.ui.BaseViewHolder
    public void bindView(Content content) {
        // content.authorVideo must be non-null here; its fields are read directly.
        Video video = content.authorVideo;
        // An empty title clears the TextView's existing text.
        if (!TextUtils.isEmpty(video.title)) {
            mTitle.setText(video.title);
        } else {
            mTitle.setText("");
        }
        mPlayNum.setText(context.getString(R.string.author_play_count, ViewUtils.formatCount(context, video.watchCount)));
        // Seconds are turned into milliseconds in long arithmetic, the same way as for audio rows.
        mStartTime.setText(TimeUtils.timeFormat(video.publishTime * 1000L));
        try {
            // duration is a decimal string of seconds that is parsed, truncated and scaled in int
            // arithmetic: "95.7" becomes 95, then 95000 ms for formatMS.
            mTime.setText(TimeUtils.formatMS(((int) Float.parseFloat(video.duration)) * 1000));
        } catch (NumberFormatException e) {
            // On a parse failure only a log line is written, and mTime keeps whatever text it had
            // before.
            LogUtils.e("VideoUtils", "video duration parse error.");
        }
        if (Lists.notEmpty(video.coverImageList)) {
            // Only the first entry of coverImageList is shown.
            CoverImage coverImage = video.coverImageList.get(0);
            // The local copy shadows the field so that the null check and the image load use the
            // same reference.
            Context context = this.context;
            if (context != null && coverImage != null && !TextUtils.isEmpty(coverImage.url)) {
                b.t(context).o(coverImage.url).h(R.drawable.img_def_bg).U(240, 140).u0(mImg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // A tap that arrives while the holder has no adapter position (-1) is ignored.
        if (position == -1) {
            return;
        }
        if (this.onItemViewClickListener != null) {
            this.onItemViewClickListener.onItemViewClick(view, position);
        }
    }
}
