/*
 * Connects StorySettingFragment to its inflated layout. The constructor looks up each annotated
 * view by id, assigns the fragment's fields and attaches click listeners that forward to the
 * fragment's @OnClick methods; unbind undoes all of this. Views that carry listeners are kept in
 * fields so unbind can detach them, and each binding can be unbound only once.
 */
package com.ralbetec.jalnoren.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class StorySettingFragment_ViewBinding implements Unbinder
{
	/**
	 * Cleared in unbind; a null target marks the binding as already released.
	 */
	private StorySettingFragment target;

	private View shareFriendsView;
	private View permissionSettingView;
	private View timerView;
	private View appraisalSupportView;
	private View joinGroupView;
	private View feedbackView;
	private View aboutUsView;

	@UiThread
	public StorySettingFragment_ViewBinding(final StorySettingFragment target, View source)
	{
		this.target = target;

		View view;
		// Required lookups throw, naming the field, when the id is missing or the view has the
		// wrong type, so a layout mismatch shows up at bind time.
		target.svNightMode = Utils.findRequiredViewAsType(source, R.id.story_setting_sv_night_mode, "field 'svNightMode'", Switch.class);
		target.rlPermissionSetting = Utils.findRequiredViewAsType(source, R.id.story_setting_rl_permission_setting, "field 'rlPermissionSetting'", RelativeLayout.class);
		// This switch is both a field and a click target, so it is looked up once, then cast and
		// given a listener.
		view = Utils.findRequiredView(source, R.id.story_setting_sv_permission_setting, "field 'svPermissionSetting' and method 'onClickNotificationSetting'");
		target.svPermissionSetting = Utils.castView(view, R.id.story_setting_sv_permission_setting, "field 'svPermissionSetting'", Switch.class);
		permissionSettingView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling the fragment
		// method.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickNotificationSetting();
			}
		});
		// These switches get no click listener here; the fragment's bindEventListener attaches
		// their change listeners.
		target.svListeningCache = Utils.findRequiredViewAsType(source, R.id.story_setting_sv_listening_cache, "field 'svListeningCache'", Switch.class);
		target.svAllowFlow = Utils.findRequiredViewAsType(source, R.id.story_setting_sv_allow_flow, "field 'svAllowFlow'", Switch.class);
		target.svAllowFlowDownload = Utils.findRequiredViewAsType(source, R.id.story_setting_sv_allow_flow_download, "field 'svAllowFlowDownload'", Switch.class);
		view = Utils.findRequiredView(source, R.id.story_setting_tv_timer, "method 'onClickTimerSetting'");
		timerView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickTimerSetting();
			}
		});
		view = Utils.findRequiredView(source, R.id.story_setting_rl_appraisal_support, "method 'onClickAppraisalSupport'");
		appraisalSupportView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickAppraisalSupport();
			}
		});
		view = Utils.findRequiredView(source, R.id.story_setting_tv_join_group, "method 'onClickJoinGroup'");
		joinGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickJoinGroup();
			}
		});
		view = Utils.findRequiredView(source, R.id.story_setting_tv_share_friends, "method 'onClickToShareFriends'");
		shareFriendsView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickToShareFriends();
			}
		});
		view = Utils.findRequiredView(source, R.id.story_setting_tv_feedback, "method 'onClickFeedback'");
		feedbackView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickFeedback();
			}
		});
		view = Utils.findRequiredView(source, R.id.story_setting_tv_about_us, "method 'onClickAboutUs'");
		aboutUsView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickAboutUs();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		StorySettingFragment target = this.target;
		// A second unbind throws rather than touching views that were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Fields are set to null so the fragment holds no views after its view is gone.
		target.svNightMode = null;
		target.rlPermissionSetting = null;
		target.svPermissionSetting = null;
		target.svListeningCache = null;
		target.svAllowFlow = null;
		target.svAllowFlowDownload = null;

		// Each listener is detached so the view no longer refers to the fragment through the
		// anonymous class.
		permissionSettingView.setOnClickListener(null);
		permissionSettingView = null;
		timerView.setOnClickListener(null);
		timerView = null;
		appraisalSupportView.setOnClickListener(null);
		appraisalSupportView = null;
		joinGroupView.setOnClickListener(null);
		joinGroupView = null;
		shareFriendsView.setOnClickListener(null);
		shareFriendsView = null;
		feedbackView.setOnClickListener(null);
		feedbackView = null;
		aboutUsView.setOnClickListener(null);
		aboutUsView = null;
	}
}
