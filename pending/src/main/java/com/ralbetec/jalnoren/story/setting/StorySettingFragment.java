/*
 * Runs the story player's settings screen. Bound switches read and write values through
 * SettingManager. Click handlers open the sleep-timer dialog, the notification settings, app
 * rating, the group-join dialog, the share board, feedback and about pages. Callbacks from
 * BaseAudioVisibilityFragment keep currentAudio and two mirrors of the play queue up to date, and
 * onBrowserReady fills them once when the media browser connects. Turning on mobile-data playback
 * or download is committed only after an AnswerDialog succeeds, and most actions also record an
 * event through StoryAnalytics.
 */
package com.ralbetec.jalnoren.story.setting;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import rx.SchedulerTransformer;
import com.ralbetec.jalnoren.core.service.Router;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioVisibilityFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.core.service.util.AppInfoUtil;
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsJumper;
import com.ralbetec.jalnoren.core.util.AppRatingUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.widget.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.core.widget.dialog.ConfirmDialogListener;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.story.audio.timer.AudioTimerCallback;
import com.ralbetec.jalnoren.story.dialog.AnswerDialog;
import com.ralbetec.jalnoren.story.setting.group.UserGroupLauncher;
import com.ralbetec.jalnoren.story.util.PermissionChecker;
import com.ralbetec.android.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 主设置界面
 */
public class StorySettingFragment extends BaseAudioVisibilityFragment implements AudioTimerCallback
{
	/**
	 * The bound views are filled in by StorySettingFragment_ViewBinding from the layout and set to
	 * null again by its unbind, so touch them only while the view exists.
	 */
	@BindView(R.id.story_setting_sv_night_mode)
	Switch svNightMode;

	/**
	 * This row holds the notification switch and is shown or hidden once, in bindEventListener.
	 */
	@BindView(R.id.story_setting_rl_permission_setting)
	RelativeLayout rlPermissionSetting;

	@BindView(R.id.story_setting_sv_permission_setting)
	Switch svPermissionSetting;

	@BindView(R.id.story_setting_sv_listening_cache)
	Switch svListeningCache;
	@BindView(R.id.story_setting_sv_allow_flow)
	Switch svAllowFlow;

	@BindView(R.id.story_setting_sv_allow_flow_download)
	Switch svAllowFlowDownload;

	/**
	 * Set in initView; the switch listeners and their initial states go through it.
	 */
	private SettingManager settings;
	// 当前播放队列中各位置的音频id
	private SparseIntArray audioIds = new SparseIntArray();

	// 当前播放队列（完整信息）
	private List<AudioDetailBean> playQueue = new ArrayList<>();

	//分享操作
	private ShareAction shareAction;

	//分享标题
	private String shareTitle = "向你推荐app";
	/**
	 * Holds the last known audio, set from session metadata in onBrowserReady and from
	 * onAudioChanged; it stays null until one of them supplies a value.
	 */
	private AudioDetailBean currentAudio;


	/**
	 * Created in initView with this fragment as its AudioTimerCallback, so the timer calls back
	 * into changeTimer and isTimerEnabled.
	 */
	private AudioTimer sleepTimer;
	/**
	 * Returned by isTimerEnabled; written by setTimerEnabled and switchTimer, and false until one
	 * of them runs.
	 */
	private boolean timerEnabled;

	/**
	 * 当界面可见时，回调此方法
	 */
	@Override
	public void onResume()
	{
		// The switch is re-synced on every resume, so coming back from the system notification
		// settings opened by onClickNotificationSetting shows the current permission.
		super.onResume();
		/*刷新通知权限开关状态**/
		svPermissionSetting.setChecked(PermissionChecker.isGranted(mActivity));

	}

	/**
	 * 初始化设置与定时器
	 */
	@Override
	protected void initView(View view, Bundle savedInstanceState)
	{
		// settings must be assigned before bindEventListener runs, because that method reads the
		// stored values through it.
		settings = SettingManager.getInstance();
		sleepTimer = new AudioTimer(mActivity, this);
	}

	@Override
	public void loadData()
	{
		super.loadData();
	}

	/**
	 * 获得布局文件的ID
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.story_setting_main_fragment;
	}

	@Override
	public String getCurrentPage() {
		return null;
	}

	@Override
	public void onBrowserReady() {
		Logger.info(TAG, "onServiceConnected");
		// With no controller nothing is read, and currentAudio and the queue mirrors keep their
		// earlier values.
		if (mediaController != null) {
			//主动获取一次当前音频
			MediaMetadataCompat metadataCompat = mediaController.getMetadata();
			if (metadataCompat != null) {
				// The audio is carried in the metadata bundle as a JSON string under
				// bundle_key_audio_detail and decoded into an AudioDetailBean.
				currentAudio = JsonUtils.fromJson(metadataCompat.getBundle().getString("bundle_key_audio_detail"),
						AudioDetailBean.class);
			}

			List<MediaSessionCompat.QueueItem> queueItemList = mediaController.getQueue();
			// Passes the pulled queue through the same path as pushed queue changes, so a null
			// queue is ignored there too.
			onQueueUpdated(queueItemList);
		}
	}

	@Override
	protected IPresenter initPresenter() {
		return null;
	}

	@Override
	protected boolean isLazyLoad() {
		return false;
	}

	@Override
	public void onPlaybackStateUpdated(PlaybackStateCompat state, AudioDetailBean audio, boolean isOpen) {

	}

	@Override
	public void onAudioChanged(AudioDetailBean audio, boolean notDefault) {
		// Keeps currentAudio current after connection; onBrowserReady only supplies the starting
		// value.
		currentAudio = audio;
	}

	/**
	 * 播放列表发生变化时回调，可以获得当前已经存在的播放列表
	 */
	@Override
	public void onQueueUpdated(List<MediaSessionCompat.QueueItem> queue) {


		Logger.info(TAG, "onPlayQueueChanged");
		// A null queue leaves both mirrors untouched, while an empty list clears them.
		if (queue == null) return;
		// The map step converts the items, and the consumer receives the result on the schedulers
		// applied by SchedulerTransformer and replaces both mirrors together.
		Observable.just(queue)
				.map(new Function<List<MediaSessionCompat.QueueItem>, List<AudioDetailBean>>() {
					@Override
					public List<AudioDetailBean> apply(List<MediaSessionCompat.QueueItem> queue) throws Exception {
						return toAudioDetails(queue);
					}

					private List<AudioDetailBean> toAudioDetails(List<MediaSessionCompat.QueueItem> queue) throws Exception {
						List<AudioDetailBean> beanList = new ArrayList<>();
						for (MediaSessionCompat.QueueItem item : queue) {
							// Each queue item becomes one bean in the same order, so a list index
							// equals the queue position.
							AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(item);
							beanList.add(bean);
						}

						return beanList;
					}
				})
				.compose(SchedulerTransformer.<List<AudioDetailBean>>applySchedulers())
				.subscribe(new Consumer<List<AudioDetailBean>>() {
					@Override
					public void accept(List<AudioDetailBean> audioDetails) throws Exception {
						handleQueue(audioDetails);
					}

					private void handleQueue(List<AudioDetailBean> details) throws Exception {
						Log.i(TAG, "onPlayQueueChanged success ");
						// Both structures are rebuilt from scratch, not merged. For example, a
						// queue with ids 7, 9, 4 yields audioIds {0→7, 1→9, 2→4} and a playQueue
						// of those three beans.
						audioIds.clear();
						for (int i = 0; i < details.size(); i++) {
							audioIds.put(i, details.get(i).getAudioId());
						}

						playQueue.clear();
						playQueue.addAll(details);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						handleError(throwable);
					}

					private void handleError(Throwable throwable) throws Exception {
						// Errors are only logged, so audioIds and playQueue keep the values from
						// the last successful update.
						Log.i(TAG, "onPlayQueueChanged throwable " + throwable.getMessage());
					}
				});

	}



	@Override
	protected void bindEventListener()
	{
		// Visibility is decided only here; onResume refreshes the switch but not this row.
		if (PermissionChecker.isGranted(mActivity)) {
			rlPermissionSetting.setVisibility(View.GONE);
		} else {
			rlPermissionSetting.setVisibility(View.VISIBLE);
		}
		// Initial states are set before the listeners are attached, so these calls neither write
		// back to settings nor send analytics events.
		svNightMode.setChecked(settings.isNightMode());
		svListeningCache.setChecked(settings.isListeningCacheEnabled());
		svAllowFlow.setChecked(settings.isAllowFlow());
		svAllowFlowDownload.setChecked(settings.isAllowFlowDownload());
		// 夜间模式
		svNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				settings.setNightMode(isChecked);

				// Besides storing the choice, a local broadcast with the boolean extra blueFilter
				// tells receivers in the same process about the change.
				LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(mActivity);
				Intent intent = new Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER");
				intent.putExtra("blueFilter", isChecked);
				localBroadcastManager.sendBroadcast(intent);

				if (isChecked) {
					StoryAnalytics.getInstance().trackEvent("夜间模式-开启");
				} else {
					StoryAnalytics.getInstance().trackEvent("夜间模式-关闭");
				}
			}
		});
		// 边听边下载
		svListeningCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				settings.setListeningCacheEnabled(isChecked);
				if (isChecked) {
					StoryAnalytics.getInstance().trackEvent("边听边下载-开启");
				} else {
					StoryAnalytics.getInstance().trackEvent("边听边下载-关闭");
				}
			}
		});
		// 允许流量播放
		svAllowFlow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
			{
				// Turning on is not committed yet: settings is written only in onSuccess, even
				// though the switch already shows on while the dialog is open.
				if (isChecked) {
					AnswerDialog.show(mActivity, true, "输入答案开启设置", "", new AnswerDialog.AnswerDialogCallback()
					{
						@Override
						public void onSuccess()
						{
							settings.setAllowFlow(isChecked);
							StoryAnalytics.getInstance().trackEvent("允许使用流量播放-开启");
						}

						@Override
						public void onFailure()
						{
							// Resetting the switch fires this listener again with isChecked false.
							// That takes the else branch, stores false and records the 关闭 event.
							svAllowFlow.setChecked(false);
						}

						@Override
						public void onCancel()
						{
							svAllowFlow.setChecked(false);
						}
					});
				} else {
					settings.setAllowFlow(isChecked);
					StoryAnalytics.getInstance().trackEvent("允许使用流量播放-关闭");
				}

			}
		});
		// 允许流量下载
		svAllowFlowDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
			{
				// Uses the same answer-gated flow as svAllowFlow, but writes the download setting
				// instead.
				if (isChecked) {
					AnswerDialog.show(mActivity, true, "输入答案开启设置", "", new AnswerDialog.AnswerDialogCallback()
					{
						@Override
						public void onSuccess()
						{
							settings.setAllowFlowDownload(isChecked);
							StoryAnalytics.getInstance().trackEvent("允许使用流量下载-开启");
						}

						@Override
						public void onFailure()
						{
							svAllowFlowDownload.setChecked(false);
						}

						@Override
						public void onCancel()
						{
							svAllowFlowDownload.setChecked(false);
						}
					});
				} else {
					settings.setAllowFlowDownload(isChecked);
					StoryAnalytics.getInstance().trackEvent("允许使用流量下载-关闭");
				}
			}
		});


	}

	// 定时设置
	@OnClick(R.id.story_setting_tv_timer)
	public void onClickTimerSetting()
	{
		// Without a connected controller the click is ignored and the user gets no feedback.
		if (mediaController == null) {
			return;
		}

		PlaybackStateCompat stateCompat = mediaController.getPlaybackState();
		// While the player is buffering, the dialog is refused with a toast; any other state, or
		// no state at all, opens it.
		if (stateCompat != null && stateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING) {
			ToastUtil.showLong(mActivity, "音频正在缓冲中，请稍后设置定时");
		} else {
			sleepTimer.showTimerDialog(mActivity);
			StoryAnalytics.getInstance().trackEvent("定时停止播放");
		}
	}

	// 通知消息
	@OnClick(R.id.story_setting_sv_permission_setting)
	public void onClickNotificationSetting()
	{
		NotificationSettingsJumper jumper = new NotificationSettingsJumper(mActivity);
		jumper.jump();
		StoryAnalytics.getInstance().trackEvent("通知消息");
	}

	// 鼓励下我们
	@OnClick(R.id.story_setting_rl_appraisal_support)
	public void onClickAppraisalSupport()
	{
		AppRatingUtil.openRating(mActivity);
		StoryAnalytics.getInstance().trackEvent("鼓励下我们" + AppInfoUtil.getAppName());
	}

	// 加入用户大本营
	@OnClick(R.id.story_setting_tv_join_group)
	public void onClickJoinGroup()
	{
		// When offline, no dialog is shown and no analytics event is sent.
		if (!NetworkUtil.isNetworkAvailable(mActivity)) {
			ToastUtil.showShort(mActivity, R.string.common_no_net);
			return;
		}
		// The app name from resources is put into the tip's format string.
		String string = String.format(getString(R.string.setting_join_us_tip), mActivity.getString(R.string.replaceable_string_app_name));
		ConfirmDialog dialog = new ConfirmDialog(mActivity, "取消", "确定", string, new ConfirmDialogListener()
		{
			@Override
			public void onConfirm()
			{
				StoryAnalytics.getInstance().trackEvent("加入用户大本营-确定");
				UserGroupLauncher.launch(mActivity);
			}

			@Override
			public void onCancel()
			{
				StoryAnalytics.getInstance().trackEvent("加入用户大本营-取消");
			}
		}, true, true, false, false, (float) 0.80);
		dialog.show();
		// This event is recorded when the dialog opens, and confirm and cancel each add their own
		// event.
		StoryAnalytics.getInstance().trackEvent("加入用户大本营");
	}

	/**
	 * 推荐好友
	 */
	@OnClick(R.id.story_setting_tv_share_friends)
	public void onClickToShareFriends()
	{
		// A fresh ShareAction is stored in the field on each click, because shareBoardListener
		// shares through it later, when a platform is picked.
		shareAction = new ShareAction(mActivity);

		ShareBoardConfig config = buildShareBoard();

		UMImage shareImage = new UMImage(mActivity, "https://cdn.example/static/story_logo.png");
		String url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + mActivity.getPackageName();
		// shareTitle is overwritten with the formatted app name before the web content is built.
		shareTitle = String.format(getString(R.string.setting_share_app_tip), mActivity.getString(R.string.replaceable_string_app_name));
		UMWeb content = createShareContent(url, shareTitle, shareImage, getString(R.string.setting_share_app_introduce));

		// The chosen entry reaches shareBoardListener, which decides whether the share actually
		// happens.
		shareAction.setShareboardclickCallback(shareBoardListener)
				.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE)
				.withMedia(content)
				.open(config);

		StoryAnalytics.getInstance().trackEvent("推荐给好友");
	}


	private ShareBoardlistener shareBoardListener = new ShareBoardlistener()
	{
		@Override
		public void onclick(SnsPlatform item, SHARE_MEDIA platform)
		{
			UMShareAPI api = UMShareAPI.get(mActivity);
			// Both WEIXIN targets depend on the WEIXIN app being installed. If it is missing, a
			// toast is shown and nothing is shared, but the analytics event below is still
			// recorded.
			if (platform.name().equals("WEIXIN") || platform.name().equals("WEIXIN_CIRCLE")) {
				if (!api.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
					ToastUtil.show(mActivity, R.string.setting_need_wechat);
				}
				else{
					shareAction.setPlatform(platform)
							.setCallback(shareListener).share();
				}
				if (platform.name().equals("WEIXIN")) {
					StoryAnalytics.getInstance().trackEvent("推荐给好友-微信");
				} else if (platform.name().equals("WEIXIN_CIRCLE")) {
					StoryAnalytics.getInstance().trackEvent("推荐给好友-微信朋友圈");
				}
			} else if (platform.name().equals("QQ") || platform.name().equals("QZONE")) {
				// QZONE is checked against the QQ installation, in the same way as the WEIXIN
				// branch.
				if (!api.isInstall(mActivity, SHARE_MEDIA.QQ)) {
					ToastUtil.show(mActivity, R.string.setting_need_qq);
				}else{
					shareAction.setPlatform(platform)
							.setCallback(shareListener).share();
				}
				if (platform.name().equals("QQ")) {
					StoryAnalytics.getInstance().trackEvent("推荐给好友-QQ");
				} else if (platform.name().equals("QZONE")) {
					StoryAnalytics.getInstance().trackEvent("推荐给好友-QQ空间");
				}

			} else {
				// Any other platform, such as MORE, is shared without an install check.
				shareAction.setPlatform(platform)
						.setCallback(shareListener).share();
				StoryAnalytics.getInstance().trackEvent("推荐给好友-更多");
			}

		}
	};

	/** 分享接口回调 **/
	private UMShareListener shareListener = new UMShareListener()
	{
		@Override
		public void onStart(SHARE_MEDIA platform)
		{

		}

		@Override
		public void onResult(SHARE_MEDIA platform)
		{


		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t)
		{
			// Only errors give the user feedback; start, result and cancel are ignored.
			ToastUtil.show(mActivity, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform)
		{

		}
	};


	/**
	 * 意见反馈
	 */
	@OnClick(R.id.story_setting_tv_feedback)
	public void onClickFeedback()
	{
		// Pages are opened by route path through Router.
		Router.getInstance().build("/story/setting/feedback").navigate();
		StoryAnalytics.getInstance().trackEvent("意见反馈");
	}

	// 关于我们
	@OnClick(R.id.story_setting_tv_about_us)
	public void onClickAboutUs()
	{
		Router.getInstance().build("/story/setting/about_us").navigate();
		StoryAnalytics.getInstance().trackEvent("关于我们");
	}

	@Override
	public void changeTimer()
	{
		if (mediaController != null) {
			// Sends the custom command change_time to the media session with no extras and no
			// result receiver.
			mediaController.sendCommand("change_time", null, null);
		}
	}

	@Override
	public boolean isTimerEnabled()
	{
		return timerEnabled;
	}

	public void setTimerEnabled(boolean enabled)
	{
		this.timerEnabled = enabled;
	}

	/**
	 * timerEnabled is updated before the timer call, so AudioTimer sees the new value if it calls
	 * isTimerEnabled during start or cancel; timeChoice is passed on in both branches.
	 */
	public void switchTimer(boolean enabled, int timeChoice)
	{
		timerEnabled = enabled;
		if (enabled) {
			sleepTimer.startTimer(timeChoice);
		} else {
			sleepTimer.cancelTimer(timeChoice);
		}

	}



	// ----------------------------分享-----------------------

	private ShareBoardConfig buildShareBoard()
	{
		// A new config is built for each share click, using the share and cancel strings from
		// resources.
		ShareBoardConfig config = new ShareBoardConfig();
		config.a(getString(R.string.setting_share));
		config.d(false);
		config.b(getString(R.string.common_cancel));
		return config;
	}

	private UMWeb createShareContent(String targetURL, String title, UMImage shareImage, String textCon)
	{
		// Called once per share click; the result is handed to withMedia in onClickToShareFriends.
		UMWeb web = new UMWeb(targetURL);
		web.b(title);
		web.a(shareImage);// 设置Web消息的图标
		web.a(textCon);// 设置消息的文字内容
		return web;
	}

}
