/*
 * Reacts to a tapped @-mention by opening the mentioned user's profile through
 * NewCommentWithReplyViewHolder and then reporting a comment_at event whose value is that user id.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

public final class NewCommentWithReplyViewHolder$1 implements MentionTextView.MentionListener {
    final NewCommentWithReplyViewHolder holder;

    public NewCommentWithReplyViewHolder$1(NewCommentWithReplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onMentionSelected(TextExtraStruct struct) {
        // A null mention or one without a user id is ignored; neither the profile nor the event
        // fires.
        if (struct != null && struct.getUserId() != null) {
            NewCommentWithReplyViewHolder.openProfileFor(holder, struct.getUserId());
            MobClickHelper.onEvent(MobClick.obtain().setEventName("name").setLabelName("comment_at").setValue(struct.getUserId()).setExtValueLong(0));
        }
    }
}
