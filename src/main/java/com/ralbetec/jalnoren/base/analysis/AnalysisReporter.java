/*
 * Sends analytics events to two channels, the Analytics tracker and the Sharjah helper, building
 * each event on common params from CommonParams. Page activation and scene flow reports enter
 * through the two viewActivating methods, which wrap their arguments in AspectJ closures and hand
 * them to IPCIntercept's around advice; the closures then call reportViewActivating or
 * reportScreenFlow. scheduleEnterAppReport sends the enter_app event after 10 seconds and then
 * flushes EventBuffer, so events queued before that point go out after it. One lazily created
 * instance holds the report callbacks and the application context.
 */
package com.ralbetec.jalnoren.base.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.rx.scheduler.RxSchedulers;
import ipc.IPCConsumer;
import logging.Logger2;

public class AnalysisReporter {
    private static volatile AnalysisReporter instance = null;
    private static JoinPoint.StaticPart viewActivatingStaticPart;
    private static JoinPoint.StaticPart screenFlowStaticPart;
    /**
     * Callbacks are only stored here and returned by getCallbackList; nothing in this class
     * invokes them.
     */
    private final List<ReportCallback> callbackList = new ArrayList<>(8);
    private final Context mContext = BaseApplication.getContext();
    // 网络类型使用
    private static final Map<String, String> sNETWORK_TYPE_NAME_MAP = new HashMap<>();

    static {
        // Both viewActivating methods need the join point static parts, so these are built when
        // the class loads.
        initJoinPoints();
        sNETWORK_TYPE_NAME_MAP.put("0", "未知网络");
        sNETWORK_TYPE_NAME_MAP.put("1", "WIFI");
        sNETWORK_TYPE_NAME_MAP.put("2", "2G");
        sNETWORK_TYPE_NAME_MAP.put("3", "3G");
        sNETWORK_TYPE_NAME_MAP.put("4", "4G");
    }

    private AnalysisReporter() {
    }

    public static AnalysisReporter getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AnalysisReporter.class) {
                if (instance == null) {
                    instance = new AnalysisReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The integer is the value emitted by the delay timer and is not used.
     */
    private static void reportEnterApp(String operation, String page, Integer integer) throws Exception {
        try {
            Map<String, String> params = CommonParams.buildCommonParams(false);
            params.put("Operation", operation);
            params.put("Page", page);
            AnalysisReporter.getInstance().sendAnalyticsEvent("enter_app", params);
            AnalysisReporter.getInstance().sendSharjahEvent("进入应用统计", params);
            Logger2.info("AnalysisReporter", "延迟了10秒，上报进入应用统计");
            // Buffered events go out after the enter_app event, in the order they were queued.
            EventBuffer.flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last screen reported by reportViewActivating, shared across all calls.
     */
    private static String SCREEN_NAME = "";

    static final void reportViewActivating(String screenName, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        // Only consecutive repeats are dropped: A, A, B reports A then B, while A, B, A reports
        // all three.
        if (screenName.equals(SCREEN_NAME)) {
            return;
        }
        SCREEN_NAME = screenName;
        AiolosAssistHelper.viewActivating(screenName);
        Logger2.tag("analytics").log("上报页面激活：" + screenName);
    }

    static final void reportScreenFlow(String screenName, String playParamsJson, JoinPoint joinPoint) {
        AiolosAssistHelper.viewActivating(screenName, playParamsJson);
        Logger2.tag("analytics").log("上报场景流转: 页面 = " + screenName + ", 参数 = " + playParamsJson);
    }

    // 经 IPCIntercept 拦截后执行 reportViewActivating
    @IPCConsumer
    @Keep
    public static void viewActivating(String screenName) {
        // The join point carries the static part built in initJoinPoints and the screen name as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(viewActivatingStaticPart, null, null, screenName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {screenName, joinPoint};
        // The args order must match what ViewActivatingClosure2 reads: the screen name, then the
        // join point.
        intercept.around(new ViewActivatingClosure2(args).linkClosureAndJoinPoint(65536));
    }

    // 经 IPCIntercept 拦截后执行 reportScreenFlow
    @IPCConsumer
    @Keep
    public static void viewActivating(String screenName, String spriteName) {
        JoinPoint joinPoint = Factory.makeJP(screenFlowStaticPart, null, null, screenName, spriteName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {screenName, spriteName, joinPoint};
        // The order screen name, sprite name, join point must match what ScreenFlowClosure reads.
        intercept.around(new ScreenFlowClosure(args).linkClosureAndJoinPoint(65536));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnalysisReporter.java", AnalysisReporter.class);
        // Signature of the one-argument viewActivating; the second static part below describes the
        // two-argument overload.
        viewActivatingStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "viewActivating", "com.ralbetec.jalnoren.base.analysis.AnalysisReporter",
                "java.lang.String", "screenName", "", "void"), 246);
        screenFlowStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "viewActivating", "com.ralbetec.jalnoren.base.analysis.AnalysisReporter",
                "java.lang.String:java.lang.String", "screenName:spriteName", "", "void"), 260);
    }

    @SuppressLint("CheckResult")
    public  void scheduleEnterAppReport(String operation, String page) {
        // 延迟10秒上报进入应用统计
        io.reactivex.Observable.just(1).delay(10, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.trampoline()).unsubscribeOn(RxSchedulers.trampoline()).
                subscribe(integer -> AnalysisReporter.reportEnterApp(operation, page, integer));
    }


    public  void addListener(AnalysisReporter.ReportCallback callback) {
        this.callbackList.add(callback);
    }

    public List<AnalysisReporter.ReportCallback> getCallbackList() {
        return this.callbackList;
    }


    public interface ReportCallback {
        void onReport(HashMap<String, String> params, Boolean sync);
    }


    // =============Helper

    public  void reportEvent(String name, String operation) {
        this.reportEventWithTime(name, operation, "");
    }

    public  void reportEventWithTime(String name, String operation, String time) {
        this.reportWindowFunction(name, operation, time, "");
    }

    public  void updateUserTag(Long seconds, int user_age, String bindDeviceTag) {
        Map<String, String> params = CommonParams.buildCommonParams(true);
        String sex = "男";
        // Any user_age other than 2 reports "男"; 2 reports "女".
        if (2 == user_age) {
            sex = "女";
        }

        long age = 0L;
        // seconds is divided by 1000, so 86400000 becomes 86400; zero or a negative value gives 0.
        if (seconds > 0) {
            age = seconds / 1000;
        }

        // Only the two known bind tags are added; any other value is logged but not sent.
        if (!TextUtils.isEmpty(bindDeviceTag) && ("StoryBindDeviceUser".equals(bindDeviceTag) || "StoryUnBindDeviceUser".equals(bindDeviceTag))) {
            params.put("BindDeviceTag", bindDeviceTag);
        }
        Logger2.debug("analytics", "当前上传年龄标签：map: " + params + ", 当前年龄=" + age + ", 当前性别=" + sex + ", 绑定设备=" + bindDeviceTag);
        AiolosAssistHelper.updateUserTag(age, sex, params);
    }

    public  void reportWindowFunction(String name, String operation, String time, String s) {
        try {
            Map<String, String> params = CommonParams.buildCommonParams(false);
            params.put("Name", name);
            params.put("Operation", operation);
            params.put("Time", time);
            params.put("Source", s);
            // Each window event goes to both channels with the same params; the overloads above
            // pass "" for Time and Source.
            AnalysisReporter.getInstance().sendAnalyticsEvent("window_function", params);
            AnalysisReporter.getInstance().sendSharjahEvent("弹窗功能点击", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  void sendSharjahEvent(String name, Map<String, String> params) {
        SharjahAssistHelper.eventPot(name, params);
    }

    public  void sendAnalyticsEvent(String name, Map<String, String> params) {
        Analytics.getInstance().trackEventWithParams(mContext, name, params);
    }

    /**
     * 事件缓存器，缓存的事件在进入应用统计上报后一并发送。
     */
    public static class EventBuffer {

        private static List<Map<String, String>> allEvents = new ArrayList<>(8);

        /**
         * 将事件加入缓存。
         *
         * @param sharjahEvent        通过 sendSharjahEvent 上报的事件
         * @param aiolosUmEvent       通过 sendAnalyticsEvent 上报的事件
         * @param eventsAttr          要上报的事件参数
         */
        public static void queueEvent(String sharjahEvent, String aiolosUmEvent, Map<String, String> eventsAttr) {
            // The caller's map is changed: it stores the two event codes under marker keys until
            // the flush.
            eventsAttr.put("__EventCode__", sharjahEvent);
            eventsAttr.put("__UMEventCode__", aiolosUmEvent);
            allEvents.add(eventsAttr);
        }

        public static void clearEvents() {
            if (allEvents.isEmpty()) {
                return;
            }
            allEvents.clear();
        }

        /**
         * 发送缓存的事件并清空缓存。
         */
        static void flushEvents() {
            if (allEvents.isEmpty()) {
                return;
            }
            for (Map<String, String> events : allEvents) {
                // Built for each event, so no event is sent with the keys of an earlier one.
                Map<String, String> commonParams = CommonParams.buildCommonParams(false);
                String se = events.get("__EventCode__");
                String um = events.get("__UMEventCode__");
                // The marker keys are removed so they don't reach the sent params.
                events.remove("__EventCode__");
                events.remove("__UMEventCode__");

                // Event values replace common params that have the same key.
                commonParams.putAll(events);
                // An empty code skips that channel, so an event can go to one channel only.
                if (!TextUtils.isEmpty(se)) {
                    AnalysisReporter.getInstance().sendSharjahEvent(se, commonParams);
                }
                if (!TextUtils.isEmpty(um)) {
                    AnalysisReporter.getInstance().sendAnalyticsEvent(um, commonParams);
                }
            }
            allEvents.clear();
        }
    }
}
