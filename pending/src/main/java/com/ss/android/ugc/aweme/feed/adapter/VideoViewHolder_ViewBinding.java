/*
 * Connects a VideoViewHolder to the views of one inflated feed-item layout, and later disconnects
 * it. The constructor looks up each view by resource id and stores it in a field of the holder.
 * For ten of those views it also registers a click listener that forwards every click to the
 * holder's single onClick method. The views that have listeners are also kept in this binding's
 * own fields. That way unbind can null the holder's fields and then remove exactly those
 * listeners, and it must be called at most once per binding.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.AnimationImageView;
import com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView;
import com.ss.android.ugc.aweme.base.ui.CircleImageView;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.base.ui.TagLayout;
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

/**
 * One instance serves one holder and one root view; the holder reference is the only state that
 * tells a live binding from a cleared one.
 */
public class VideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null as its
     * "already cleared" marker.
     */
    private VideoViewHolder viewHolder;
    /**
     * These ten fields hold the views that received click listeners, so unbind can detach the
     * listeners even after the holder's own fields are nulled.
     */
    private View avatarClickView;
    private View followClickView;
    private View commentContainerClickView;
    private View musicCoverClickView;
    private View titleClickView;
    private View descClickView;
    private View musicTitleClickView;
    private View bottomClickView;
    private View musicIconClickView;
    private View diggContainerClickView;

    /**
     * Runs every lookup eagerly in source order, so the first required id missing from rootView
     * aborts construction with an exception that carries that lookup's description string. Any
     * assignments made before the failure stay on the holder.
     */
    public VideoViewHolder_ViewBinding(final VideoViewHolder viewHolder, View rootView) {
        this.viewHolder = viewHolder;
        // The description strings are not used for lookup. They only name the field, and the
        // method, in the error raised when a view is missing or of the wrong type.
        viewHolder.mWidgetContainer = Utils.findRequiredViewAsType(rootView, R.id.widget_container, "field 'mWidgetContainer'", ViewGroup.class);
        viewHolder.mCoverView = Utils.findRequiredViewAsType(rootView, R.id.cover, "field 'mCoverView'", RemoteImageView.class);
        // Views that need both a field and a listener are fetched once as a plain View. They are
        // cast separately, so the same object backs both the holder field and the listener
        // registration.
        View view = Utils.findRequiredView(rootView, R.id.user_avatar, "field 'mAvatarView' and method 'onClick'");

        // castView fails with an exception if the view with this id is not an
        // AvatarWithBorderView, so a layout change that swaps the widget type surfaces here rather
        // than at first use.
        viewHolder.mAvatarView = Utils.castView(view, R.id.user_avatar, "field 'mAvatarView'", AvatarWithBorderView.class);
        // Kept so unbind can clear this listener, because the holder's mAvatarView is nulled
        // before the listeners are removed.
        this.avatarClickView = view;

        // Each of the ten listeners calls the same viewHolder.onClick with the clicked view, so
        // onClick has to tell the sources apart itself, for example by view id. The debouncing
        // base class drops a rapid repeat tap instead of delivering it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(rootView, R.id.follow, "field 'mFollowView' and method 'onClick'");

        viewHolder.mFollowView = Utils.castView(view, R.id.follow, "field 'mFollowView'", AnimationImageView.class);
        this.followClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        // mDiggView is bound without a listener; taps on the like control reach onClick only
        // through diggContainer, which is registered further down.
        viewHolder.mDiggView = Utils.findRequiredView(rootView, R.id.digg, "field 'mDiggView'");
        viewHolder.mDiggKeyFrame = Utils.findRequiredViewAsType(rootView, R.id.digg_keyframe, "field 'mDiggKeyFrame'", ImageView.class);
        viewHolder.mDiggCountView = Utils.findRequiredViewAsType(rootView, R.id.digg_count, "field 'mDiggCountView'", TextView.class);

        view = Utils.findRequiredView(rootView, R.id.comment_container, "field 'mCommentContainerView' and method 'onClick'");
        // mCommentContainerView is declared as a plain View, so no cast step is needed and the
        // found view is stored directly.
        viewHolder.mCommentContainerView = view;
        this.commentContainerClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        viewHolder.mCommentCountView = Utils.findRequiredViewAsType(rootView, R.id.comment_count, "field 'mCommentCountView'", TextView.class);

        view = Utils.findRequiredView(rootView, R.id.music_cover, "field 'mMusicCoverView' and method 'onClick'");

        viewHolder.mMusicCoverView = Utils.castView(view, R.id.music_cover, "field 'mMusicCoverView'", CircleImageView.class);
        this.musicCoverClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        viewHolder.poiDistanceLayout = Utils.findRequiredViewAsType(rootView, R.id.poi_distance_layout, "field 'poiDistanceLayout'", LinearLayout.class);
        viewHolder.poiDistance = Utils.findRequiredViewAsType(rootView, R.id.poi_distance, "field 'poiDistance'", DmtTextView.class);
        // Only the stub is bound here; whatever it inflates later is not tracked by this binding
        // and is not cleared by unbind.
        viewHolder.mVideoFeedTagViewStub = Utils.findRequiredViewAsType(rootView, R.id.video_feed_tag_view_stub, "field 'mVideoFeedTagViewStub'", ViewStub.class);

        view = Utils.findRequiredView(rootView, R.id.title, "field 'mTitleView' and method 'onClick'");

        viewHolder.mTitleView = Utils.castView(view, R.id.title, "field 'mTitleView'", TextView.class);
        this.titleClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(rootView, R.id.aweme_desc, "field 'mDescView' and method 'onClick'");

        viewHolder.mDescView = Utils.castView(view, R.id.aweme_desc, "field 'mDescView'", MentionTextView.class);
        this.descClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(rootView, R.id.music_title, "field 'mMusicTitleView' and method 'onClick'");

        viewHolder.mMusicTitleView = Utils.castView(view, R.id.music_title, "field 'mMusicTitleView'", TextView.class);
        this.musicTitleClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(rootView, R.id.bottom, "field 'mBottomView' and method 'onClick'");
        // mBottomView is also stored uncast, as a plain View that both holds a field and receives
        // a click listener.
        viewHolder.mBottomView = view;
        this.bottomClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        viewHolder.mGradualBottomView = Utils.findRequiredView(rootView, R.id.gradual_bottom, "field 'mGradualBottomView'");
        viewHolder.mTxtExtra = Utils.findRequiredViewAsType(rootView, R.id.tv_extra, "field 'mTxtExtra'", TextView.class);
        viewHolder.tagLayout = Utils.findRequiredViewAsType(rootView, R.id.video_tag_layout, "field 'tagLayout'", TagLayout.class);
        viewHolder.mIvRelieveTag = Utils.findRequiredViewAsType(rootView, R.id.video_relieve_tag, "field 'mIvRelieveTag'", AnimationImageView.class);
        viewHolder.ivOriginMusicCover = Utils.findRequiredViewAsType(rootView, R.id.origin_music_cover, "field 'ivOriginMusicCover'", CircleImageView.class);
        viewHolder.flMusicCoverContainer = Utils.findRequiredViewAsType(rootView, R.id.music_cover_container, "field 'flMusicCoverContainer'", FrameLayout.class);

        view = Utils.findRequiredView(rootView, R.id.music_icon, "field 'mIvMusicIcon' and method 'onClick'");

        viewHolder.mIvMusicIcon = Utils.castView(view, R.id.music_icon, "field 'mIvMusicIcon'", ImageView.class);
        this.musicIconClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        // Like the tag stub above, this ViewStub is bound uninflated; inflating it is left to the
        // holder.
        viewHolder.feedReportWarnllStub = Utils.findRequiredViewAsType(rootView, R.id.feed_report_warn_ll_stub, "field 'feedReportWarnllStub'", ViewStub.class);
        viewHolder.llRightMenu = Utils.findRequiredViewAsType(rootView, R.id.right_menu_ll, "field 'llRightMenu'", ViewGroup.class);
        viewHolder.llAwemeIntro = Utils.findRequiredViewAsType(rootView, R.id.aweme_intro_ll, "field 'llAwemeIntro'", ViewGroup.class);
        viewHolder.mLongPressLayout = Utils.findRequiredViewAsType(rootView, R.id.long_press_layout, "field 'mLongPressLayout'", LongPressLayout.class);

        // Binding the container rather than the inner digg view lets a tap anywhere in the
        // container reach onClick.
        view = Utils.findRequiredView(rootView, R.id.digg_container, "field 'diggContainer' and method 'onClick'");

        viewHolder.diggContainer = Utils.castView(view, R.id.digg_container, "field 'diggContainer'", ViewGroup.class);
        this.diggContainerClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                viewHolder.onClick(clickedView);
            }
        });

        viewHolder.tvLocalTestDesc = Utils.findRequiredViewAsType(rootView, R.id.tv_local_test_desc, "field 'tvLocalTestDesc'", TextView.class);
        // iv_play is the only optional lookup: if the layout lacks that id, mIvPlay is set to null
        // instead of an exception being thrown, so the holder must null-check it.
        viewHolder.mIvPlay = Utils.findOptionalViewAsType(rootView, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density. For example, 40dp at density 2.0 yields 80. This is a plain int, not a view, so
        // unbind leaves it in place.
        viewHolder.avatarSize = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_avatar_size);
    }

    @Override
    public void unbind() {
        // Copied to a local first because the field is nulled before the holder's own fields are
        // cleared.
        VideoViewHolder viewHolder = this.viewHolder;

        // A second unbind on the same binding reaches this branch and throws, because the first
        // call left the holder reference null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the binding's reference first means that if a later step throws, a retried
            // unbind fails fast instead of repeating the work.
            this.viewHolder = null;
            // Every holder field the constructor assigned is nulled, including the optional
            // mIvPlay. The int avatarSize is the one exception.
            viewHolder.mWidgetContainer = null;
            viewHolder.mCoverView = null;
            viewHolder.mAvatarView = null;
            viewHolder.mFollowView = null;
            viewHolder.mDiggView = null;
            viewHolder.mDiggKeyFrame = null;
            viewHolder.mDiggCountView = null;
            viewHolder.mCommentContainerView = null;
            viewHolder.mCommentCountView = null;
            viewHolder.mMusicCoverView = null;
            viewHolder.poiDistanceLayout = null;
            viewHolder.poiDistance = null;
            viewHolder.mVideoFeedTagViewStub = null;
            viewHolder.mTitleView = null;
            viewHolder.mDescView = null;
            viewHolder.mMusicTitleView = null;
            viewHolder.mBottomView = null;
            viewHolder.mGradualBottomView = null;
            viewHolder.mTxtExtra = null;
            viewHolder.tagLayout = null;
            viewHolder.mIvRelieveTag = null;
            viewHolder.ivOriginMusicCover = null;
            viewHolder.flMusicCoverContainer = null;
            viewHolder.mIvMusicIcon = null;
            viewHolder.feedReportWarnllStub = null;
            viewHolder.llRightMenu = null;
            viewHolder.llAwemeIntro = null;
            viewHolder.mLongPressLayout = null;
            viewHolder.diggContainer = null;
            viewHolder.tvLocalTestDesc = null;
            viewHolder.mIvPlay = null;
            // Each listener is an anonymous class that captures viewHolder. Removing it breaks the
            // reference from the view back to the holder, and a click arriving after unbind is not
            // forwarded.
            this.avatarClickView.setOnClickListener(null);
            this.avatarClickView = null;
            this.followClickView.setOnClickListener(null);
            this.followClickView = null;
            this.commentContainerClickView.setOnClickListener(null);
            this.commentContainerClickView = null;
            this.musicCoverClickView.setOnClickListener(null);
            this.musicCoverClickView = null;
            this.titleClickView.setOnClickListener(null);
            this.titleClickView = null;
            this.descClickView.setOnClickListener(null);
            this.descClickView = null;
            this.musicTitleClickView.setOnClickListener(null);
            this.musicTitleClickView = null;
            this.bottomClickView.setOnClickListener(null);
            this.bottomClickView = null;
            this.musicIconClickView.setOnClickListener(null);
            this.musicIconClickView = null;
            // The last of the ten removals. Every view stored in a click field by the constructor
            // has its listener cleared and its reference dropped here.
            this.diggContainerClickView.setOnClickListener(null);
            this.diggContainerClickView = null;
        }
    }
}
