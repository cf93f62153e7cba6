/*
 * Connects MineFragment to the views of its inflated layout: the constructor stores typed views in
 * the fragment's fields and attaches click and checked-change listeners that call the fragment's
 * handlers, and unbind undoes both. Views with listeners are also kept in this binding's own
 * fields, so unbind can reach them after the fragment's fields are cleared. The constructor must
 * run before unbind, and unbind may run only once. Fill-info text, baby name and age row, avatar
 * and right arrow all lead to the same babyInfo handler.
 */
package com.ralbetec.jalnoren.android.story.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind is
   * detected and rejected.
   */
  private MineFragment target;

  /**
   * Each of these keeps a view that got a listener, so unbind can detach it after the fragment's
   * own fields are nulled; several of them, such as the right arrow, have no field on the fragment
   * at all.
   */
  private View loginView;
  private View fillInfoView;
  private View babyNameAgeView;
  private View avatarView;
  private View settingView;
  private View nightModeSwitch;
  private View paymentView;
  private View rightArrowView;
  private View recentlyPlayedView;
  private View collectionView;
  private View downloadView;
  private View feedbackView;
  private View timerSettingView;
  private View joinGroupView;
  private View shareFriendsView;

  /**
   * Must run on the main thread with source as the root of the inflated layout. Each lookup fails
   * with the given description if its id is missing, so the layout must contain every id used
   * here. target is final because every listener captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView, instead of findRequiredViewAsType, because the untyped view
    // is needed again right after to attach the click listener.
    view = Utils.findRequiredView(source, R.id.story_mine_login, "field 'storyMineLogin' and method 'login'");
    target.storyMineLogin = Utils.castView(view, R.id.story_mine_login, "field 'storyMineLogin'", TextView.class);
    loginView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.storyMineTvBabyName = Utils.findRequiredViewAsType(source, R.id.story_mine_tv_baby_name, "field 'storyMineTvBabyName'", TextView.class);
    // This text, the name and age row, the avatar and the right arrow below all call babyInfo, so
    // any of the four leads to the same action.
    view = Utils.findRequiredView(source, R.id.story_mine_tv_fill_info, "field 'storyMineTvFillInfo' and method 'babyInfo'");
    target.storyMineTvFillInfo = Utils.castView(view, R.id.story_mine_tv_fill_info, "field 'storyMineTvFillInfo'", TextView.class);
    fillInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.babyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_ll_baby_name_age, "field 'storyMineLlBabyNameAge' and method 'babyInfo'");
    target.storyMineLlBabyNameAge = Utils.castView(view, R.id.story_mine_ll_baby_name_age, "field 'storyMineLlBabyNameAge'", LinearLayout.class);
    babyNameAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.babyInfo();
      }
    });
    target.storyMineTvBabySubTitle = Utils.findRequiredViewAsType(source, R.id.story_mine_tv_baby_sub_title, "field 'storyMineTvBabySubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_mine_iv_avatar, "field 'storyMineIvAvatar' and method 'babyInfo'");
    target.storyMineIvAvatar = Utils.castView(view, R.id.story_mine_iv_avatar, "field 'storyMineIvAvatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.babyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_setting, "field 'storyMineSetting' and method 'setting'");
    target.storyMineSetting = Utils.castView(view, R.id.story_mine_setting, "field 'storyMineSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting();
      }
    });
    // Cast to CompoundButton to attach a checked-change listener; that listener also fires when
    // the checked state is set from code, not only on taps.
    view = Utils.findRequiredView(source, R.id.story_mine_item_sv_night_mode, "field 'storyMineItemSvNightMode' and method 'onNightModeCheckedChanged'");
    target.storyMineItemSvNightMode = Utils.castView(view, R.id.story_mine_item_sv_night_mode, "field 'storyMineItemSvNightMode'", Switch.class);
    nightModeSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNightModeCheckedChanged(buttonView, isChecked);
      }
    });
    // These three are bound without a cast, so the matching fragment fields are typed as plain
    // View.
    target.storyMineListenAudioDuration = Utils.findRequiredView(source, R.id.story_mine_listen_audio_duration, "field 'storyMineListenAudioDuration'");
    target.storyMineListenStoryNums = Utils.findRequiredView(source, R.id.story_mine_listen_story_nums, "field 'storyMineListenStoryNums'");
    target.storyMineInterviewNums = Utils.findRequiredView(source, R.id.story_mine_story_interview_nums, "field 'storyMineInterviewNums'");
    view = Utils.findRequiredView(source, R.id.story_mine_payment, "field 'tvMimePayment' and method 'payment'");
    target.tvMimePayment = Utils.castView(view, R.id.story_mine_payment, "field 'tvMimePayment'", TextView.class);
    paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment();
      }
    });
    target.storyMineClContainer = Utils.findRequiredViewAsType(source, R.id.mine_toolbar_cl_container, "field 'storyMineClContainer'", ConstraintLayout.class);
    target.storyMineLlBabyInfo = Utils.findRequiredViewAsType(source, R.id.story_mine_ll_baby_info, "field 'storyMineLlBabyInfo'", RelativeLayout.class);
    target.storyMineRefreshLayout = Utils.findRequiredViewAsType(source, R.id.story_mine_refreshLayout, "field 'storyMineRefreshLayout'", NestedScrollView.class);
    // From here on the views have handlers but no fragment field, which is why the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.story_mine_iv_right_arrow, "method 'babyInfo'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.babyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_recently_played, "method 'recentlyPlayed'");
    recentlyPlayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recentlyPlayed();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_collection, "method 'mineCollection'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mineCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_download, "method 'mineDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mineDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
    // This id carries the story_setting prefix, so the mine layout must still include that view or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.story_setting_tv_timer, "method 'onClickTimerSetting'");
    timerSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_join_group, "method 'joinGroup'");
    joinGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_share_friends, "method 'shareFriends'");
    shareFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFriends();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field nulled first, so a second unbind throws instead of
    // clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views after its layout is torn
    // down; code reading them after unbind gets null.
    target.storyMineLogin = null;
    target.storyMineTvBabyName = null;
    target.storyMineTvFillInfo = null;
    target.storyMineLlBabyNameAge = null;
    target.storyMineTvBabySubTitle = null;
    target.storyMineIvAvatar = null;
    target.storyMineSetting = null;
    target.storyMineItemSvNightMode = null;
    target.storyMineListenAudioDuration = null;
    target.storyMineListenStoryNums = null;
    target.storyMineInterviewNums = null;
    target.tvMimePayment = null;
    target.storyMineClContainer = null;
    target.storyMineLlBabyInfo = null;
    target.storyMineRefreshLayout = null;

    // Detaching every listener drops the captured target from the views, then the binding's own
    // reference is cleared; no null checks are needed because the constructor set each of these
    // fields.
    loginView.setOnClickListener(null);
    loginView = null;
    fillInfoView.setOnClickListener(null);
    fillInfoView = null;
    babyNameAgeView.setOnClickListener(null);
    babyNameAgeView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    ((CompoundButton) nightModeSwitch).setOnCheckedChangeListener(null);
    nightModeSwitch = null;
    paymentView.setOnClickListener(null);
    paymentView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    recentlyPlayedView.setOnClickListener(null);
    recentlyPlayedView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    timerSettingView.setOnClickListener(null);
    timerSettingView = null;
    joinGroupView.setOnClickListener(null);
    joinGroupView = null;
    shareFriendsView.setOnClickListener(null);
    shareFriendsView = null;
  }
}
