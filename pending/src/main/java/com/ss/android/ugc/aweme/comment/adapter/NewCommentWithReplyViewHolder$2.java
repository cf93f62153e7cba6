/*
 * Opens a profile when clicked, taking the uid from mReplyTitleView's tag; nothing happens when
 * the tag is null or there is no current activity.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.view.View;

import com.ss.android.ugc.aweme.app.AwemeApplication;

public final class NewCommentWithReplyViewHolder$2 implements View.OnClickListener {
    final NewCommentWithReplyViewHolder holder;

    public NewCommentWithReplyViewHolder$2(NewCommentWithReplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.mReplyTitleView.getTag() != null && AwemeApplication.getInstance().getCurrentActivity() != null) {
            // The tag must be a String, or this cast throws.
            NewCommentWithReplyViewHolder.openProfileFor(holder, (String) holder.mReplyTitleView.getTag());
        }
    }
}
