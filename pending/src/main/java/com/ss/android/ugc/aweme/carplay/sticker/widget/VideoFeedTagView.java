/*
 * Groups a feed tag layout and a sticker tag view inflated from one layout, and passes the video's
 * source value to both children. hasFeedTag lets callers decide whether either tag applies before
 * they show the view.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.FeedTagLayout;
import com.ss.android.ugc.aweme.feed.model.Aweme;

public class VideoFeedTagView extends FrameLayout {
    public FeedTagLayout feedTagLayout;
    public StickerTagBinder stickerTagBinder;
    /**
     * Stays 1 until setAwemeFrom is called.
     */
    private int awemeFrom = 1;
    public Context context;
    private String requestId;

    public VideoFeedTagView(Context context) {
        this(context, null);
    }

    public VideoFeedTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeedTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // With attachToRoot true the inflated content is added to this view and inflate returns
        // this view, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_feed_tag, this, true);
        feedTagLayout = (FeedTagLayout) view.findViewById(R.id.feed_tag_layout);

        FeedStickerTagView stickerTagView = (FeedStickerTagView) view.findViewById(R.id.feed_sticker_tag_view);
        stickerTagBinder = new StickerTagBinder(stickerTagView);
    }

    /**
     * A null video has no tags; otherwise either a feed tag or a sticker tag is enough.
     */
    public static boolean hasFeedTag(Aweme aweme) {
        if (aweme == null) {
            return false;
        }
        return FeedTagLayout.hasTag(aweme) || StickerTagBinder.hasStickerTag(aweme);
    }

    public void setAwemeFrom(int awemeFrom) {
        this.awemeFrom = awemeFrom;

        // Null checks guard against a layout that lacks either child.
        if (feedTagLayout != null) {
            feedTagLayout.setAwemeFrom(awemeFrom);
        }

        if (stickerTagBinder != null) {
            stickerTagBinder.awemeFrom = awemeFrom;
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
