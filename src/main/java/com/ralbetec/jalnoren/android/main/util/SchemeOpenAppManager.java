/*
 * Turns deep-link URIs into in-app navigation or playback commands. A URL arrives either as a
 * string or under the "DeepLinkUrl" key of a Bundle. It is routed by host, then by path (/main,
 * /act, /widgets), to a dispatcher that reads the "target" and "data" query parameters and calls a
 * to* helper; each helper parses "data" as a JSON object and opens one page. Audio targets go
 * through playAudio, which fetches the audio's details asynchronously, can open the playback page,
 * and then resumes, switches track or replaces the play queue through MediaManager. An unknown
 * non-empty /main target schedules a delayed "please update" toast on the main thread.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi;
import com.ralbetec.jalnoren.android.story.recommend.v2.RecommendEvent;
import com.ralbetec.jalnoren.base.AppRouter;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV3.AudioV3;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import navigation.AccountHelper;
import app.mqtt.manager.ResultCallback;
import errors.ApiError;
import app.eventbus.EventBusHelper;
import logging.Logger2;
import router.RouteNavigator;
import audio.playback.AudioPlaybackHelper;
import audio.PlayQueueTracker;
import app.router.ProtocolRouter;
import rx.SchedulerTransformer;
import app.netmonitor2.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * SchemeOpenAppManager - 通过 scheme/deeplink 唤醒 app，并分发到对应页面或播放操作
 */
public class SchemeOpenAppManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SchemeOpenAppManager instance;
    private static final String TAG = "SchemeOpenAppManager";

    /**
     * Maps target names to Chinese display labels and is filled once in the constructor;
     * BookAlbumDetail, RecentlyUpdate and the four playback-control targets have no entry.
     */
    private Map<String, String> pageNames;

    /**
     * Bound to the main looper so the delayed update toast runs on the UI thread whatever thread
     * dispatched the link; only scheduleUpdateTip posts to it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private GlobalConfigDataHelper globalConfig = GlobalConfigDataHelper.Companion.getInstance();


    private SchemeOpenAppManager() {
        pageNames = new HashMap<>(16);
        pageNames.put("HomePage", "首页");
        pageNames.put("AlbumDetail", "专辑详情页");
        pageNames.put("AudioPlay", "应用播放页");
        pageNames.put("CommonScene", "普通场景页");
        pageNames.put("SceneSinology", "专辑列表页");

        pageNames.put("SceneMorningSleep", "哄睡叫早场景页");
        pageNames.put("VipBuy", "会员购买页");
        pageNames.put("InnerWeb", "H5活动页");
        pageNames.put("RouteInfo", "路由协议");
        pageNames.put("CustomerService", "在线客服");

        pageNames.put("AlbumListByCollection", "专辑列表页");
        pageNames.put("DeviceJalrivelCourseCollection", "熏听课程列表页");
        pageNames.put("DeviceAlbumDetail", "在线歌单详情页");
        pageNames.put("DeviceJalrivelCourseDetail", "熏听课程详情页");

    }

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock stops two racing threads from each building an instance.
     */
    public static SchemeOpenAppManager getInstance() {
        if (instance == null) {
            synchronized (SchemeOpenAppManager.class) {
                if (instance == null) {
                    instance = new SchemeOpenAppManager();
                }
            }
        }
        return instance;
    }

    //一、scheme 处理
    public void dispatchDeepLink(Bundle data) {
        Logger2.info(TAG, "dispatchDeepLink bundle: " + data);
        // A null bundle is ignored silently.
        if (null == data) {
            return;
        }
        // A missing key yields null, which dispatchDeepLinkUrl treats as empty; true is passed as
        // the launcher flag, so a HomePage link from here always navigates rather than posting a
        // RecommendEvent.
        String linkUri = data.getString("DeepLinkUrl");

        dispatchDeepLinkUrl(linkUri, true);
    }

    public void dispatchDeepLinkUrl(String linkUri, boolean isTaskRootFromLauncher) {
        Logger2.info(TAG, "dispatchDeepLink linkUri: " + linkUri);
        // Null or empty strings are ignored; any exception thrown while parsing or dispatching
        // (for example malformed JSON in "data") is printed and swallowed, so a bad link cannot
        // crash the caller.
        if (!TextUtils.isEmpty(linkUri)) {
            try {
                //开始处理deeplink 处理细节
                dispatchUri(Uri.parse(linkUri), isTaskRootFromLauncher);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 分发deeplink 请求 - 按路径分为 /main、/act、/widgets 三种情况
     *
     * @param uri         the uri
     * @param firstLaunch 是否由启动器作为任务根启动
     */
    private void dispatchUri(Uri uri, boolean firstLaunch) {
        if (null == uri) {
            return;
        }
        // Only the two hosts below are handled; any other host, or any other path under them, is
        // dropped without feedback.
        String host = uri.getHost();
        String path = uri.getPath();

        try {
            if ("story.jalnoren.com".equals(host) || "story.example".equals(host)) {
                // Example:
                // story.jalnoren.com/main?target=AlbumDetail&data={"AudioAlbumID":12,"AudioAlbumName":"x"}
                // opens album 12 and returns true, so no update tip is shown.
                if ("/main".equals(path)) {
                    //启动主页面
                    boolean notShowUpdateTip = dispatchMainLink(uri, firstLaunch);
                    //在scheduleUpdateTip中提示消息
                    scheduleUpdateTip(notShowUpdateTip);

                } else if ("/act".equals(path)) {
                    //活动处理
                    dispatchActLink(uri);
                } else if ("/widgets".equals(path)) {
                    dispatchWidgetsLink(uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(TAG, "dispatchDeepLink error");
        }
    }

    /**
     * 分发 /main 路径的请求
     *
     * @param uri         the uri
     * @param firstLaunch the first launch
     * @return target 为空或已被处理时返回 true，未识别的 target 返回 false
     */
    private boolean dispatchMainLink(Uri uri, boolean firstLaunch) {
        // Starts true so that an absent or empty target counts as handled; only a non-empty
        // unknown target flips it to false and triggers the update tip.
        boolean result = true;
        String host = uri.getHost();
        String path = uri.getPath();

        String target = uri.getQueryParameter("target");
        String data = uri.getQueryParameter("data");
        String event = uri.getQueryParameter("event");

        JsonObject jsonObject = new JsonObject();

        if ("HomePage".equals(target)) {

            // firstLaunch is passed through so that, when the app was not started as task root, a
            // notification link can be delivered as an event instead of a new navigation.
            toHomePage(data, new Bundle(), firstLaunch);
        } else if ("AlbumDetail".equals(target)) {

            toAlbumDetail(data, new Bundle());
        } else if ("BookAlbumDetail".equals(target)) {

            toBookAlbumDetail(data);//处理绘本
            //普通场景页
        } else if ("CommonScene".equals(target)) {

            toCommonScene(data);
            //最近上线
        } else if ("RecentlyUpdate".equals(target)) {

            toRecentlyUpdate   (data);

        } else if ("AudioPlay".equals(target)) {
            //直接播放音频
            toAudioPlay(target, data, "", new Bundle());

        } else if ("SceneSinology".equals(target)) {

            jsonObject = toSceneSinology(target, data, new Bundle());

        } else if ("VipBuy".equals(target)) {

            jsonObject = toVipBuy(target, data);
            //H5活动页
        } else if ("InnerWeb".equals(target)) {

            jsonObject = toInnerWeb(target, data);

        } else if ("RouteInfo".equals(target)) {
            //路由协议
            jsonObject = toRouteInfo(target, data);

        } else if ("CustomerService".equals(target)) {
            //在线客服
            jsonObject = toCustomerService(target, data);

        } else if ("AlbumListByCollection".equals(target)) {
            toAlbumListByCollection(data);

        } else if ("DeviceJalrivelCourseCollection".equals(target)) {
            toJalrivelCourseListByCollection(data);

        } else if ("DeviceAlbumDetail".equals(target)) {
            toDeviceAlbumDetail(data);

        } else if ("DeviceJalrivelCourseDetail".equals(target)) {
            toDeviceJalrivelCourseDetail(data);
        } else if ("PausePlay".equals(target)) {
            // The playback-control targets need no "data" and act on whatever MediaManager is
            // currently playing.
            MediaManager.Companion.getInstance().pause();
        } else if ("ContinuePlay".equals(target)) {
            MediaManager.Companion.getInstance().resume();
        } else if ("PrevPlay".equals(target)) {
            MediaManager.Companion.getInstance().skipToPrevious();
        } else if ("NextPlay".equals(target)) {
            MediaManager.Companion.getInstance().skipToNext();
        } else {
            // Example: target=SomeNewPage gives false, and the caller shows "please update" one
            // second later; target missing gives true and nothing is shown.
            if (!TextUtils.isEmpty(target)) {
                result = false;
            }
        }
        return result;

    }

    /**
     * 分发活动请求
     *
     * @param uri the uri
     */
    private void dispatchActLink(Uri uri) {
        // Handles a subset of the /main targets; HomePage always behaves as a launcher start,
        // AudioPlay receives the actId parameter, and unknown targets are ignored without an
        // update tip.
        String host = uri.getHost();
        String path = uri.getPath();
        String target = uri.getQueryParameter("target");
        String actId = uri.getQueryParameter("actId");
        String data = uri.getQueryParameter("data");
        String event = uri.getQueryParameter("event");
        JsonObject jsonObject = new JsonObject();
        if ("HomePage".equals(target)) {
            toHomePage(data, new Bundle(), true);
        } else if ("AlbumDetail".equals(target)) {
            toAlbumDetail(data, new Bundle());
        } else if ("AudioPlay".equals(target)) {
            toAudioPlay(target, data, actId, new Bundle());

        } else if ("SceneSinology".equals(target)) {
            toSceneSinology(target, data, new Bundle());
        } else if ("VipBuy".equals(target)) {
            jsonObject = toVipBuy(target, data);
        } else if ("PausePlay".equals(target)) {
            MediaManager.Companion.getInstance().pause();
        } else if ("ContinuePlay".equals(target)) {
            MediaManager.Companion.getInstance().resume();
        } else if ("PrevPlay".equals(target)) {
            MediaManager.Companion.getInstance().skipToPrevious();
        } else if ("NextPlay".equals(target)) {
            MediaManager.Companion.getInstance().skipToNext();
        }
    }

    /**
     * 分发 /widgets 路径的请求
     *
     * @param uri the uri
     */
    private void dispatchWidgetsLink(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        String target = uri.getQueryParameter("target");
        String data = uri.getQueryParameter("data");
        String event = uri.getQueryParameter("event");

        // The path and the value of Intent.FLAG_ACTIVITY_CLEAR_TASK are stored under
        // "DeepLinkPath" and "IntentFlags"; only the HomePage, AlbumDetail, AudioPlay and
        // SceneSinology branches receive this bundle, and the collection and device targets open
        // without it.
        Bundle bundle = new Bundle();
        bundle.putString("DeepLinkPath", path);
        bundle.putInt("IntentFlags", Intent.FLAG_ACTIVITY_CLEAR_TASK);

        JsonObject jsonObject = new JsonObject();
        if ("HomePage".equals(target)) {

            toHomePage(data, bundle, true);
        } else if ("AlbumDetail".equals(target)) {

            toAlbumDetail(data, bundle);
        } else if ("AudioPlay".equals(target)) {

            toAudioPlay(target, data, "", bundle);

        } else if ("SceneSinology".equals(target)) {

            toSceneSinology(target, data, bundle);

        } else if ("AlbumListByCollection".equals(target)) {
            toAlbumListByCollection(data);

        } else if ("DeviceJalrivelCourseCollection".equals(target)) {
            toJalrivelCourseListByCollection(data);
        } else if ("DeviceAlbumDetail".equals(target)) {
            toDeviceAlbumDetail(data);

        } else if ("DeviceJalrivelCourseDetail".equals(target)) {
            toDeviceJalrivelCourseDetail(data);
        }

    }


    //******************************** private method

    private JsonObject toHomePage(String data, Bundle baseBundle, boolean isTaskRootFromLauncher) {
        // Each recognised key is copied into a fresh bundle only when present; getAsInt on a
        // non-numeric value throws, and the exception propagates to dispatchUri's catch. Example:
        // {"from":"notification","tabName":"t"} with isTaskRootFromLauncher false posts a
        // RecommendEvent and does not navigate.
        Logger2.debug(TAG, "toHomePage data: " + data + ", isTaskRootFromLauncher:" + isTaskRootFromLauncher);

        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Copies the caller's bundle so the keys added below do not leak into the /widgets bundle.
        Bundle bundle = new Bundle(baseBundle);
        String from = "";
        if (jsonObject.has("from")) {
            from = jsonObject.get("from").getAsString();
            bundle.putString("from", jsonObject.get("from").getAsString());
        }

        if (jsonObject.has("action")) {
            bundle.putString("action", jsonObject.get("action").getAsString());
        }
        if (jsonObject.has("primary")) {
            bundle.putInt("primary", jsonObject.get("primary").getAsInt());
        }
        if (jsonObject.has("secondary")) {
            bundle.putInt("secondary", jsonObject.get("secondary").getAsInt());
        }
        if (jsonObject.has("columns")) {
            // Every array element is read as a string; an element that is not a primitive makes
            // getAsString throw.
            JsonArray jsonArray = jsonObject.get("columns").getAsJsonArray();
            String[] columns = new String[jsonArray.size()];
            for (int i = 0; i < columns.length; i++) {
                columns[i] = jsonArray.get(i).getAsString();
            }
            bundle.putStringArray("columns", columns);
        }
        if (jsonObject.has("ageTagValue")) {
            bundle.putInt("ageTagValue", jsonObject.get("ageTagValue").getAsInt());
        }
        if (jsonObject.has("tabName")) {
            bundle.putString("tabName", jsonObject.get("tabName").getAsString());
        }

        // Only a notification link arriving while the app is already running goes to the event
        // bus; every other case routes to the main page with the bundle.
        if (!isTaskRootFromLauncher && "notification".equals(from)) {
            EventBusHelper.post(new RecommendEvent(bundle));
        } else {
            AppRouter.navigate("/main/main", bundle);
        }
        return jsonObject;
    }

    private JsonObject toAlbumDetail(String data, Bundle bundle) {
        Logger2.debug(TAG, "toAlbumDetail data: " + data);

        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Both AudioAlbumID and AudioAlbumName are required: a missing key makes get return null
        // and the call throws, which dispatchUri catches; the two zeros are fixed arguments.
        AudioPlayHelper.AudioRouter.openAlbumPageWithBundle(jsonObject.get("AudioAlbumID").getAsLong(), jsonObject.get("AudioAlbumName").getAsString(), 0, 0, bundle);
        return jsonObject;
    }

    private JsonObject toBookAlbumDetail(String data) {
        Logger2.debug(TAG, "toBookAlbumDetail data: " + data);

        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // PBAlbumID and PBAlbumName are required; a missing key throws and the link is dropped by
        // dispatchUri's catch.
        AudioPlayHelper.AudioRouter.openPicBookAlbumDetail(jsonObject.get("PBAlbumID").getAsLong(), jsonObject.get("PBAlbumName").getAsString(), 0);
        return jsonObject;
    }

    private JsonObject toCommonScene(String data) {
        Logger2.debug(TAG, "toCommonScene data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires numeric "id" and string "name".
        AudioPlayHelper.AudioRouter.openScenesMain(jsonObject.get("id").getAsLong(), jsonObject.get("name").getAsString());
        return jsonObject;
    }

    private JsonObject toRecentlyUpdate(String data) {
        Logger2.debug(TAG, "toRecentlyUpdate data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires a numeric "id"; no other field is read.
        AudioPlayHelper.AudioRouter.openRecentlyUpdate(jsonObject.get("id").getAsLong());
        return jsonObject;
    }


    private JsonObject toAudioPlay(String target, String data, String actId, Bundle bundle) {
        Logger2.debug(TAG, "toAudioPlay data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires AudioAlbumID and AudioID; listImmediately is true and no callback is given, so
        // the playback page is opened and success or failure is reported only by toast.
        playAudio(jsonObject.get("AudioAlbumID").getAsLong(), jsonObject.get("AudioID").getAsLong(), true, bundle, null);
        return jsonObject;
    }

    private JsonObject toSceneSinology(String target, String data, Bundle bundle) {
        Logger2.debug(TAG, "toSceneSinology data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires "id", "name" and an integer "layout"; the caller's bundle (carrying the path
        // and flags for /widgets) is forwarded unchanged.
        AudioPlayHelper.AudioRouter.openAlbumList(
                jsonObject.get("id").getAsLong(),
                jsonObject.get("name").getAsString(),
                jsonObject.get("layout").getAsInt(),
                bundle);
        return jsonObject;
    }

    private JsonObject toVipBuy(String target, String data) {
        Logger2.debug(TAG, "toVipBuy data: " + data);

        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);

        Bundle bundle = new Bundle();
        // "from" is required and is stored under both "from" and "source"; the target string is
        // not used.
        String from = jsonObject.get("from").getAsString();
        bundle.putString("from", from);
        bundle.putString("source", from);
        AccountHelper.Companion.openVipPage(bundle);
        return jsonObject;
    }

    private JsonObject toInnerWeb(String target, String data) {
        Logger2.debug(TAG, "toSceneSinology data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        //isRemoveNavigate 为 1 时去掉导航栏
        boolean isRemoveNavigate = jsonObject.has("isRemoveNavigate") && jsonObject.get("isRemoveNavigate").getAsInt() == 1;
        // "name" and "url" are required; isRemoveNavigate defaults to false when the key is
        // absent.
        AppRouter.openWeb(jsonObject.get("name").getAsString(), jsonObject.get("url").getAsString(), isRemoveNavigate);
        return jsonObject;
    }

    private JsonObject toRouteInfo(String target, String data) {
        // Unlike the other helpers there is no empty check: Gson returns null for null input, the
        // optValue call then throws, and the catch returns an empty object without navigating.
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);

            DataBean dataBean = new DataBean();
            dataBean.setDataCode("RouteInfo");
            // Missing or JSON-null fields default to "", so only non-empty path and from values
            // are appended.
            String path = optValue(jsonObject, "path", "");
            String from = optValue(jsonObject, "from", "");
            String routeInfo = optValue(jsonObject, "routeInfo", "");
            if (!TextUtils.isEmpty(path)) {
                // Example: routeInfo "a=1", path "p", from "push" becomes "a=1&path=p&from=push";
                // with an empty routeInfo the result starts with "&".
                routeInfo += "&path=" + path;
            }

            if (!TextUtils.isEmpty(from)) {
                routeInfo += "&from=" + from;
            }
            dataBean.setRouterInfo(routeInfo);
            // The assembled string is handed to the page engine under the "RouteInfo" data code
            // for parsing and routing.
            PageEngineUtils.parseDataCode(dataBean, new ProtocolRouter(dataBean, ""));

            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new JsonObject();
        }

    }

    //在线客服
    private JsonObject toCustomerService(String target, String data) {
        try {
            // Opens customer service only when a customer-service config is present; otherwise it
            // shows an "unavailable" toast with a null context, and both paths return an empty
            // object.
            if (GlobalConfigDataHelper.Companion.getInstance().getCustomerServiceConfig() != null) {
                AppRouter.navigateToCustomerService(new Bundle());
            } else {
                ToastUtils.showToast(null, "在线客服功能暂时不可用");
            }
            return new JsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonObject();
        }
    }

    private JsonObject toAlbumListByCollection(String data) {
        Logger2.debug(TAG, "toAlbumListByCollection data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires string "title" and "collectID"; the 1, the two empty strings and false are
        // fixed arguments.
        AudioPlayHelper.AudioRouter.openAreaAlbumList(jsonObject.get("title").getAsString(),
                1, "", "",
                jsonObject.get("collectID").getAsString(), false);
        return jsonObject;
    }

    private JsonObject toDeviceAlbumDetail(String data) {
        Logger2.debug(TAG, "toDeviceAlbumDetail data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires a numeric "albumID".
        app.route4.RouteNavigator.openLessonRecord(jsonObject.get("albumID").getAsLong());
        return jsonObject;
    }

    private JsonObject toJalrivelCourseListByCollection(String data) {
        Logger2.debug(TAG, "toJalrivelCourseListByCollection data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires string "collectID" and "title".
        AudioPlayHelper.AudioRouter.openJalrivelAreaCollectList(jsonObject.get("collectID").getAsString(), jsonObject.get("title").getAsString());
        return jsonObject;
    }

    private JsonObject toDeviceJalrivelCourseDetail(String data) {
        Logger2.debug(TAG, "toDeviceJalrivelCourseDetail data: " + data);
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Requires "jalrivelCourseID" as a string; the other two arguments are always null.
        app.route4.RouteNavigator.openLesson(jsonObject.get("jalrivelCourseID").getAsString(), null, null);
        return jsonObject;
    }

    //******************************util method*************************************************************


    private <T> T optValue(JsonObject jsonObject, String name, T defValue) {
        T t;
        if (jsonObject.has(name) && jsonObject.get(name) != null && !(jsonObject.get(name) instanceof JsonNull)) {
            if (defValue instanceof Long) {
                t = (T) Long.valueOf(jsonObject.get(name).getAsLong());
            } else if (defValue instanceof Integer) {
                t = (T) Integer.valueOf(jsonObject.get(name).getAsInt());
            } else {
                t = (T) jsonObject.get(name).getAsString();
            }
        } else {
            t = defValue;
        }

        return t;

    }

    //提示更新版本
    private static void showUpdateTip() {
        try {
            // Prefers the top activity as context and falls back to the application context; any
            // failure is printed and ignored.
            Context topActivity = ActivityUtils.getTopActivity();
            Context context = topActivity == null ? AppContextHolder.getContext() : topActivity;
            ToastUtils.showMessage(context, "请更新至最新版本");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleUpdateTip(boolean notShowUpdateTip) {
        // Removing every pending callback first means several unknown links within one second
        // produce a single toast 1000 ms after the last one, since this handler carries nothing
        // else.
        if (!notShowUpdateTip) {
            //延迟显示并移除未执行的提示，避免重复显示
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> showUpdateTip(),1000);
        }
    }

    //********************************* play audio

    public void playAudio(long albumId, long audioId, boolean listImmediately, Bundle bundle, ResultCallback<String> onPlayStoryCallback) {
        //获取音频信息
        AlbumAudioApi albumAudioApi = new AlbumAudioApi();
        // Fetches the audio's details by audio and album id; the schedulers transformer decides
        // the threads the callbacks below run on.
        albumAudioApi.getAudioInfo(audioId, albumId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResponseCallback<AudioV3>() {
                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.showToast(BaseApplication.getContext(), "不好意思，获取音频信息错误了");
                        if (null != onPlayStoryCallback) {
                            onPlayStoryCallback.onResult(false, "failed");
                        }
                    }

                    @Override
                    public void onData(ApiResponse<AudioV3> apiResponse) {

                        // Needs both a success flag and non-null data; the callback is told
                        // "success" before any navigation or queue work runs.
                        if (apiResponse.isSuccess() && apiResponse.data != null) {

                            if (null != onPlayStoryCallback) {
                                onPlayStoryCallback.onResult(true, "success");
                            }
                            AudioInfo audioInfo = createAudioInfo(apiResponse.data, albumId);


                            // When true, the playback page (route 5) opens immediately with the
                            // audio info, without waiting for playback readiness.
                            if (listImmediately) {
                                postAudioInfo(audioInfo, bundle);
                            }
                            // The helper supplies its own boolean, and onAudioReady's parameter
                            // shadows the outer listImmediately, so whether the queue is played
                            // depends on the helper's value, not on the caller's flag.
                            AudioPlaybackHelper.INSTANCE.runWhenPlaying((it) -> onAudioReady(albumId, audioInfo, it));

                        } else {
                            ToastUtils.showToast(BaseApplication.getContext(), "不好意思，获取音频信息错误了");
                            if (null != onPlayStoryCallback) {
                                onPlayStoryCallback.onResult(false, "failed");
                            }
                        }
                    }

                    private void onAudioReady(long albumId, AudioInfo audioInfo, boolean listImmediately) {
                        if (listImmediately) {
                            playInQueue(albumId, audioInfo);
                        }
                    }

                });
    }

    /**
     * Builds the parcelable AudioInfo passed to the playback page: counts are formatted for
     * display, goType is fixed at 5, and the album id comes from the request rather than the
     * response.
     */
    private AudioInfo createAudioInfo(AudioV3 audioV3, long albumId) {
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setAlbumId(albumId);
        audioInfo.setId(audioV3.getAudioID());
        audioInfo.setCommentCount(AudioCountFormatter.format(audioV3.getCommentCount()));
        audioInfo.setPlayCount(AudioCountFormatter.format(audioV3.getPlayCount()));
        audioInfo.setName(audioV3.getAudioName());
        audioInfo.setImg(audioV3.getCoverUrl());
        audioInfo.setPublishType(audioV3.getPublishType());
        audioInfo.setGoType(5);
        audioInfo.setTime(audioV3.getDuration());
        return audioInfo;
    }

    private void postAudioInfo(AudioInfo audioInfo, Bundle bundle) {
        // Copies the bundle so the caller's bundle does not gain the "audio_info" entry.
        Bundle tBundle = new Bundle(bundle);
        tBundle.putParcelable("audio_info", audioInfo);
        RouteNavigator.getInstance().navigate(5, tBundle);
    }

    protected AudioInfo playInQueue(long albumId, AudioInfo audioInfo) {
        // Converts the info into a detail bean with the "ProtocolWake" and "ByAlbumID" origin
        // markers, then attaches a queue descriptor built from the album id with empty search and
        // sort 0.
        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail("ProtocolWake", "ByAlbumID", "ProtocolWake", audioInfo);
        String newQueueJson = AudioBelongPlayQueueBean.Builder.create()
                .withAudioBelongPage("ProtocolWake")
                .withAudioSourceType("ByAlbumID")
                .withId(albumId)
                .withSearch("")
                .withSort(0)
                .toJson();
        audioDetailBean.setAudioBelongPlayQueueBeanString(newQueueJson);

        MediaManager.Companion mediaManager = MediaManager.Companion;
        AudioDetailBean currentAudioDetailBean = mediaManager.getInstance().getCurrentAudio();
        // With nothing currently playing, an empty string is recorded as the previous queue.
        String currentQueueJson = currentAudioDetailBean != null ? currentAudioDetailBean.getAudioBelongPlayQueueBeanString() : "";
        PlayQueueTracker.record(currentQueueJson, newQueueJson);
        //和上次已经播放的音源对比一下，如果是同列表同id，则后续操作就是播放或暂停这首
        //如果列表不同，则需要重新设置
        if (AudioBelongPlayQueueBean.isSameQueueForPlay(currentAudioDetailBean, newQueueJson)) {
            Logger2.print("The Same Queue");
            //列表相同
            if (AudioBelongPlayQueueBean.isSameMedia(currentAudioDetailBean, audioDetailBean.getAudioId())) {
                Logger2.print("The Same Media");
                //歌曲相同，未在播放时恢复播放，不重新播放
                if (!mediaManager.getInstance().isPlayingOrRadio()) {
                    mediaManager.getInstance().resume();
                }

            } else {
                //歌曲不同，则重新播放
                Logger2.print("Is Not The Same Media");
                startQueuePlay(audioDetailBean.getAudioToken(), newQueueJson, false);
            }
        } else {
            //需要重新加播放列表
            Logger2.print("Is Not The Same Queue");
            startQueuePlay(audioDetailBean.getAudioToken(), newQueueJson, true);
        }

        return audioInfo;
    }

    protected void startQueuePlay(String currentAudioToken, String newQueueJson, boolean isChangeQueue) {
        // A null token or queue descriptor means nothing is played.
        if (currentAudioToken == null || newQueueJson == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The queue JSON and the rebuild flag travel to MediaManager in the extras bundle
        // alongside the audio token used as the media id.
        bundle.putString("bundle_key_queue_type", newQueueJson);
        bundle.putBoolean("bundle_key_is_retake_queue", isChangeQueue);
        MediaManager.Companion.getInstance().playFromMediaId(currentAudioToken, bundle);
    }
}
