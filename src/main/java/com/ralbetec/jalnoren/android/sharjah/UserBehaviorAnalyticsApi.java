package com.ralbetec.jalnoren.android.sharjah;

import com.ralbetec.jalnoren.android.sharjah.entry.EventArgsEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.ImmutableArgsEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.PagePathDataEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.UserBehaviorEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.UserPathDataEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.UserReadEntry;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为分析模块
 */
public class UserBehaviorAnalyticsApi {

    /**
     * Created lazily by getInstance and never replaced once set, so every caller shares the one
     * instance.
     */
    private static UserBehaviorAnalyticsApi userBehaviorAnalyticsApi;


    private UserBehaviorAnalyticsApi() {
    }


    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test keeps two racing threads from each creating one.
     */
    public static UserBehaviorAnalyticsApi getInstance() {
        if (userBehaviorAnalyticsApi == null) {
            // The lock is taken on SharjahSDK.class, not on this class, so it is the same monitor
            // as any other code that synchronizes on SharjahSDK.class.
            synchronized (SharjahSDK.class) {
                if (userBehaviorAnalyticsApi == null) {
                    userBehaviorAnalyticsApi = new UserBehaviorAnalyticsApi();
                }
            }
        }
        return userBehaviorAnalyticsApi;
    }

    private String getCurrentSessionId() {
        return SharjahSDK.getInstance().getCurrentSessionId();
    }

    private void writeUserBehaviorToList(UserBehaviorEntry userBehaviorEntry, String eventType) {
        SharjahSDK.getInstance().getBusinessAnalytics().getRecorder().record(userBehaviorEntry, eventType);
    }

    /**
     * 调用点:点击专辑
     * 点击首页专辑时调用
     *
     * @param albumId  专辑ID
     * @param songId   乐曲ID
     * @param sourceId 来源位置：（首页推荐专辑卡片：1；首页频道：2；宝宝听：4，数字不代表排序）
     */
    public void topicClick(int albumId, int songId, String sourceId) {
        // Wrapper with fixed event, section and page codes; the caller's sourceId becomes the area
        // code of the source page, and both nav codes are empty.
        customTopicClick("专辑点击", albumId, songId,
                "首页频道", "首页推荐", sourceId, "",
                "首页频道", "专辑详细页", "", "");
    }

    /**
     * 调用点:自定义点击首页专辑
     *
     * @param eventCode            事件编码，必传参数
     * @param albumId              专辑ID
     * @param songId               乐曲ID
     * @param pathSectionCodeStart 开始版块编码，必传参数
     * @param pagePathStart        开始页面编码，必传参数
     * @param pathAreaCodeStart    开始版块编码，非必传参数
     * @param pathNavCodeStart     开始版块编码，非必传参数
     * @param pathSectionCodeEnd   结束版块编码，必传参数
     * @param pagePathEnd          结束页面编码，必传参数
     * @param pathAreaCodeEnd      结束版块编码，非必传参数
     * @param pathNavCodeEnd       结束版块编码，非必传参数
     */
    public void customTopicClick(String eventCode, int albumId, int songId,
                                 String pathSectionCodeStart, String pagePathStart, String pathAreaCodeStart, String pathNavCodeStart,
                                 String pathSectionCodeEnd, String pagePathEnd, String pathAreaCodeEnd, String pathNavCodeEnd
    ) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setSource(createPagePathDataEntry(pathSectionCodeStart, pagePathStart,
                pathAreaCodeStart, pathNavCodeStart));
        userPathDataEntry.setTarget(createPagePathDataEntry(pathSectionCodeEnd, pagePathEnd,
                pathAreaCodeEnd, pathNavCodeEnd));
        // The session id is read fresh for every record, so each record carries whatever session
        // is current when it is built, not when the app started.
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        map.put("Arg2", String.valueOf(songId));
        // For album clicks the event id is the song id, while the play, download and audio click
        // methods use the album id.
        userBehaviorEntry.setEventId(songId);
        userBehaviorEntry.setEventArg(createEventData(map));
        // Click and search records are stamped with the current time, while play and download
        // records take the caller's cacheTime instead.
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
        // Clicks and searches are written as "event_type_normal", plays as "event_type_play" and
        // downloads as "event_type_download"; the custom methods always use these fixed types
        // whatever eventCode is passed.
        writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * 调用点:搜索界面
     * 搜索播放
     *
     * @param keyWord 搜索关键字
     */
    public void mediaToSearch(String keyWord) {
        customMediaToSearch("媒体搜索", keyWord,
                "首页频道", "媒体搜索结果", "",
                "");
    }

    /**
     * 调用点:自定义搜索界面
     *
     * @param eventCode          事件编码，必传参数
     * @param keyWord            搜索关键字，必传参数
     * @param sessionTarget      目标版块编码，必传参数
     * @param pagePathTarget     目标页面编码，必传参数
     * @param pathAreaCodeTarget 目标版块编码，非必传参数
     * @param pathNavCodeTarget  目标版块编码，非必传参数
     */
    public void customMediaToSearch(String eventCode, String keyWord, String sessionTarget, String pagePathTarget,
                                    String pathAreaCodeTarget, String pathNavCodeTarget) {
        // Search records carry only a target page and no source, and no event id is set.
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setTarget(createPagePathDataEntry(sessionTarget, pagePathTarget,
                pathAreaCodeTarget, pathNavCodeTarget));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        Map<String, String> map = new HashMap<>();
        // HashMap accepts a null value, so a null keyword is stored as null rather than as the
        // text "null".
        map.put("Arg1", keyWord);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
        writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * 调用点:专辑播放
     * 专辑单曲播放统计  视频
     *
     * @param albumId      专辑ID
     * @param songId       乐曲ID
     * @param sourceId     播放来源（数字）
     * @param sourceName   播放来源（文本）
     * @param sourceDetail 来源附加文本
     * @param loadCount    加载次数
     * @param bufferCount  缓存次数
     * @param bufferTime   缓存时长
     * @param dataFlow     流量
     * @param createDate   缓存该零时，加载的时间戳
     * @param readState    播放状态（0：发起播放之后未专辑交互；1：发起播放之后专辑已交互；2：播放过程中切歌；3：播放过程中切专辑），可叠加值，如：2/3
     * @param clickCount   播放过程中发生专辑内切歌次数
     * @param changeCount  播放过程中发生专辑间切换次数
     */
    public void playVideoCount(int albumId, int songId, int sourceId, String sourceName, String sourceDetail,
                               int loadCount, int bufferCount, int bufferTime,
                               long dataFlow, long createDate,
                               int readState, int clickCount, int changeCount) {
        customPlayVideoCount("专辑单曲播放", albumId, songId, sourceId, sourceName, sourceDetail
                , loadCount, bufferCount, bufferTime, dataFlow,
                "首页频道", "专辑单曲播放统计", "", "",
                createDate, readState, clickCount, changeCount);
    }

    /**
     * 调用点:自定义专辑播放
     *
     * @param eventCode          事件编码，必传参数
     * @param albumId            专辑ID，必传参数
     * @param songId             乐曲ID，必传参数
     * @param sourceId           播放来源（数字），必传参数
     * @param sourceName         播放来源（文本）,必传参数
     * @param sourceDetail       来源附加文本,必传参数
     * @param loadCount          加载次数,必传参数
     * @param bufferCount        缓存次数,必传参数
     * @param bufferTime         缓存时长,必传参数
     * @param flow               流量,必传参数
     * @param sessionTarget      目标版块编码，必传参数
     * @param pagePathTarget     目标页面编码，必传参数
     * @param pathAreaCodeTarget 目标版块编码，非必传参数
     * @param pathNavCodeTarget  目标版块编码，非必传参数
     * @param cacheTime          缓存该零时，加载的时间戳,必传参数
     * @param readState          播放状态（0：发起播放之后未专辑交互；1：发起播放之后专辑已交互；2：播放过程中切歌；3：播放过程中切专辑），可叠加值，如：2/3，必传参数
     * @param clickCount         播放过程中发生专辑内切歌次数，必传参数
     * @param changeCount        播放过程中发生专辑间切换次数，必传参数
     */
    public void customPlayVideoCount(String eventCode, int albumId, int songId, int sourceId, String sourceName,
                                     String sourceDetail, int loadCount, int bufferCount, int bufferTime, long flow,
                                     String sessionTarget, String pagePathTarget, String pathAreaCodeTarget,
                                     String pathNavCodeTarget, long cacheTime,
                                     int readState, int clickCount, int changeCount) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setTarget(createPagePathDataEntry(sessionTarget, pagePathTarget,
                pathAreaCodeTarget, pathNavCodeTarget));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        // Arg keys are numbered in a fixed order; inserting a value shifts every later ArgN, so
        // new values belong at the end.
        userBehaviorEntry.setRead(createUserReadEntry(songId, readState, clickCount, changeCount));
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        map.put("Arg2", String.valueOf(songId));
        map.put("Arg3", String.valueOf(sourceId));
        map.put("Arg4", sourceName);
        map.put("Arg5", sourceDetail);
        map.put("Arg6", String.valueOf(loadCount));
        map.put("Arg7", String.valueOf(bufferCount));
        map.put("Arg8", String.valueOf(bufferTime));
        // Flow is sent as a formatted megabyte string, not as raw bytes.
        map.put("Arg9", getMbFileSize(flow));
        userBehaviorEntry.setEventId(albumId);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(cacheTime);
        writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * 调用点:专辑下载
     * 专辑单曲下载
     *
     * @param albumId           专辑ID
     * @param songId            乐曲ID
     * @param sourceId          发起下载的位置：（专辑单曲列表：1；专辑单曲播放页顶部：2，数字不代表排序；）
     * @param sourceName        专辑名称（包括新增专辑和专辑更新名称）
     * @param completeCount     下载完成次数
     * @param completeFailCount 下载失败次数
     * @param dataFlow          流量
     * @param createDate        缓存该零时，加载的时间戳
     * @param readState         播放状态
     */
    public void videoDownloadCount(int albumId, int songId, String sourceId, String sourceName,
                                   int completeCount, int completeFailCount,
                                   long dataFlow, long createDate, int readState) {
        customVideoDownloadCount("单曲下载", albumId, songId, sourceId,
                sourceName, completeCount,
                completeFailCount, dataFlow, "首页频道", "单曲详细", "", "",
                createDate, readState);
    }

    /**
     * 调用点:自定义专辑下载
     *
     * @param eventCode          事件编码，必传参数
     * @param albumId            专辑ID，必传参数
     * @param songId             乐曲ID，必传参数
     * @param sourceId           发起下载的位置：（专辑单曲列表：1；专辑单曲播放页顶部：2，数字不代表排序；）,必传参数
     * @param sourceName         专辑名称（包括新增专辑和专辑更新名称）,必传参数
     * @param completeCount      下载完成次数,必传参数
     * @param completeFailCount  下载失败次数,必传参数
     * @param dataFlow           流量,必传参数
     * @param sessionTarget      目标版块编码，必传参数
     * @param pagePathTarget     目标页面编码，必传参数
     * @param pathAreaCodeTarget 目标版块编码，非必传参数
     * @param pathNavCodeTarget  目标版块编码，非必传参数
     * @param cacheTime          缓存该零时，加载的时间戳,必传参数
     * @param readState          播放状态
     */
    public void customVideoDownloadCount(String eventCode, int albumId, int songId, String sourceId, String sourceName,
                                         int completeCount, int completeFailCount, long dataFlow,
                                         String sessionTarget, String pagePathTarget, String pathAreaCodeTarget,
                                         String pathNavCodeTarget, long cacheTime, int readState) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setTarget(createPagePathDataEntry(sessionTarget, pagePathTarget,
                pathAreaCodeTarget, pathNavCodeTarget));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        // Download records pass zero counts, so the state becomes "1" when readState is 1 and "0"
        // for any other value, and the read seconds are "0".
        userBehaviorEntry.setRead(createUserReadEntry(0, readState, 0, 0));
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        map.put("Arg2", String.valueOf(songId));
        map.put("Arg3", sourceId);
        map.put("Arg4", sourceName);
        map.put("Arg5", String.valueOf(completeCount));
        map.put("Arg6", String.valueOf(completeFailCount));
        map.put("Arg7", getMbFileSize(dataFlow));
        userBehaviorEntry.setEventId(albumId);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(cacheTime);
        writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    }

    /**
     * 调用点:音频播放
     * 宝宝听音频播放统计
     *
     * @param albumId       专辑ID
     * @param songId        乐曲ID
     * @param sourceId      播放来源：（首页频道推荐：10，宝宝听频道推荐：11；该字段为了区分音频播放来源，具体数值可更改
     * @param sourceName    专辑名称（包括新增专辑和专辑更新名称
     * @param sourceDetail  来源附加文本
     * @param loadCount     加载次数
     * @param bufferCount   缓存次数
     * @param dataFlow      流量
     * @param createDate    缓存该零时，加载的时间戳
     * @param readState     播放状态（0：发起播放之后未专辑交互；1：发起播放之后专辑已交互；2：播放过程中切歌；3：播放过程中切专辑），可叠加值，如：2/3
     * @param clickCount    播放过程中发生专辑内切歌次数
     * @param clickChangeer 播放过程中发生专辑间切换次数
     */
    public void playAudioCount(int albumId, int songId, int sourceId, String sourceName, String sourceDetail,
                               int loadCount, int bufferCount, long dataFlow, long createDate,
                               int readState, int clickCount, int clickChangeer) {
        customPlayAudioCount("宝宝听-音频播放", albumId, songId, sourceId
                , sourceName, sourceDetail, loadCount, bufferCount,
                dataFlow, "宝宝听", "宝宝听-音频详细", "", "",
                createDate, readState, clickCount, clickChangeer);
    }

    /**
     * 调用点:自定义音频播放
     *
     * @param eventCode          事件编码，必传参数
     * @param albumId            专辑ID，必传参数
     * @param songId             乐曲ID，必传参数
     * @param sourceId           播放来源：（首页频道推荐：10，宝宝听频道推荐：11；该字段为了区分音频播放来源，具体数值可更改）,必传参数
     * @param sourceName         专辑名称（包括新增专辑和专辑更新名称）,必传参数
     * @param sourceDetail       来源附加文本,必传参数
     * @param loadCount          加载次数,必传参数
     * @param bufferCount        缓存次数,必传参数
     * @param dataFlow           流量,必传参数
     * @param sessionTarget      目标版块编码，必传参数
     * @param pagePathTarget     目标页面编码，必传参数
     * @param pathAreaCodeTarget 目标版块编码，非必传参数
     * @param pathNavCodeTarget  目标版块编码，非必传参数
     * @param cacheTime          缓存该零时，加载的时间戳,必传参数
     * @param readState          播放状态（0：发起播放之后未专辑交互；1：发起播放之后专辑已交互；2：播放过程中切歌；3：播放过程中切专辑），可叠加值，如：2/3，必传参数
     * @param clickCount         播放过程中发生专辑内切歌次数，必传参数
     * @param clickChangeer      播放过程中发生专辑间切换次数，必传参数
     */
    public void customPlayAudioCount(String eventCode, int albumId, int songId, int sourceId, String sourceName,
                                     String sourceDetail, int loadCount, int bufferCount, long dataFlow,
                                     String sessionTarget, String pagePathTarget, String pathAreaCodeTarget,
                                     String pathNavCodeTarget, long cacheTime,
                                     int readState, int clickCount, int clickChangeer) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setTarget(createPagePathDataEntry(sessionTarget, pagePathTarget,
                pathAreaCodeTarget, pathNavCodeTarget));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        userBehaviorEntry.setRead(createUserReadEntry(songId, readState, clickCount, clickChangeer));
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        map.put("Arg2", String.valueOf(songId));
        map.put("Arg3", String.valueOf(sourceId));
        // String.valueOf turns a null sourceName into the text "null", unlike the play-video
        // method, which stores null as it is.
        map.put("Arg4", String.valueOf(sourceName));
        map.put("Arg5", sourceDetail);
        map.put("Arg6", String.valueOf(loadCount));
        map.put("Arg7", String.valueOf(bufferCount));
        map.put("Arg8", getMbFileSize(dataFlow));
        userBehaviorEntry.setEventId(albumId);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(cacheTime);
        writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * 调用点:音频下载
     * 宝宝听音频下载
     *
     * @param albumId       专辑ID
     * @param songId        乐曲ID
     * @param sourceId      音频下载来源（宝宝听频道推荐：11；该字段为了区分音频下载来源，具体数值可更改）
     * @param sourceName    专辑名称（包括新增专辑和专辑更新名称）
     * @param completeCount 下载完成次数
     * @param dataFlow      流量
     * @param createDate    缓存该零时，加载的时间戳
     * @param readState     播放状态
     */
    public void audioDownloadCount(int albumId, int songId, String sourceId, String sourceName,
                                   int completeCount, long dataFlow,
                                   long createDate, int readState) {
        customAudioDownloadCount("宝宝听-音频下载", albumId, songId, sourceId, sourceName,
                completeCount, dataFlow,
                "宝宝听", "宝宝听-音频详细", "", "",
                createDate, readState);
    }

    /**
     * 调用点:自定义音频下载
     *
     * @param eventCode          事件编码，必传参数
     * @param albumId            专辑ID，必传参数
     * @param songId             乐曲ID，必传参数
     * @param sourceId           音频下载来源（宝宝听频道推荐：11；该字段为了区分音频下载来源，具体数值可更改）,必传参数
     * @param sourceName         专辑名称（包括新增专辑和专辑更新名称）,必传参数
     * @param completeCount      下载完成次数,必传参数
     * @param dataFlow           流量,必传参数
     * @param sessionTarget      目标版块编码，必传参数
     * @param pagePathTarget     目标页面编码，必传参数
     * @param pathAreaCodeTarget 目标版块编码，非必传参数
     * @param pathNavCodeTarget  目标版块编码，非必传参数
     * @param cacheTime          缓存该零时，加载的时间戳,必传参数
     * @param readState          播放状态
     */
    public void customAudioDownloadCount(String eventCode, int albumId, int songId, String sourceId, String sourceName,
                                         int completeCount, long dataFlow,
                                         String sessionTarget, String pagePathTarget, String pathAreaCodeTarget,
                                         String pathNavCodeTarget, long cacheTime, int readState) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setTarget(createPagePathDataEntry(sessionTarget, pagePathTarget,
                pathAreaCodeTarget, pathNavCodeTarget));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        userBehaviorEntry.setRead(createUserReadEntry(0, readState, 0, 0));
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        map.put("Arg2", String.valueOf(songId));
        map.put("Arg3", String.valueOf(sourceId));
        map.put("Arg4", sourceName);
        map.put("Arg5", String.valueOf(completeCount));
        map.put("Arg6", getMbFileSize(dataFlow));
        userBehaviorEntry.setEventId(albumId);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(cacheTime);
        writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    }

    /**
     * 调用点:专辑点击
     * 点击宝宝听频道中的专辑时调用
     *
     * @param albumId  专辑ID
     * @param sourceId 来源位置：（首页推荐专辑卡片：1；首页频道：2；宝宝听：4，数字不代表排序）
     */
    public void audioTopicClick(int albumId, String sourceId) {
        // Wrapper for albums in the 宝宝听 channel; as with topicClick, the sourceId goes into the
        // source page's area code.
        customAudioTopicClick("宝宝听-专辑点击", albumId, "宝宝听",
                "宝宝听-首页推荐", sourceId, "",
                "宝宝听", "宝宝听-专辑详细页", "", "");
    }

    /**
     * 调用点-自定义音频专辑点击
     *
     * @param eventCode            事件编码，必传参数
     * @param albumId              专辑ID，必传参数
     * @param pathSectionCodeStart 开始版块编码，必传参数
     * @param pagePathStart        开始页面编码，必传参数
     * @param pathAreaCodeStart    开始版块编码，非必传参数
     * @param pathNavCodeStart     开始版块编码，非必传参数
     * @param pathSectionCodeEnd   结束版块编码，必传参数
     * @param pagePathEnd          结束页面编码，必传参数
     * @param pathAreaCodeEnd      结束版块编码，非必传参数
     * @param pathNavCodeEnd       结束版块编码，非必传参数
     */
    public void customAudioTopicClick(String eventCode, int albumId,
                                      String pathSectionCodeStart, String pagePathStart, String pathAreaCodeStart, String pathNavCodeStart,
                                      String pathSectionCodeEnd, String pagePathEnd, String pathAreaCodeEnd, String pathNavCodeEnd
    ) {
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        userPathDataEntry.setSource(createPagePathDataEntry(pathSectionCodeStart, pagePathStart,
                pathAreaCodeStart, pathNavCodeStart));
        userPathDataEntry.setTarget(createPagePathDataEntry(pathSectionCodeEnd, pagePathEnd,
                pathAreaCodeEnd, pathNavCodeEnd));
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionId);
        userBehaviorEntry.setPathData(userPathDataEntry);
        userBehaviorEntry.setEventCode(eventCode);
        Map<String, String> map = new HashMap<>();
        map.put("Arg1", String.valueOf(albumId));
        userBehaviorEntry.setEventId(albumId);
        userBehaviorEntry.setEventArg(createEventData(map));
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
        writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }


    /**
     * Converts bytes to megabytes with one decimal digit and an "MB" suffix. Example: 1572864
     * bytes gives 1572864 / 1024 / 1024 = 1.5, so "1.5MB"; 0 gives "0.0MB".
     */
    private static String getMbFileSize(long byteSize) {
        DecimalFormat df = new DecimalFormat("0.0");
        // The long is converted to float before dividing, so byte counts above 2^24 are rounded to
        // the nearest float first; the error is far below the 0.1 MB shown.
        float b = (byteSize / 1024f / 1024f);
        // DecimalFormat rounds half-even and uses the default locale's decimal separator, so some
        // locales produce "1,5MB".
        return df.format(b) + "MB";
    }

    /**
     * 页面路径
     *
     * @param sessionCode 版块编码
     * @param pageCode    页面编码
     */
    public PagePathDataEntry createPagePathDataEntry(String sessionCode, String pageCode, String pathAreaCode, String pathNavCode) {
        // Null or empty area and nav codes are stored as given; nothing here checks the required
        // section and page codes.
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        pagePathDataEntry.setSectionCode(sessionCode);
        pagePathDataEntry.setPageCode(pageCode);
        pagePathDataEntry.setAreaCode(pathAreaCode);
        pagePathDataEntry.setNavCode(pathNavCode);
        return pagePathDataEntry;
    }

    /**
     * 访问数据格式
     *
     * @param playTime    播放时长（单元：秒）
     * @param playState   播放状态（ 具体代表意义参见字典表 ）
     * @param clickCount  播放过程中发生专辑内切歌次数
     * @param changeCount 播放过程中发生专辑间切换次数
     */
    private UserReadEntry createUserReadEntry(int playTime, int playState, int clickCount, int changeCount) {
        // Builds the play state string. A playState of exactly 1 is kept as "1". Any other value
        // is ignored, and the state comes from the counts instead.
        UserReadEntry userReadEntry = new UserReadEntry();
        userReadEntry.setReadSecond(String.valueOf(playTime));
        if (playState == 1) {
            userReadEntry.setState(String.valueOf(playState));
        } else {
            // Worked cases for a playState other than 1: clickCount 2 and changeCount 1 give
            // "2/3"; clickCount 3 and changeCount 0 give "2"; clickCount 0 and changeCount 1 give
            // "3"; both 0 give "0".
            if (clickCount > 0 && changeCount > 0) {
                userReadEntry.setState("2/3");
            } else if (clickCount > 0) {
                userReadEntry.setState("2");
            } else if (changeCount > 0) {
                userReadEntry.setState("3");
            } else {
                userReadEntry.setState("0");
            }
        }
        return userReadEntry;
    }

    /**
     * The map is handed to setArgs as it is; keys are the ArgN names set by the callers.
     */
    private EventArgsEntry createEventData(Map<String, String> eventData) {
        EventArgsEntry eventArgsEntry = new EventArgsEntry();
        // 加入自定义参数
        eventArgsEntry.setArgs(eventData);
        return eventArgsEntry;
    }

    /**
     * A null entry yields no args object rather than an empty one.
     */
    private EventArgsEntry createEventData(ImmutableArgsEntry eventData) {
        if (eventData == null) {
            return null;
        }
        return createEventData(entityToMap(eventData));
    }

    /**
     * Collects only fields declared on the object's own class; inherited fields are not read. A
     * null obj throws NullPointerException at getClass.
     */
    public Map<String, String> entityToMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                boolean flag = field.isAccessible();
                field.setAccessible(true);
                Object object = field.get(obj);
                // Only String values are kept; null values and fields of any other type are left
                // out, since instanceof is false for them. Static String fields declared on the
                // class are included too.
                if (object instanceof String) {
                    map.put(field.getName(), (String) object);
                }
                // Restores the field's earlier accessible flag so the reflection change does not
                // outlast this read.
                field.setAccessible(flag);
            } catch (Exception ex) {
                // A failure on one field is printed and that field is skipped; the remaining
                // fields are still collected and the map is still returned.
                ex.printStackTrace();
            }
        }
        return map;
    }
}
