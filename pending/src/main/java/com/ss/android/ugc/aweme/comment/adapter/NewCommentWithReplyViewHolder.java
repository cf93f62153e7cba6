/*
 * Holds the views of a comment row that also shows a reply, and reacts to its clicks. ButterKnife
 * fills the fields in the constructor, and the caller then sets comment, which the click and digg
 * methods read. Avatar and title clicks open the author's profile, and a digg-area click becomes a
 * CommentEvent for the listener passed in. The reply views are public so listener classes can
 * reach them, as NewCommentWithReplyViewHolder$2 does with the reply title's tag.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.format.NumberFormatter;
import com.ss.android.ugc.aweme.feed.event.EventListener;
import com.ss.android.ugc.aweme.feed.event.FeedLoadEvent;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

import org.greenrobot.eventbus.EventBus;

public class NewCommentWithReplyViewHolder extends RecyclerView.ViewHolder {

    public String pendingText;
    /**
     * onClick and playDiggAnimation return early while this is null; updateDiggState does not
     * check it.
     */
    public Comment comment;

    @BindView(R.id.comment_time)
    public TextView mCommentTimeView;

    @BindView(R.id.tv_digg_count)
    public TextView mDiggCountView;

    @BindView(R.id.iv_digg)
    ImageView mDiggView;

    @BindView(R.id.comment_style)
    public TextView mCommentStyleView;

    @BindView(R.id.reply_comment_style)
    public TextView mReplyCommentStyleView;

    @BindView(R.id.avatar)
    public RemoteImageView mAvatarView;

    @BindView(R.id.title)
    public TextView mTitleView;

    @BindView(R.id.content)
    public MentionTextView mContentView;

    /**
     * NewCommentWithReplyViewHolder$2 reads a String uid from this view's tag, so the code filling
     * the row must set that tag for reply-title clicks to open a profile.
     */
    @BindView(R.id.reply_title)
    public TextView mReplyTitleView;

    @BindView(R.id.reply_content)
    public MentionTextView mReplyContentView;

    @BindDimen(R.dimen.capture_image_width)
    public int               size;
    /**
     * When null, digg clicks build an event but send nothing.
     */
    private EventListener<CommentEvent> eventListener;

    public NewCommentWithReplyViewHolder(View view, EventListener<CommentEvent> eventListener) {
        super(view);

        ButterKnife.bind(this, view);
        this.eventListener = eventListener;
    }

    // Entry point for the listener classes, which cannot reach the private openProfile.
    static void openProfileFor(NewCommentWithReplyViewHolder holder, String uid) {
        openProfile(uid);
    }

    /**
     * Two 80 ms steps run in sequence, scaling the icon from 1.0 to 0.8 and back over 160 ms. The
     * set is made on the first call and reused, and a repeat call cancels and restarts it rather
     * than stacking pulses. Count and icon change at once, not at the pulse's end.
     */
    public final void playDiggAnimation() {
        if (comment == null) {
            return;
        }
        if (animatorSet == null) {
            ValueAnimator val1 = ObjectAnimator.ofFloat(1.0f, 0.8f);
            val1.setDuration(80);
            val1.addUpdateListener(animation -> scaleDiggDown(animation));
            ValueAnimator val2 = ObjectAnimator.ofFloat(0.8f, 1.0f);
            val2.setDuration(80);
            val2.addUpdateListener(animation ->  scaleDiggUp(animation));

            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(val1, val2);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        } else {
            animatorSet.cancel();
        }
        animatorSet.start();
        mDiggCountView.setText(NumberFormatter.format(comment.diggCount));
        updateDiggState();
    }

    private AnimatorSet        animatorSet;

    /**
     * Handles avatar, title and digg-area clicks routed by the binding class; without a comment it
     * does nothing.
     */
    @OnClick({R.id.layout_digg, R.id.avatar, R.id.title})
    public void onClick(View v) {
        if (v == null || comment == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.title: {
                User user = comment.user;
                if (user != null) {
                    openProfile(user.getUid());
                }
                break;
            }
            case R.id.layout_digg: {
                // Strings in order: cid, awemeId, "1" when diggStatus is 0 else "2", the author's
                // uid or null, and replyCount. For example, diggStatus 1 and replyCount 0 give "2"
                // and "0".
                CommentEvent diggEvent = new CommentEvent(2, new String[]{comment.cid, comment.awemeId, comment.diggStatus == 0 ? "1" : "2", comment.user == null ? null : comment.user.getUid(), String.valueOf(comment.replyCount)});
                boolean diggNormal = diggEvent.type == 2;
                if (eventListener != null && diggNormal) {
                    eventListener.onEvent(diggEvent);
                }
            }
            // The digg case has no break and falls through to here, which only breaks, so control
            // leaves the switch the same way.
            default:
                break;
        }
    }

    /**
     * Only diggStatus 1 selects the icon and uses the after drawable with colour s4; any other
     * value gets the before drawable and white_alpha_50. comment must be non-null.
     */
    public void updateDiggState() {
        if (comment.diggStatus == 1) {
            mDiggView.setSelected(true);
            mDiggView.setImageDrawable(mDiggView.getResources().getDrawable(R.drawable.ic_comment_like_after));
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.s4));
        } else {
            mDiggView.setSelected(false);
            mDiggView.setImageDrawable(mDiggView.getResources().getDrawable(R.drawable.ic_comment_like_before));
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.white_alpha_50));
        }
    }

    /**
     * Copies the animated value to X and Y scale so the icon resizes evenly; scaleDiggDown below
     * does the same for the shrinking half.
     */
    private void scaleDiggUp(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        mDiggView.setScaleX(scale);
        mDiggView.setScaleY(scale);
    }

    private void scaleDiggDown(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        mDiggView.setScaleX(scale);
        mDiggView.setScaleY(scale);
    }

    /**
     * An empty or null uid stops here. Otherwise the current activity is routed to the profile
     * path ending in uid, and a FeedLoadEvent with code 28 is posted through EventBus's l method.
     */
    private static void openProfile(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        RouterManager.getInstance()
                .open(AwemeApplication.getInstance().getCurrentActivity(),
                        "aweme://user/profile/carplay/" + uid);
        EventBus.getDefault().l(new FeedLoadEvent(28));
    }
}
