/*
 * Decides whether story audio may play and shows the matching purchase dialog, resolves the story
 * server address, and opens story screens through the app router. playAudio converts a detail bean
 * and lets AudioPriceTags choose a VIP dialog or an audition dialog, shown on the current top
 * activity. StoryHostProvider caches one base URL, which ApiUrls reads once when its constants are
 * first initialized. The nested PlayInterceptors sets up the playback managers once and registers
 * filters with the playback library; filters that refuse a non-VIP user call back into playAudio
 * so a dialog appears.
 */
package com.ralbetec.jalnoren.android.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.PlaybackRecordManager;
import com.ralbetec.jalnoren.android.audio.timer.TimerManager;
import com.ralbetec.jalnoren.android.story.album.v2.AreaAlbumListActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity;
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags;
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper;
import com.ralbetec.jalnoren.base.AppRouter;
import com.ralbetec.jalnoren.base.net.ApiConfigUrl;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.listen.R;

import navigation.AccountHelper;
import environment.EnvironmentConfig;
import app.audio5.AudioFilter;
import app.audio5.AudioIndexFilter;
import app.keys.JsonUtils;
import logging.Logger2;
import audio.playback.AudioPlaybackHelper;
import audio.playback.PlayInterceptors;
import kotlin.Unit;
import app.audio3.AudioPublishUtils;

public class AudioPlayHelper {
    /**
     * 权限判断，按价格类型弹出会员或试听弹窗
     */
    static void playAudio(@NonNull AudioDetailBean detailBean) {
        // Starts no playback itself: it only runs the dialog check below, which the play filters
        // further down rely on after they refuse a track.
        checkAndPlayAudio(detailBean);
    }

    private static void checkAndPlayAudio(@NonNull AudioDetailBean detailBean) {
        // Privileged users, as judged by AudioPublishUtils, never see a dialog here.
        boolean isPrivilegedUser = AudioPublishUtils.isPrivilegedUser();
        if (isPrivilegedUser) {
            return;
        }
        // A dialog needs a live activity to attach to; if there is none on top, or it is already
        // destroyed, the check ends quietly.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null || topActivity.isDestroyed()) {
            return;
        }
        // AudioPriceTags chooses which callback runs for this audio's price; only two slots get
        // handlers here, the VIP dialog and the audition dialog, and null is passed for the other
        // two.
        AudioInfo audioInfo = BeanConverter.audioFromDetail(detailBean);
        AudioPriceTags.dispatchPriceCallback(audioInfo, null,
                () -> showAudioVipDialog(detailBean, topActivity), null,
                () -> showAuditionDialogFor(topActivity, audioInfo));
    }

    /**
     * Returns Unit so the lambda matches the return type dispatchPriceCallback expects.
     */
    private static Unit showAudioVipDialog(@NonNull AudioDetailBean detailBean, Activity topActivity) {
        showVipPlayDialog(detailBean, topActivity);
        return Unit.INSTANCE;
    }

    /**
     * Same Unit-returning adapter as above, for the audition callback.
     */
    private static Unit showAuditionDialogFor(Activity topActivity, AudioInfo audioInfo) {
        showAuditionDialog(topActivity, audioInfo);
        return Unit.INSTANCE;
    }

    /**
     * 按 isActionSupported() 选择试听提示音频，弹出试听弹窗
     */
    private static void showAuditionDialog(Activity topActivity, AudioInfo audioInfo) {
        // Fully qualified because the simple name PlayInterceptors inside this class means the
        // nested class declared further down, not the library object.
        audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
        // The prompt audio depends on isActionSupported(); when it is false, this dialog and the
        // VIP dialog both use the same audition clip.
        String auditionMp3 = interceptors.isActionSupported() ? "account_play_pre_listen_V3.mp3" : "account_vip_audio_audition_V1.mp3";
        // Album and audio IDs come from the converted AudioInfo and are passed as strings, with
        // the same source label the VIP dialog uses.
        VipPopupManager.getInstance().showPreListen(topActivity, "", "" + audioInfo.getAlbumId(), "" + audioInfo.getAudioID(), "应用播放", auditionMp3);
    }

    private static void showVipPlayDialog(@NonNull AudioDetailBean detailBean, Activity topActivity) {
        audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
        String clickVipMp3 = interceptors.isActionSupported() ? "account_click_vip_play_audio_V2.mp3" : "account_vip_audio_audition_V1.mp3";
        // Unlike the audition path, the IDs are read straight from the detail bean, and
        // showWithTip is called instead of showPreListen.
        VipPopupManager.getInstance()
                .showWithTip(topActivity, "", detailBean.getAudioAlbumId() + "", detailBean.getAudioId() + "", "应用播放", clickVipMp3);
    }


    /**
     * Resolves the story server host once and keeps it in a static field; an empty cache means it
     * is not yet resolved.
     */
    public static class StoryHostProvider {
        /** System property that names the story (content) server, e.g. a server on this machine; it wins over the environment's host. */
        public static final String BASE_URL_PROPERTY = "jalnoren.story.baseUrl";

        private static String cachedBaseUrl = "";

        public static String getBaseUrl() {
            if (TextUtils.isEmpty(cachedBaseUrl)) {
                // Checked once outside the lock, then resolved under it, so concurrent first
                // callers end up sharing one value.
                synchronized (StoryHostProvider.class) {
                    // The system property is read on every pass through the lock and, when
                    // non-empty, replaces whatever is cached. Once the cache is filled, no later
                    // call reaches this point, so a property set afterwards has no effect.
                    String configured = System.getProperty(BASE_URL_PROPERTY);
                    if (!TextUtils.isEmpty(configured)) {
                        cachedBaseUrl = configured;
                    } else if (TextUtils.isEmpty(cachedBaseUrl)) {
                        // Reached only when no property is set and no other thread filled the
                        // cache while this one waited. Environment 1 gives the development host, 2
                        // the staging host, and any other value, such as 0 or 3, the https
                        // production host.
                        int environment = EnvironmentConfig.getEnvironment();
                        switch (environment) {
                            //测试环境:开发、预发布环境
                            case 1:
                                cachedBaseUrl = "http://story.development.platform.example";
                                break;
                            case 2:
                                cachedBaseUrl = "http://story.staging.platform.example";
                                break;
                            default:
                                cachedBaseUrl = "https://story.example";
                                break;
                        }
                    }
                }
            }
            return cachedBaseUrl;
        }
    }

    /**
     * Interface fields are implicitly public static final. Because they are not compile-time
     * constants, they are computed once when ApiUrls is first initialized, and both hosts stay
     * fixed after that. With environment 2 and no property set, recommendPageUrl is the staging
     * host followed by /v2/pagedata/RecommendPage.
     */
    public interface ApiUrls {
        String storyHost = StoryHostProvider.getBaseUrl();
        /**
         * netHost backs only the two feedback endpoints; every other URL here is built on
         * storyHost, and the mixed v2, V2 and V3 path segments are kept exactly as written.
         */
        String netHost = ApiConfigUrl.getBaseUrl();
        String recommendPageUrl = storyHost + "/v2/pagedata/RecommendPage";
        String areaPageUrl = storyHost + "/v2/pagedata/AreaPage";
        String collectPageUrl = storyHost + "/v2/pagedata/CollectPage";
        String audioListUrl = storyHost + "/v2/audio/listByModuleId";
        String albumListUrl = storyHost + "/v2/album/listByModuleId";
        String tagAlbumListUrl = storyHost + "/V3/SearchData/GetTagAlbumList";
        String albumLikesUrl = storyHost + "/V3/UserData/GetAlbumLikes";
        String audioLikesUrl = storyHost + "/V3/UserData/GetAudioLikes";
        String radioAudioLikesUrl = storyHost + "/V3/UserData/GetRadioAudioLikes";
        String batchUnFavoriteUrl = storyHost + "/V3/UserData/BatchUnFavorite";
        String jalrivelCourseLikesUrl = storyHost + "/V3/UserData/GetEdifyCourseLikes";
        @Deprecated
        String feedbackUrl = storyHost + "/v2/user/feedback";
        //start FeedBack
        String setFeedBackUrl = netHost + "/FeedBack/SetFeedBack";
        String feedBackReplyCountUrl = netHost + "/FeedBack/GetFeedBackReplyCount";
        //end FeedBack
        String sleepUrl = storyHost + "/v2/home/sleep";
        String rankUrl = storyHost + "/v2/home/rank";
        String userPayResourceUrl = storyHost + "/v2/pay/GetUserPayResource";
        String userPayOrderUrl = storyHost + "/v2/pay/GetUserPayOrder";
        String v2UserPayResourceUrl = storyHost + "/V2/UserData/GetUserPayResource";
        String userPayResourceCountUrl = storyHost + "/V2/UserData/GetUserPayResourceCount";
    }

    /**
     * Each method packs its arguments into a Bundle under route-specific keys and hands it to
     * AppRouter. Most use navigateIfOnline, the radio station and feedback pages use navigate, and
     * hybrid pages go through navigateToPage with a page name.
     */
    public static class AudioRouter {
        public static void openAlbumDetailFromBundle(Bundle bundle) {
            // Bundle.getLong returns 0 for a missing key, and openAlbumDetail then stops at its
            // non-positive ID check without navigating.
            long albumID = bundle.getLong("album_id");
            openAlbumDetail(albumID);
        }

        public static void openAlbumPage(long albumId, String albumType, int moduleCount, int moduleType) {
            openAlbumPageWithType(albumId, albumType, moduleCount, moduleType, "");
        }

        public static void openAlbumPageWithBundle(long albumId, String albumType, int moduleCount, int moduleType, Bundle bundle) {
            openAlbumPageFull(albumId, albumType, moduleCount, moduleType, "", bundle);
        }

        public static void openAlbumPageWithType(long albumId, String albumType, int moduleCount, int moduleType, String albumUri) {
            openAlbumPageFull(albumId, albumType, moduleCount, moduleType, albumUri, new Bundle());
        }

        public static void openAlbumPageFull(long albumId, String albumType, int moduleCount, int moduleType,
                                             String albumUri, Bundle extras) {
            // Every openAlbumPage overload ends here and opens the same hybrid detail page as
            // openAlbumDetail, keyed by albumId.
            openAlbumDetail(albumId);
        }

        public static void openAudioAlbumModuleList(String moduleID, @NonNull String moduleName, int pageSize, int layoutType,
                                                    AudioAlbumActivity.AlbumType type, Bundle extras) {
            // The empty description means openAlbumModuleList adds no extra_album_pic_url entry.
            openAlbumModuleList(moduleID, moduleName, "", pageSize,
                    layoutType, type, extras);
        }

        public static void openCollection(Bundle extras) {
            AppRouter.navigateIfOnline("/listen/collection", extras);
        }

        public static void openAlbumList(long albumId, String albumUri, int channelId, Bundle bundle) {
            // Works on a copy so the keys added below do not end up in the caller's bundle; where
            // keys clash, the values set here win.
            Bundle bundle1 = new Bundle(bundle);
            bundle1.putLong("module_id", albumId);
            bundle1.putString("module_name", albumUri);
            bundle1.putInt("layout_type", channelId);
            bundle1.putInt("IntentFlags", Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRouter.navigateIfOnline("/listen/album/list", bundle1);
        }

        public static void openAreaAlbumList(String moduleID, int moduleType, String moduleName,
                                             String albumID, String moduleDescription,
                                             boolean needVipAlbumList) {
            Bundle bundle = new Bundle();
            // Keys are filled in argument order: moduleID goes under module_name, moduleName under
            // page_id, albumID under area_id and moduleDescription under collect_id.
            bundle.putString("module_name", moduleID);
            bundle.putInt("more_column", moduleType);
            bundle.putString("page_id", moduleName);
            bundle.putString("area_id", albumID);
            bundle.putString("collect_id", moduleDescription);
            bundle.putBoolean("isAreaCollection", true);
            // isAreaCollection is always true on this route, while isNewArrivals carries
            // needVipAlbumList.
            bundle.putBoolean("isNewArrivals", needVipAlbumList);
            bundle.putInt("IntentFlags", Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRouter.navigateIfOnline("/listen/album/list", bundle);
        }

        public static void openAreaAlbumPage(String pageID, String albumId, String moduleDescription,
                                             String moduleName, AreaAlbumListActivity.AreaType areaType) {
            Bundle bundle = new Bundle();
            bundle.putString("pageID", pageID);
            bundle.putString("areaID", albumId);
            bundle.putString("collection_id", moduleDescription);
            bundle.putString("areaTitle", moduleName);
            bundle.putBoolean("show_player_bar", true);
            bundle.putSerializable("albumType", areaType);
            AppRouter.navigateIfOnline("/listen/area/albumList", bundle);
        }

        public static void openAlbumModuleList(String moduleID, String moduleName, String moduleDescription,
                                               int pageSize, int layoutType, AudioAlbumActivity.AlbumType type, Bundle extras) {
            Bundle bundle = new Bundle();
            // Extras go in first, so any extra that shares one of the keys below is overwritten by
            // the explicit value.
            bundle.putAll(extras);
            bundle.putString("extra_album_id", moduleID);
            // A non-empty moduleName marks the page as a collection and also serves as the
            // collection ID; with an empty name, the flag is false and the ID is empty.
            bundle.putBoolean("extra_is_collection", !TextUtils.isEmpty(moduleName));
            bundle.putString("extra_collection_id", moduleName);
            bundle.putSerializable("extra_album_type", type);
            // pageSize is stored under extra_page_index and layoutType under extra_page_size,
            // exactly as the parameters arrive.
            bundle.putInt("extra_page_index", pageSize);
            bundle.putInt("extra_page_size", layoutType);
            if (!TextUtils.isEmpty(moduleDescription)) {
                // Added only when the description is non-empty, stored as a Serializable String.
                bundle.putSerializable("extra_album_pic_url", moduleDescription);
            }
            bundle.putBoolean("show_player_bar", true);
            AppRouter.navigateIfOnline("/listen/area/albumModuleList", bundle);
        }

        /**
         * 启动绘本专辑详情页
         *
         * @param albumId        专辑 ID
         */
        public static void openPicBookAlbumDetail(long albumId, String albumUri, int positionSource) {
            Bundle bundle = new Bundle();
            bundle.putLong("album_id", albumId);
            bundle.putString("album_name", albumUri);
            bundle.putInt("ui_type", positionSource);
            AppRouter.navigateIfOnline("/picBook/album/detail", bundle);

        }

        public static void openPicBookAlbumDetailFromBundle(Bundle bundle) {
            // getString with a default returns an empty string when the key is absent, so contains
            // cannot throw. An image name containing .svga is blanked in the caller's own bundle,
            // which is not copied here.
            String albumImg = bundle.getString("album_img", "");
            if (albumImg.contains(".svga")) {
                bundle.putString("album_img", "");
            }
            AppRouter.navigateIfOnline("/picBook/album/detail", bundle);
        }

        public static void openAlbumDetail(long albumId) {
            // Offline, the user gets the no-network toast and nothing opens. This check runs
            // before the ID check, so an offline call with ID 0 still shows the toast.
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtils.showToast(BaseApplication.getContext(), R.string.common_no_net);
                return;
            }
            Logger2.log("===debug===" + "跳转H5详情页专辑ID：" + albumId);
            // IDs of zero or below are dropped silently after logging.
            if (albumId <= 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("albumID", albumId);
            AppRouter.navigateToPage("/hybridapp/mini_program/album_detail_webview", "albumDetail", bundle);
        }

        public static void openDeviceBookAlbumList(String collectId, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("collect_id", collectId);
            bundle.putString("title", title);
            AppRouter.navigateIfOnline("/listen/device/bookAlbumList", bundle);
        }

        public static void openScenesMain(long albumId, String albumUri) {
            Bundle bundle = new Bundle();
            bundle.putLong("module_id", albumId);
            bundle.putString("module_name", albumUri);
            AppRouter.navigateIfOnline("/listen/scenes/main", bundle);
        }

        public static void openJalrivelAreaCollectList(String collectID, String collectTitle) {
            Bundle bundle = new Bundle();
            bundle.putString("collect_id", collectID);
            bundle.putString("title", collectTitle);
            AppRouter.navigateIfOnline("/listen/device/jalrivelAreaCollectList", bundle);
        }

        public static void openJalrivelResList() {
            Bundle bundle = new Bundle();
            AppRouter.navigateIfOnline("/listen/device/jalrivelResList", bundle);
        }

        public static void openHelpCenter() {
            // Same offline toast and early return as openAlbumDetail.
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtils.showToast(BaseApplication.getContext(), R.string.common_no_net);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("hybrid_show_mini_play_bar", false);
            String helpCenter = "/hybridapp/mini_program/webview";
            AppRouter.navigateToPage(helpCenter, "helpCenter", bundle);
        }

        public static void openSongSheetMall(int guide) {
            Bundle bundle = new Bundle();
            bundle.putInt("needGuide", guide);
            AppRouter.navigateToPage(
                    "/hybridapp/mini_program/song_sheet_mall",
                    "audioLib",
                    bundle);
        }

        public static void openRadioStation(long albumID, String playingItem, boolean isAutoPlay) {
            Bundle bundle = new Bundle();
            bundle.putLong("albumID", albumID);
            bundle.putBoolean("auto_play", isAutoPlay);
            // audioBean holds the playing item as JSON, or an empty string when the station is
            // opened by album alone.
            bundle.putString("audioBean", playingItem);
            AppRouter.navigate("/listen/audio/radio_station", bundle);
        }

        public static void openRadioStationByAlbum(long albumID) {
            // Album-only entry: no playing item and no auto play.
            openRadioStationAutoPlay(albumID, false);
        }

        // 打开专辑电台页，b 表示是否自动播放
        public static void openRadioStationAutoPlay(long albumID, boolean b) {
            openRadioStation(albumID, "", b);
        }

        public static void openRadioStationForAudio(AudioInfo playingItem) {
            // The album ID comes from the item itself, which is also sent as JSON, and playback
            // starts automatically.
            openRadioStation(playingItem.getAudioAlbumID(), JsonUtils.toJson4(playingItem), true);
        }

        public static void openRecentlyUpdate(long moduleId) {
            Bundle bundle = new Bundle();
            bundle.putLong("module_id", moduleId);
            AppRouter.navigateIfOnline("/listen/recently/update", bundle);
        }

        public static void openThemeList(Bundle bundle) {
            AppRouter.navigateIfOnline("/listen/themeList", bundle);
        }

        public static void openFeedback(Bundle extras) {
            AppRouter.navigate("/listen/setting/feedback", extras);
        }
    }

    /**
     * Bootstraps the playback managers and registers this app's filters with the library's
     * interceptor object; repeat calls to init do nothing until an error resets it.
     */
    public static class PlayInterceptors {
        /**
         * Guards init; onInitError clears it so setup can run again.
         */
        private static boolean initialized;

        /**
         * Set once the interceptors are added; a rerun of init does not add them again.
         */
        private static boolean interceptorsRegistered;

        /**
         * The three play filters are added in this fixed order: availability, payment, then VIP.
         */
        private static void registerInterceptors() {
            registerPrePublishInterceptor();

            registerPaymentInterceptor();

            registerVipInterceptor();
        }


        private static void registerAllInterceptors() {
            registerAuditionInterceptor();
            registerInterceptors();
        }

        private static boolean canPlayAudio(AudioDetailBean detailBean, int index) {
            // A VIP passes everything. For a non-VIP, publish type 2 is refused with a dialog, so
            // publish type 2 without VIP gives false and any other case gives true.
            boolean isPrePublishAudio = detailBean.getPublishType() == 2;
            boolean buyAccount = AccountHelper.AccountState.Companion.isVipUser();
            if (buyAccount) {
                return true;
            } else {
                //非会员遇到预发布音频时弹窗提示并拦截
                if (isPrePublishAudio)
                    AudioPlayHelper.playAudio(detailBean);
                return !isPrePublishAudio;
            }
        }

        public static void init(Context context) {
            if (initialized) {
                return;
            }
            // Setup order: timer, media manager with the default player helper, the error listener
            // that reruns init, playback records, then the filters.
            TimerManager.Companion.getInstance().setup();
            MediaManager.getInstance().init(context, PlayerHelper.getDefaultInstance());
            AudioPlaybackHelper.INSTANCE.setErrorListener(it -> onInitError(it));
            PlaybackRecordManager.Companion.getInstance().register();
            // Filters are added at most once even if init runs again after an error, so they are
            // never doubled.
            if (!interceptorsRegistered) {
                registerAllInterceptors();
                interceptorsRegistered = true;
            }
            initialized = true;
        }

        // 出错后重新初始化
        private static void onInitError(Throwable it) {
            // Clearing the flag lets the following init call repeat the manager setup while the
            // filters stay registered; analytics history is cleared only after init returns.
            initialized = false;
            init(BaseApplication.getContext());
            PlaybackAnalytics.clearLastReportedEvents();
        }

        private static void registerVipInterceptor() {
            audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
            // Adapts canPlayAudio to the library's two-argument filter, passing the play index
            // along.
            interceptors.addPlayInterceptor((detailBean, index) -> canPlayAudio(detailBean, index));
        }

        private static void registerAuditionInterceptor() {
            audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
            // Pre-filter that accepts every bean, so nothing is stopped at this stage.
            interceptors.addPreInterceptor(new AudioFilter() {
                @Override
                public boolean accept(AudioDetailBean detailBean) {
                    return true;
                }
            });
        }

        private static void registerPaymentInterceptor() {
            audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
            AudioIndexFilter payFilter = new AudioIndexFilter() {
                @Override
                public boolean accept(AudioDetailBean detailBean, int playIndex) {
                    // Only content provider 0 with a price type above 1 is examined; anything else
                    // passes. Within that, audition type 1 passes with a log line, and any other
                    // audition type passes for a VIP but shows the dialog and refuses for a
                    // non-VIP. Example: provider 0, price 2, audition 0, non-VIP gives false.
                    if (detailBean.getContentProviders() == 0 && detailBean.getPriceType() > 1) {
                        if (detailBean.getAuditionType() != 1) {
                            Logger2.logTag("MediaManager CanPlayInterceptor", "PaymentType is Charges and Audition is DisAllow");

                            boolean isVip = AccountHelper.AccountState.Companion.isVipUser();
                            if (isVip) {
                                return true;
                            } else {
                                //非会员没付费，弹窗提示
                                AudioPlayHelper.playAudio(detailBean);
                                return false;
                            }
                        }
                        Logger2.logTag("MediaManager CanPlayInterceptor", "PaymentType is Charges and Audition is not DisAllow");
                    }
                    return true;
                }
            };

            interceptors.addPlayInterceptor(payFilter);
        }

        private static void registerPrePublishInterceptor() {

            AudioIndexFilter prePublishFilter = new AudioIndexFilter() {
                @Override
                public boolean accept(AudioDetailBean detailBean, int playIndex) {
                    // The content URL field is parsed as JSON into an AudioInfo and checked for
                    // availability; unavailable audio is refused with only a log line and no
                    // dialog.
                    boolean isCanPlay = AudioPublishUtils.isAvailable(JsonUtils.fromJson3(detailBean.getAudioContentUrl(), AudioInfo.class));

                    if (!isCanPlay) {
                        Logger2.logTag("MediaManager CanPlayInterceptor", "PublishType is TYPE_PRE_PUBLISH and audio had not shared");
                        return false;
                    }
                    return true;
                }
            };
            audio.playback.PlayInterceptors interceptors = audio.playback.PlayInterceptors.INSTANCE;
            interceptors.addPlayInterceptor(prePublishFilter);
        }

    }
}
