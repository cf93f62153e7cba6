/*
 * Declares the contract the game layer relies on: where online and offline game files live,
 * per-game orientation, analytics and logs, version checks, and the download, unzip, open,
 * restart, collect, forbid, feedback and delete actions. It also declares getters for the
 * listeners and services the host supplies. Most action methods return void, so results come back
 * through the listener objects passed in, not as return values. The interface holds no state, so
 * any storage or call-order rules come from whatever implements it.
 */
package com.ralbetec.android.game;

import android.app.Activity;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.interfaces.IZenvaRioSettingListener;
import com.ralbetec.android.game.interfaces.IBackBtnClickListener;
import com.ralbetec.android.game.interfaces.ICollectionListener;
import com.ralbetec.android.game.interfaces.ICustomReportListener;
import com.ralbetec.android.game.interfaces.IDeleteGameListener;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IDownloadHandleListener;
import com.ralbetec.android.game.interfaces.IDownloadPermissionListener;
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IForbiddenListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.INotifyHandleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.strategy.GameStrategy;

import app.webframework.ServiceHandler;

import java.util.Hashtable;
import java.util.Map;

import zenvario.ZenvaRioListener;

/**
 * RestrictTo with LIBRARY scope makes Android Lint report uses of this interface from code outside
 * the library that declares it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)

public interface InnerGame {

    void setStrategy(int strategyType);

    GameStrategy getStrategy();

    String getGameRoot();

    /**
     * The bean may be null, so an implementation must handle null without dereferencing it; the
     * same holds for the nullable game ids taken by the path getters that follow.
     */
    String getGameDownloadPath(@Nullable SimpleGameBean simpleGameBean);

    String getGameTmpPath(@Nullable String gameId);

    String getGamePath(@Nullable String gameId);

    String getOfflineGameRoot();

    String getOfflineGamePath(@Nullable String gameId);

    String getGameOfflineDownloadPath(@Nullable SimpleGameBean gameBean);

    /**
     * Pairs with getGameOrientation: the orientation is stored and read back as a plain string
     * keyed by game id.
     */
    void setGameOrientation(String gameId, String ori);

    String getGameOrientation(String gameId);

    /**
     * 上报数据统计
     */
    void reportAnalytics(String event, Map<String, String> data);


    /**
     * 日志保存
     */
    void saveLog(String tag, String description);

    /**
     * 日志保存
     */
    void saveLog(String tag, Exception e);

    void clearLog();

    void upLog();

    boolean checkVersion(SimpleGameBean simpleGameBean);

    /**
     * The key string travels with the bean, and the outcome goes to the IUnZipListener instead of
     * a return value; unzipGameRes below takes the same three arguments.
     */
    void unzipGame(SimpleGameBean simpleGameBean, String key, IUnZipListener listener);

    /**
     * Network availability comes in as an argument, so the implementation acts on what the caller
     * reports rather than checking it itself; force is a separate flag from that state.
     */
    void downloadGame(boolean force, SimpleGameBean gameBean, boolean isNetAvailable, IUpdateListener downLoadUrlListener);

    void updateGameInfo(SimpleGameBean simpleGameBean);


    void saveGameInfo(SimpleGameBean simpleGameBean);

    void updatePackageInfo(String gameId, PackageBean packageBean);

    void unzipGameRes(SimpleGameBean simpleGameBean, String key, IUnZipListener listener);

    /**
     * The url may be null; outcomes go to the update and delete listeners, and isTryPlay is passed
     * through as a plain flag.
     */
    void openGame(@Nullable String url, SimpleGameBean faceAdjacencyGameBean, IUpdateListener updateListener, IDeleteListener deleteListener,
                  boolean isTryPlay);

    ICollectionListener getCollectionListener();

    void collect(SimpleGameBean simpleGameBean);


    void restart(SimpleGameBean simpleGameBean, boolean isWifi, boolean isForce, String installKey);

    boolean isGameCollected(String gameId);

    boolean isGameForbidden(String gameId);
    boolean isGameSoundOpened();

    IOpenListener getIOpenGameListener();

    IFeedbackListener getFeedbackListener();

    void feedback(SimpleGameBean mGameBean, String content, boolean isShowDialog);

    void downloadOffline(SimpleGameBean simpleGameBean, Activity context, IDownloadPermissionListener permissionListener);

    IForbiddenListener getForbiddenListener();


    void forbidden(SimpleGameBean gameBean);


    boolean isOverseaApp();

    boolean isWebDebug();

    IGameLifeCycleListener getGameLifeCycleListener();



    /**
     * 通知管理
     */
    INotifyHandleListener getNotifyHandleListener();



    IBackBtnClickListener getBackBtnClickListener();

    //下载文件管理接口
    IDownloadHandleListener getDownloadHandleListener();


    IZenvaRioSettingListener getZenvaRioSettingListener();


    ICustomReportListener getCustomReportListener();



    //防沉迷检查
    void zenvaRio(SimpleGameBean simpleGameBean, String zenvaRioType);


    ZenvaRioListener getZenvaRioListener();

    ServiceCallback getServiceCallback();

    /**
     * Hashtable rejects null keys and values and synchronizes each call, so every extra service
     * needs a non-null name and a non-null handler.
     */
    Hashtable<String, ServiceHandler> getExtralServices();


    boolean isFilterCloseAudioService();

    UiOptions getUiOptions();

    long getGameLoadTimeOut();

    void deleteGameConfirm(SimpleGameBean simpleGameBean, String callingActivity, ICommonCheckCallback commonCheckCallback);

    IDeleteGameListener getDeleteGameListener();

    void updateLocalGameList(SimpleGameBean gameBean);

    void sendMsgToServer(Message msg, IServiceConnectListener listener);
}
