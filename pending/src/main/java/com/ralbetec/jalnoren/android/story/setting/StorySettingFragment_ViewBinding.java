/*
 * Connects the settings fragment to its layout. The constructor looks up each required view in the
 * source hierarchy, stores typed references on the fragment's fields, and attaches listeners that
 * forward user actions to the fragment's handlers. Plain taps go through debounced click
 * listeners. The listening-cache, jump-audio-tips, allow-flow and allow-flow-download switches
 * instead report state changes through checked-change listeners that pass the button and its new
 * value. Every view that gets a listener is also kept in a private field so unbind can detach it;
 * unbind may be called once, and afterwards the fragment's view fields are null.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on its null state to detect a repeated
   * call.
   */
  private StorySettingFragment target;

  /**
   * Each of these fields holds a view that carries a listener, kept only so unbind can remove it.
   * Views bound without a listener, such as the scroll view or the version text, have no such
   * field.
   */
  private View viewAccountBind;

  private View viewLogout;

  private View viewPermissionSetting;

  private View viewListeningCache;

  private View viewJumpAudioStartTips;

  private View viewAllowFlow;

  private View viewAllowFlowDownload;

  private View viewTimer;

  private View viewAppraisalSupport;

  private View viewDownloadCache;

  private View viewAboutUs;

  private View viewPrivacy;

  private View viewVersionUpdate;

  private View viewQualityStrategy;

  @UiThread
  public StorySettingFragment_ViewBinding(final StorySettingFragment target, View source) {
    this.target = target;

    View view;
    // Any of these lookups throws if the id is not in the source hierarchy, so the constructor can
    // fail partway with the earlier fields already assigned.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.story_setting_scrollview, "field 'scrollView'", ScrollView.class);
    // A view can be both a field and a click source. It is found once as a plain View, castView
    // checks that it is a TextView before it is stored, and the same instance then gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.story_setting_tv_account_bind, "field 'tvAccountBind' and method 'onClickAccountBind'");
    target.tvAccountBind = Utils.castView(view, R.id.story_setting_tv_account_bind, "field 'tvAccountBind'", TextView.class);
    viewAccountBind = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // passed on, so a rapid double tap reaches onClickAccountBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccountBind();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.story_setting_tv_version, "field 'tvVersion'", TextView.class);
    target.tvQualityStrategy = Utils.findRequiredViewAsType(source, R.id.story_setting_tv_quality_strategy, "field 'tvQualityStrategy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_setting_btn_logout, "field 'tvLogout' and method 'onClickLogout'");
    target.tvLogout = Utils.castView(view, R.id.story_setting_btn_logout, "field 'tvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
    // The permission row is only stored; its tap handling sits on the switch below, not on this
    // layout.
    target.rlPermissionSetting = Utils.findRequiredViewAsType(source, R.id.story_setting_rl_permission_setting, "field 'rlPermissionSetting'", RelativeLayout.class);
    // The permission switch takes a click listener rather than a checked-change one, so
    // onClickNotificationSetting learns of the tap but receives no checked value.
    view = Utils.findRequiredView(source, R.id.story_setting_sv_permission_setting, "field 'svPermissionSetting' and method 'onClickNotificationSetting'");
    target.svPermissionSetting = Utils.castView(view, R.id.story_setting_sv_permission_setting, "field 'svPermissionSetting'", Switch.class);
    viewPermissionSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotificationSetting();
      }
    });
    // The cast to CompoundButton is needed because view is typed View. The listener forwards the
    // switch and its new state: turning the cache switch off calls
    // onListeningCacheCheckedChanged(switch, false). It also fires when code calls setChecked with
    // a different value, so the handler cannot tell a user toggle from a programmatic change.
    view = Utils.findRequiredView(source, R.id.story_setting_sv_listening_cache, "field 'svListeningCache' and method 'onListeningCacheCheckedChanged'");
    target.svListeningCache = Utils.castView(view, R.id.story_setting_sv_listening_cache, "field 'svListeningCache'", Switch.class);
    viewListeningCache = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onListeningCacheCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_sv_jump_audio_start_tips, "field 'svJumpAudioStartTips' and method 'onJumpAudioStartTipsCheckedChanged'");
    target.svJumpAudioStartTips = Utils.castView(view, R.id.story_setting_sv_jump_audio_start_tips, "field 'svJumpAudioStartTips'", Switch.class);
    viewJumpAudioStartTips = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onJumpAudioStartTipsCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_sv_allow_flow, "field 'svAllowFlow' and method 'onAllowFlowCheckedChanged'");
    target.svAllowFlow = Utils.castView(view, R.id.story_setting_sv_allow_flow, "field 'svAllowFlow'", Switch.class);
    viewAllowFlow = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAllowFlowCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_sv_allow_flow_download, "field 'svAllowFlowDownload' and method 'onAllowFlowDownloadCheckedChanged'");
    target.svAllowFlowDownload = Utils.castView(view, R.id.story_setting_sv_allow_flow_download, "field 'svAllowFlowDownload'", Switch.class);
    viewAllowFlowDownload = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAllowFlowDownloadCheckedChanged(buttonView, isChecked);
      }
    });
    // From here on, views are bound only for their tap handler. The fragment gets no field for
    // them and cannot reach them through this binding.
    view = Utils.findRequiredView(source, R.id.story_setting_tv_timer, "method 'onClickTimerSetting'");
    viewTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_rl_appraisal_support, "method 'onClickAppraisalSupport'");
    viewAppraisalSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAppraisalSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_tv_about_us, "method 'onClickAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_tv_privacy, "method 'onClickAboutPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_rl_version_update, "method 'onClickVersionUpdate'");
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVersionUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_rl_quality_strategy, "method 'onClickQualityStrategy'");
    viewQualityStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQualityStrategy();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_download_cache, "method 'onClickDownloadCache'");
    viewDownloadCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownloadCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySettingFragment target = this.target;
    // Clearing this.target first makes a second unbind throw here rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so they no longer reference the old hierarchy;
    // fragment code that reads them after unbind gets null.
    target.scrollView = null;
    target.tvAccountBind = null;
    target.tvVersion = null;
    target.tvQualityStrategy = null;
    target.tvLogout = null;
    target.rlPermissionSetting = null;
    target.svPermissionSetting = null;
    target.svListeningCache = null;
    target.svJumpAudioStartTips = null;
    target.svAllowFlow = null;
    target.svAllowFlowDownload = null;

    // Each listener is removed before its field is dropped, because the anonymous listener
    // captured target and would otherwise keep the fragment reachable from the view.
    viewAccountBind.setOnClickListener(null);
    viewAccountBind = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewPermissionSetting.setOnClickListener(null);
    viewPermissionSetting = null;
    ((CompoundButton) viewListeningCache).setOnCheckedChangeListener(null);
    viewListeningCache = null;
    ((CompoundButton) viewJumpAudioStartTips).setOnCheckedChangeListener(null);
    viewJumpAudioStartTips = null;
    ((CompoundButton) viewAllowFlow).setOnCheckedChangeListener(null);
    viewAllowFlow = null;
    ((CompoundButton) viewAllowFlowDownload).setOnCheckedChangeListener(null);
    viewAllowFlowDownload = null;
    viewTimer.setOnClickListener(null);
    viewTimer = null;
    viewAppraisalSupport.setOnClickListener(null);
    viewAppraisalSupport = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
    viewQualityStrategy.setOnClickListener(null);
    viewQualityStrategy = null;
    viewDownloadCache.setOnClickListener(null);
    viewDownloadCache = null;
  }
}
