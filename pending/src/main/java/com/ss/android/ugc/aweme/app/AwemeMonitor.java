/*
 * Sets up the APM performance library and routes network request results into TerminalMonitor
 * reports. init configures launch data collection, slow-method reporting and full FPS tracing, and
 * start supplies the app identity, device id and per-call dynamic params, turns on block detection
 * and installs sMonitorHook into NetworkUtils. The hook does no reporting on the calling thread:
 * each callback copies its arguments and submits a task to TerminalMonitor's shared executor.
 * Failed requests go to both monitorApiError and monitorSLA, and successful ones only to
 * monitorSLA with code 200. When either AppFeatureConfig flag is on, start also adds an iot id as
 * a custom network param.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import apm.widget.custom.ApmWidget;

import com.bytedance.apm.Apm;
import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.launch.LaunchInitConfig;
import com.ralbetec.android.util.StringUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.EventBuilder;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.base.utils.DeviceIdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AwemeMonitor extends TerminalMonitor {
    public static final String AWEME_MEDIA_PLAY_STASTICS_LOG = "aweme_media_play_stastics_log";
    public static final String AWEME_POST_DISPLAY_UNNORMAL_LOG = "aweme_post_display_unnormal_log";
    public static final String KEY_ADS_LAUNCH_TIME = "ads_launch_time";
    public static final String KEY_APPLICATION_CREATE_TIME = "application_create_time";
    public static final String KEY_FEED_RECOMMEND_FRAGMENT_ON_RESUMED = "feed_recommend_fragment_on_resumed";
    public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    public static final String KEY_LAUNCH_TIME = "launch_time";
    public static final String KEY_MAIN_CREATE_TIME = "main_create_time ";
    public static final String KEY_MAIN_TIME = "main_page_time";
    public static final String KEY_SPLASH_CREATE_TIME = "splash_create_time";
    public static final String LOG_VIDEO_INVALID = "log_video_invalid";
    public static final String MOBILE_LOGIN_OR_RIGIST_RATE = "mobile_login_or_rigist_rate";
    public static final String PLAY_PROXY_LOG = "new_play_proxy_log";
    public static final String SERVICE_AWEME_JSON_PARSE_ERROR_RATE = "aweme_json_parse_error_rate";
    public static final String SERVICE_COMMENT_LIST = "comment_list";
    public static final String SERVICE_DETAIL_LIST = "detail_list";
    public static final String SERVICE_LOG_MEDIA_ERROR = "play_error";
    public static final String SERVICE_LOG_MEDIA_SUCCUSS = "play_success";
    public static final String SERVICE_LOG_VIDEO_BLOCK = "video_block";
    public static final String SERVICE_MEDIA_ERROR_RATE = "aweme_media_error_rate";
    public static final String SERVICE_MUSIC_LIST = "music_list";
    public static final String SERVICE_PROFILE_LIST = "profile_list";
    public static final String SERVICE_PUSH_IMAGE_LOAD_ERROR_RATE = "aweme_push_image_load_error_rate";
    public static final String TAG = "AwemeMonitor";
    public static final String THIRD_PALTFORM_LOGIN_ERROR_RATE = "third_platform_login_error_rate";
    public static final String TYPE_API_ERROE_WEB_RETURN = "api_error_web_return_log";
    public static final String TYPE_APP_PERFORMANCE = "aweme_app_performance";
    public static final String TYPE_AWME_JSON_PARSE_ERROR_LOG = "type_json_parse_log";
    public static final String TYPE_FEED_LOAD_MORE_DURATION = "aweme_feed_load_more_duration";
    public static final String TYPE_IMAGE_API = "aweme_image_api";
    public static final String TYPE_LOG_BLOCK_REPORT = "aweme_block_bitrate_netspeed_log";
    public static final String TYPE_LOG_FPS_DATA = "aweme_fps_data";
    public static final String TYPE_LOG_MEDIA_BLOCK = "aweme_media_block_log";
    public static final String TYPE_LOG_MEDIA_BLOCK_1 = "aweme_media_block_log1";
    public static final String TYPE_LOG_MEDIA_PLAY = "aweme_media_play_error_log";
    public static final String TYPE_LOG_MEDIA_PLAY_RETRY_ON_FREEZING = "aweme_media_play_retry_on_freezing";
    public static final String TYPE_LOG_PLAY_SUCCUSS = "type_log_play_succuss";
    public static final String TYPE_PLAY_URL_OPT = "aweme_play_url_opt";
    /**
     * Param name under which start registers the iot id with NetUtil.addCustomParams.
     */
    private static final String AWEME_IOT_ID = "aweme_iot_id";
    /**
     * Single static hook instance, installed into NetworkUtils by start and handed out by
     * getApiMonitor, so both paths share the same object.
     */
    private static final NetworkUtils.MonitorProcessHook sMonitorHook = new NetworkUtils.MonitorProcessHook() {
        public boolean isMonitorEnable() {
            // Whether monitoring is on is read from TerminalMonitor.getCache() on each call.
            return TerminalMonitor.getCache();
        }

        public void monitorApiError(long duration, long sendTime, String url, String traceCode, NetworkUtils.HttpRequestInfo requestInfo, Throwable throwable) {
            // Final copies let the anonymous Runnable below capture the callback arguments.
            final long finalDuration = duration;
            final long finalSendTime = sendTime;
            final String finalUrl = url;
            final String finalTraceCode = traceCode;
            final NetworkUtils.HttpRequestInfo finalRequestInfo = requestInfo;
            final Throwable finalThrowable = throwable;
            try {
                // Reporting runs on the shared executor. submit throws RejectedExecutionException
                // if the executor no longer accepts tasks, and the catch below handles it.
                TerminalMonitor.EXECUTOR_SERVICE.submit(new Runnable() {
                    public void run() {
                        String retryType = null;
                        if (!TextUtils.isEmpty(finalUrl)) {
                            retryType = Uri.parse(finalUrl).getQueryParameter("retry_type");
                            if (TextUtils.equals("no_retry", retryType)) {
                                return;
                            }
                        }
                        // One-element array used as an out-parameter, so ErrorDetailExtractor can
                        // hand back an IP while its return value carries the error code.
                        String[] ipHolder = new String[1];
                        int errorCode = ErrorDetailExtractor.extract(finalThrowable, ipHolder);
                        // When the extractor left no IP, the remote IP from the request info is
                        // used instead, if that info is non-null.
                        if (StringUtils.isEmpty(ipHolder[0]) && finalRequestInfo != null) {
                            ipHolder[0] = finalRequestInfo.remoteIp;
                        }
                        // The "" + prefix turns a null traceCode into the text "null". errorDesc
                        // holds the full stack trace, or "" when there is no throwable.
                        JSONObject extra = new EventBuilder().add("traceCode", "" + finalTraceCode).add("errorDesc", finalThrowable != null ? Log.getStackTraceString(finalThrowable) : "").add("responseCode", String.valueOf(finalTraceCode)).add("retryType", retryType).build();
                        // The same duration, IP, code and extra JSON feed both the error report
                        // and the SLA report.
                        TerminalMonitor.monitorApiError(finalDuration, finalSendTime, finalUrl, ipHolder[0], finalTraceCode, errorCode, extra);
                        TerminalMonitor.monitorSLA(finalDuration, finalSendTime, finalUrl, ipHolder[0], finalTraceCode, errorCode, extra);
                    }
                });
            } catch (Exception e) {
                // If the task cannot be submitted, the stack trace is printed and the request goes
                // unreported.
                e.printStackTrace();
            }
        }

        public void monitorApiOk(long duration, long sendTime, String url, String traceCode, NetworkUtils.HttpRequestInfo requestInfo) {
            final long finalDuration = duration;
            final long finalSendTime = sendTime;
            final String finalUrl = url;
            final String finalTraceCode = traceCode;
            final NetworkUtils.HttpRequestInfo finalRequestInfo = requestInfo;
            try {
                TerminalMonitor.EXECUTOR_SERVICE.submit(new Runnable() {

                    public void run() {
                        String retryType = null;
                        String[] ipHolder = new String[1];
                        // ipHolder is new here, so the IP comes from requestInfo whenever
                        // requestInfo is non-null.
                        if (StringUtils.isEmpty(ipHolder[0]) && finalRequestInfo != null) {
                            ipHolder[0] = finalRequestInfo.remoteIp;
                        }
                        if (!TextUtils.isEmpty(finalUrl)) {
                            retryType = Uri.parse(finalUrl).getQueryParameter("retry_type");
                        }
                        // Success is reported to monitorSLA only, with 200 as the code and
                        // retry_type as the sole extra field. Unlike the error path, no_retry
                        // requests are still reported.
                        TerminalMonitor.monitorSLA(finalDuration, finalSendTime, finalUrl, ipHolder[0], finalTraceCode, 200, new EventBuilder().add("retry_type", retryType).build());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Status codes for play results: 1 marks an error and 0 a success.
     */
    public static final int STATUS_PLAY_ERROR = 1;
    public static final int STATUS_PLAY_SUCCESS = 0;

    public static NetworkUtils.MonitorProcessHook getApiMonitor() {
        return sMonitorHook;
    }

    /**
     * Launch data collection is capped at 10000 ms, and methods over 1000 ms are reported. The
     * identity and runtime settings are supplied separately in start.
     */
    public static void init(Context context) {
        Apm.getInstance().init(context, ApmInitConfig.builder().launchInitConfig(new LaunchInitConfig.Builder().collectNetData().collectDeviceInfo().setMaxCollectTimeMs(10000).build()).reportEvilMethodSwitch(true).fullFpsTracer(true).evilMethodThresholdMs(1000).build());
    }

    public static void start() {
        // The update version code is turned into a String by concatenating it with "". Version and
        // channel come from the AwemeApplication singleton, which must already exist when start
        // runs.
        Apm.getInstance().start(ApmStartConfig.builder().aid(2955).appVersion(AwemeApplication.getInstance().getVersion()).channel(AwemeApplication.getInstance().getChannel()).updateVersionCode(AwemeApplication.getInstance().getUpdateVersionCode() + "").deviceId(DeviceRegisterManager.getDeviceId()).dynamicParams(new IDynamicParams() {
            // The dynamic params are getters rather than fixed values, so each call returns the
            // current user id, session key and common params.
            public long getUid() {
                return SpipeData.instance().getUserId();
            }

            public String getSessionId() {
                return AppLog.getSessionKey();
            }

            public Map<String, String> getCommonParams() {
                // A fresh map is built on each call and filled by NetUtil.putCommonParams.
                Map<String, String> hashMap = new HashMap();
                NetUtil.putCommonParams(hashMap, true);
                return hashMap;
            }
        }).blockDetect(true).blockThresholdMs(2500).widget(new ApmWidget()).build());
        // From this point on, NetworkUtils sends its request results through sMonitorHook.
        NetworkUtils.setMonitorProcessHook(sMonitorHook);
        if (AppFeatureConfig.isPrimaryEnabled() || AppFeatureConfig.isSecondaryEnabled()) {
            String iotId = DeviceIdHelper.getIotId();
            // The iot id from DeviceIdHelper is preferred; if it is null or empty,
            // BaseMediaApplication's getDeviceId_2 is sent instead.
            NetUtil.addCustomParams(AWEME_IOT_ID, TextUtils.isEmpty(iotId) ? BaseMediaApplication.getInst().getDeviceId_2() : iotId);
        }
    }
}
