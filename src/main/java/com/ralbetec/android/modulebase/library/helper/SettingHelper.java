/*
 * Stores app settings in a key-value file named "setting" through a static KeyValueStore that the
 * singleton's constructor opens once. On that first open it deletes four obsolete ad-timing keys.
 * Each getter returns a fixed default when the key is absent: false for flags, 0 for numbers and
 * "" for times, except isCanVoice, which defaults to true. initData writes first-run defaults and
 * then calls initDataOnSingleUse to reset the per-use values. updateToVersion1 sets the stored
 * version to 1 and then copies values from a VideoSettingBean, or writes the defaults when there
 * is none.
 */
package com.ralbetec.android.modulebase.library.helper;

import android.content.Context;

import common.KeyValueStore;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.modulebase.library.bean.VideoSettingBean;
import com.ralbetec.android.modulebase.library.interfaces.SettingUpdateListener;

public class SettingHelper{
	/**
	 * 初始化SharedPreferences
	 */
	private static void initSharedPreferencesHelper(Context context){
		// The null check ensures the store is opened, and the obsolete keys are removed, only once
		// per process, because spUtil is static and every instance method shares it.
		if(spUtil == null){
			spUtil = KeyValueStore.open(FILE_NAME);

			/*删除遗留的历史数据*/
			if(spUtil.contains(ALREADY_PLAY_TOTAL_TIME_ON_AD)){
				spUtil.remove(ALREADY_PLAY_TOTAL_TIME_ON_AD);
			}
			if(spUtil.contains(ALREADY_USE_TOTAL_TIME_ON_AD)){
				spUtil.remove(ALREADY_USE_TOTAL_TIME_ON_AD);
			}
			if(spUtil.contains(FIXED_INTERVAL_TIME_ON_AD)){
				spUtil.remove(FIXED_INTERVAL_TIME_ON_AD);
			}
			if(spUtil.contains(INTERVAL_TIME_ON_AD)){
				spUtil.remove(INTERVAL_TIME_ON_AD);
			}
		}
	}

	private static final String FILE_NAME = "setting";

	private static final String KEY_SP_CAN_VOICE = "sp_key_is_can_voice";

	/**
	 * 缓存的版本号
	 */
	private static final String VERSION = "version";
	/**
	 * 是否可以缓存视频
	 */
	private static final String IS_CAN_CACHE = "isCanCache";
	/**
	 * 是否根据sd卡剩余空间决定是否可以缓存视频
	 */
	private static final String IS_CAN_CACHE_ON_SD_AVAIL_SIZE = "isCanCacheOnSDAvailSize";

	/**
	 * 单次使用状态下是否可以休眠
	 */
	private static final String IS_CAN_SLEEP_ON_SINGLE_UNLOCK = "isCanSleepOnSingleUnLock";


	/**
	 * 是否打开蓝光过滤
	 */
	private static final String IS_BLUE_FILTER = "isBlueFilter";

	/**
	 * 是否可睡眠：夜间
	 */
	private static final String IS_CAN_SLEEP_NIGHT = "isCanSleepNight";
	/**
	 * 是否可睡眠：白天
	 */
	private static final String IS_CAN_SLEEP_DAY = "isCanSleepDay";
	/**
	 * 入睡时间：夜间
	 */
	private static final String SLEEP_NIGHT_SLEEP_TIME = "sleepNightSleepTime";
	/**
	 * 睡醒时间：夜间
	 */
	private static final String SLEEP_NIGHT_RISE_TIME = "sleepNightRiseTime";
	/**
	 * 入睡时间：白天
	 */
	private static final String SLEEP_DAY_SLEEP_TIME = "sleepDaySleepTime";
	/**
	 * 睡醒时间：白天
	 */
	private static final String SLEEP_DAY_RISE_TIME = "sleepDayRiseTime";
	/**
	 * 单次最大观看时间
	 */
	private static final String KEY_WATCH_TIME = "watchTime";
	/**
	 * 剩余可观看时间
	 */
	private static final String WATCH_TIMER = "watchTimer";


	/**
	 * 上一次计算出来的观看时间
	 */
	private static final String LAST_WATCH_TIMER = "lastWatchTimer";


	/**
	 * 上一次锁屏的日期
	 */
	private static final String LOCK_DATE_ON_WATCH_TIME = "lockDateOnWatchTime";

	/**
	 * 移动网络播放：APP设为可以移动网络播放
	 */
	private static final String IS_CAN_4G = "isCan4G";
	/**
	 * 移动网络下载：APP设为可以移动网络下载
	 */
	private static final String IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP = "sp_key_is_can_4g_on_download_whole_app";
	private static final String IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP_REMIND = "sp_key_is_can_4g_on_download_whole_app_remind";
	/**
	 * 移动网络播放：单独视频设为可以移动网络播放
	 */
	private static final String IS_CAN_4G_ON_PLAY = "isCan4GOnPlay";
	/**
	 * 移动网络下载：单独视频设为可以缓存
	 */
	private static final String IS_CAN_4G_ON_DOWNLOAD = "isCan4GOnDownload";
	/**
	 * 外置SD卡优先
	 */
	private static final String IS_CAN_SD_FIRST = "isCanSDFirst";

	/**
	 * 推送定位开关
	 */
	private static final String PUSH_ORIENTEERING = "pushOrienteering";


	/*已废弃的视频广告观看数据 start*/
	private static final String ALREADY_PLAY_TOTAL_TIME_ON_AD = "playTotalTimeOnAd";
	private static final String ALREADY_USE_TOTAL_TIME_ON_AD = "useTotalTimeOnAd";
	private static final String FIXED_INTERVAL_TIME_ON_AD = "fixedIntervalTimeOnAd";
	private static final String INTERVAL_TIME_ON_AD = "intervalTimeOnAd";
	/*视频广告观看数据 end*/

	private static final int WATCH_TIME = 30 * 60 * 1000;
	/**
	 * Set only in initSharedPreferencesHelper, which the constructor calls, so every instance
	 * method runs after the store is open.
	 */
	private static KeyValueStore spUtil = null;
	/**
	 * Writes defaults for caching, both sleep windows and the watch limit only; flags such as the
	 * sleep switches, blue filter and 4G whole-app play are left unchanged.
	 */
	public void initData(){
		setCanCache(true);

		// Sleep times are stored as "HH:mm" strings; the night window 23:00 to 05:00 crosses
		// midnight.
		setSleepNightSleepTime("23:00");
		setSleepNightRiseTime("05:00");

		setSleepDaySleepTime("13:00");
		setSleepDayRiseTime("14:00");

		setWatchTime(WATCH_TIME);
		initDataOnSingleUse();
	}

	/**
	 * Resets the values that apply to a single use: the watch counter goes to 0, and single-unlock
	 * sleep, per-video 4G play and download, and the 4G download reminder go to false.
	 */
	public void initDataOnSingleUse(){
		setWatchTimer(0);
		setCanSleepOnSingleUnLock(false);
		setCan4GOnPlaySingle(false);
		setCan4GOnDownloadSingle(false);
		setCan4GOnDownloadWholeAppRemind(false);
	}

	/**
	 * The version is written before the data is copied, and the copy covers only the fields
	 * listed; blue filter, voice and the 4G whole-app download flags are not migrated.
	 */
	public void updateToVersion1(){
		setVersion(1);
		VideoSettingBean videoSettingBean = VideoSettingHelper.getVideoSettingBean();
		if(videoSettingBean != null){//如果存在数据
			setCanCache(videoSettingBean.isCanCache());
			setCanCacheOnSDAvailSize(videoSettingBean.isCanCacheForSDAvailSize());
			setCanSleepOnSingleUnLock(videoSettingBean.isCanSleepOnSingleUnLock());
			setCanSleepNight(videoSettingBean.isCanSleepNight());
			setSleepNightSleepTime(videoSettingBean.getSleepNightSleepTime());
			setSleepNightRiseTime(videoSettingBean.getSleepNightRiseTime());
			setCanSleepDay(videoSettingBean.isCanSleepDay());
			setSleepDaySleepTime(videoSettingBean.getSleepDaySleepTime());
			setSleepDayRiseTime(videoSettingBean.getSleepDayRiseTime());
			setWatchTime(videoSettingBean.getWatchTime());
			setWatchTimer(videoSettingBean.getWatchTimer());
			// The bean's isCan4G flag maps to the whole-app play key IS_CAN_4G, not to a per-video
			// key.
			setCan4GOnPlayWholeApp(videoSettingBean.isCan4G());
			setCan4GOnPlaySingle(videoSettingBean.isCan4GForPlay());
			setCan4GOnDownloadSingle(videoSettingBean.isCan4GForDownload());
			setCanSDFirst(videoSettingBean.isCanSDFirst());
			setPushOrienteering(videoSettingBean.isPushOrienteering());
		}else{//如果不存在数据则初始化为默认数据
			initData();
		}
	}

	private SettingHelper() {
		initSharedPreferencesHelper(AppContextHolder.getContext());
	}

	/**
	 * With the holder idiom, the instance, and so the store, is created on the first call to
	 * getDefault.
	 */
	private static class SingletonHolder{
		private static final SettingHelper instance = new SettingHelper();
	}

	public static SettingHelper getDefault(){
		return SingletonHolder.instance;
	}

	public int getLastWatchTimer() {
		// 0 means no value has been saved yet.
		return spUtil.getInt(LAST_WATCH_TIMER,0);
	}

	public String getLockDateOnWatchTime(){
		// An empty string means no lock date has been recorded.
		return spUtil.getString(LOCK_DATE_ON_WATCH_TIME,"");
	}

	public String getSleepDayRiseTime() {
		return spUtil.getString(SLEEP_DAY_RISE_TIME,"");
	}

	public String getSleepDaySleepTime() {
		return spUtil.getString(SLEEP_DAY_SLEEP_TIME,"");
	}

	public String getSleepNightRiseTime() {
		return spUtil.getString(SLEEP_NIGHT_RISE_TIME,"");
	}

	public String getSleepNightSleepTime() {
		return spUtil.getString(SLEEP_NIGHT_SLEEP_TIME,"");
	}

	public int getVersion() {
		return spUtil.getInt(VERSION,0);
	}

	public int getWatchTime() {
		return spUtil.getInt(KEY_WATCH_TIME,0);
	}

	public int getWatchTimer() {
		return spUtil.getInt(WATCH_TIMER,0);
	}

	public boolean isBlueFilter() {
		return spUtil.getBoolean(IS_BLUE_FILTER,false);
	}

	public boolean isCan4GOnDownloadSingle() {
		return spUtil.getBoolean(IS_CAN_4G_ON_DOWNLOAD,false);
	}

	public boolean isCan4GOnDownloadWholeApp() {
		return spUtil.getBoolean(IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP,false);
	}

	public boolean isCan4GOnDownloadWholeAppRemind() {
		return spUtil.getBoolean(IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP_REMIND,false);
	}

	public boolean isCan4GOnPlaySingle() {
		return spUtil.getBoolean(IS_CAN_4G_ON_PLAY,false);
	}

	public boolean isCan4GOnPlayWholeApp() {
		return spUtil.getBoolean(IS_CAN_4G,false);
	}

	public boolean isCanCache() {
		return spUtil.getBoolean(IS_CAN_CACHE,false);
	}

	public boolean isCanCacheOnSDAvailSize() {
		return spUtil.getBoolean(IS_CAN_CACHE_ON_SD_AVAIL_SIZE,false);
	}

	public boolean isCanSDFirst() {
		return spUtil.getBoolean(IS_CAN_SD_FIRST,false);
	}


	public boolean isCanSleepDay() {
		return spUtil.getBoolean(IS_CAN_SLEEP_DAY,false);
	}

	public boolean isCanSleepNight() {
		return spUtil.getBoolean(IS_CAN_SLEEP_NIGHT,false);
	}

	public boolean isCanSleepOnSingleUnLock(){
		return spUtil.getBoolean(IS_CAN_SLEEP_ON_SINGLE_UNLOCK,false);
	}

	public boolean isCanVoice(){
		// Unlike the other flags, voice counts as on until it is explicitly set to false.
		return spUtil.getBoolean(KEY_SP_CAN_VOICE,true);
	}

	public boolean isPushOrienteering() {
		return spUtil.getBoolean(PUSH_ORIENTEERING,false);
	}

	public void setBlueFilter(boolean blueFilter) {
		spUtil.putBoolean(IS_BLUE_FILTER,blueFilter);
	}

	public void setCan4GOnDownloadSingle(boolean can4GForDownload) {
		spUtil.putBoolean(IS_CAN_4G_ON_DOWNLOAD,can4GForDownload);
	}

	public void setCan4GOnDownloadWholeApp(boolean can4GOnDownloadWholeApp) {
		spUtil.putBoolean(IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP,can4GOnDownloadWholeApp);
	}

	public void setCan4GOnDownloadWholeAppRemind(boolean can4GOnDownloadWholeAppRemind) {
		spUtil.putBoolean(IS_CAN_4G_ON_DOWNLOAD_WHOLE_APP_REMIND, can4GOnDownloadWholeAppRemind);
	}

	public void setCan4GOnPlaySingle(boolean can4GForPlay) {
		spUtil.putBoolean(IS_CAN_4G_ON_PLAY,can4GForPlay);
	}

	public void setCan4GOnPlayWholeApp(boolean can4GOnPlayWholeApp) {
		spUtil.putBoolean(IS_CAN_4G,can4GOnPlayWholeApp);
	}

	public void setCanCache(boolean canCache) {
		spUtil.putBoolean(IS_CAN_CACHE,canCache);
	}

	public void setCanCacheOnSDAvailSize(boolean canCacheOnSDAvailSize) {
		spUtil.putBoolean(IS_CAN_CACHE_ON_SD_AVAIL_SIZE,canCacheOnSDAvailSize);
	}

	public void setCanSDFirst(boolean isCanSDFirst) {
		spUtil.putBoolean(IS_CAN_SD_FIRST,isCanSDFirst);
	}

	public void setCanSleepDay(boolean canSleep) {
		spUtil.putBoolean(IS_CAN_SLEEP_DAY,canSleep);
	}

	public void setCanSleepNight(boolean canSleep) {
		spUtil.putBoolean(IS_CAN_SLEEP_NIGHT,canSleep);
	}

	public void setCanSleepOnSingleUnLock(boolean canSleepOnSingleUnLock){
		spUtil.putBoolean(IS_CAN_SLEEP_ON_SINGLE_UNLOCK,canSleepOnSingleUnLock);
	}

	public void setCanVoice(boolean voice){
		spUtil.putBoolean(KEY_SP_CAN_VOICE,voice);
	}

	public void setLastWatchTimer(int lastWatchTimer) {
		spUtil.putInt(LAST_WATCH_TIMER,lastWatchTimer);
	}

	public void setLockDateOnWatchTime(String lockDateOnWatchTime) {
		spUtil.putString(LOCK_DATE_ON_WATCH_TIME,lockDateOnWatchTime);
	}

	public void setPushOrienteering(boolean pushOrienteering) {
		spUtil.putBoolean(PUSH_ORIENTEERING,pushOrienteering);
	}

	public void setSleepDayRiseTime(String sleepDayRiseTime) {
		spUtil.putString(SLEEP_DAY_RISE_TIME,sleepDayRiseTime);
	}

	public void setSleepDaySleepTime(String sleepDaySleepTime) {
		spUtil.putString(SLEEP_DAY_SLEEP_TIME,sleepDaySleepTime);
	}

	public void setSleepNightRiseTime(String sleepNightRiseTime) {
		spUtil.putString(SLEEP_NIGHT_RISE_TIME,sleepNightRiseTime);
	}

	public void setSleepNightSleepTime(String sleepNightSleepTime) {
		spUtil.putString(SLEEP_NIGHT_SLEEP_TIME,sleepNightSleepTime);
	}

	/**
	 * 设置版本更新监听
	 */
	public void setUpdateListener(SettingUpdateListener settingUpdateListener){
		//回调当前版本号
		settingUpdateListener.onUpdate(getVersion());
	}

	public void setVersion(int version) {
		spUtil.putInt(VERSION,version);
	}

	public void setWatchTime(int watchTime) {
		spUtil.putInt(KEY_WATCH_TIME,watchTime);
	}

	/**
	 * initDataOnSingleUse resets this counter to 0, while setWatchTime keeps the per-session
	 * limit.
	 */
	public void setWatchTimer(int watchTimer) {
		spUtil.putInt(WATCH_TIMER,watchTimer);
	}

}
