/*
 * Wires NewCommentWithReplyViewHolder to its layout, including the reply style, reply title and
 * reply content views. The constructor finds each required view, casts it into the holder's
 * fields, and puts debouncing click listeners on the avatar, title and digg area, all calling the
 * holder's onClick; the reply views get no listener here. size is read from the comment_head_size
 * dimension. unbind clears fields and listeners once, and a second call throws.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

public class NewCommentWithReplyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private NewCommentWithReplyViewHolder target;
    /**
     * Clicked views are kept so unbind can detach their listeners; the digg area is not stored on
     * the holder.
     */
    private View                          viewAvatar;
    private View                          viewDigg;
    private View                          viewTitle;

    public NewCommentWithReplyViewHolder_ViewBinding(final NewCommentWithReplyViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view type differs, so a layout
        // lacking a reply view fails at bind time, not on first use.
        target.mCommentTimeView = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTimeView'",
                TextView.class);
        target.mDiggCountView = Utils.findRequiredViewAsType(source, R.id.tv_digg_count, "field 'mDiggCountView'",
                TextView.class);
        target.mDiggView = Utils.findRequiredViewAsType(source, R.id.iv_digg, "field 'mDiggView'", ImageView.class);
        target.mCommentStyleView =
                Utils.findRequiredViewAsType(source, R.id.comment_style, "field 'mCommentStyleView'", TextView.class);
        target.mReplyCommentStyleView =
                Utils.findRequiredViewAsType(source, R.id.reply_comment_style, "field 'mReplyCommentStyleView'", TextView.class);
        // Found as a plain View so one reference feeds the cast, the listener and unbind.
        View view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClick'");
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", RemoteImageView.class);
        viewAvatar = view;
        // Debouncing ignores a click arriving before the previous click's posted re-enable has
        // run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitleView' and method 'onClick'");
        target.mTitleView = Utils.castView(view, R.id.title, "field 'mTitleView'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p1) {
                target.onClick(p1);
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'",
                MentionTextView.class);
        target.mReplyTitleView = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'mReplyTitleView'",
                TextView.class);
        target.mReplyContentView = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContentView'",
                MentionTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_digg, "method 'onClick'");
        viewDigg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p1) {
                target.onClick(p1);
            }
        });

        // getDimensionPixelSize converts the dimension to a whole number of pixels.
        target.size = source.getContext().getResources().getDimensionPixelSize(R.dimen.comment_head_size);
    }

    @Override
    public void unbind() {
        NewCommentWithReplyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so any repeat call throws above instead of
        // touching released views.
        this.target = null;

        target.mCommentTimeView = null;
        target.mDiggCountView = null;
        target.mDiggView = null;
        target.mCommentStyleView = null;
        target.mReplyCommentStyleView = null;
        target.mAvatarView = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mReplyTitleView = null;
        target.mReplyContentView = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewDigg.setOnClickListener(null);
        viewDigg = null;
    }
}
