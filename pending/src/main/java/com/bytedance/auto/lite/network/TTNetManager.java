/*
 * Sets up the app's networking at startup. initTTNet first wires cookies, then installs a
 * DefaultTTNetDepend around the same INetwork, then calls TTNetInit.tryInitTTNet with two hooks.
 * Cookie wiring covers the platform CookieManager, a process-wide CookieHandler built by the
 * INetwork caller, and a share-cookie interceptor. Both hooks are built once in the static
 * initializer and reused by every initTTNet call.
 */
package com.bytedance.auto.lite.network;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;

import com.bytedance.auto.lite.network.util.DefaultTTNetDepend;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.impl.CookieManagerWrap;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.util.ToolUtils;

import java.net.CookieHandler;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTNetManager {
    /**
     * Holds the API hook; it adds no parameters and changes no URL.
     */
    private static final NetworkParams.ApiProcessHook<HttpRequestInfo> sApiProcessHook;
    private static NetworkParams.MonitorProcessHook<HttpRequestInfo> mMonitorProcessHook;

    static {
        // On any API error it queries TTNetInit.getNetworkQuality inside a try, so a failure there
        // is only printed and never reaches the request path; successful calls are ignored.
        mMonitorProcessHook = new NetworkParams.MonitorProcessHook<HttpRequestInfo>() {
            @Override
            public void monitorApiError(long oriTime, long earlier, String u, String method,
                                        HttpRequestInfo requestInfo, Throwable throwable) {
                try {
                    TTNetInit.getNetworkQuality();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void monitorApiOk(long oriTime, long earlier, String u, String method, HttpRequestInfo requestInfo) {
            }
        };
        // addCommonParams and addRequestVertifyParams return the URL untouched and putCommonParams
        // adds nothing, so requests get no common parameters from this hook; the error and success
        // callbacks are empty.
        sApiProcessHook = new NetworkParams.ApiProcessHook<HttpRequestInfo>() {
            @Override
            public String addCommonParams(String url, boolean onlyHost) {
                return url;
            }

            @Override
            public void putCommonParams(Map<String, String> map, boolean postMethod) {
            }

            @Override
            public String addRequestVertifyParams(String url, boolean onlyHost, Object... params) {
                return url;
            }

            @Override
            public void handleApiError(String url, Throwable throwable, long time, HttpRequestInfo item) {
            }

            @Override
            public void handleApiOk(String url, long time, HttpRequestInfo item) {
            }

            @Override
            public void onTryInit() {
                // Defers to TeaAgent.tryWaitDeviceInit whenever the library tries to initialize.
                TeaAgent.tryWaitDeviceInit();
            }
        };
    }

    /**
     * Uses the application context for both cookie setup and library init, so no shorter-lived
     * context is kept.
     */
    public static void initTTNet(Application application, final INetwork network) {
        Context context = application.getApplicationContext();

        tryInitCookieManager(context, network);
        TTNetInit.setTTNetDepend(new DefaultTTNetDepend(network));
        TTNetInit.tryInitTTNet(context, application, sApiProcessHook, mMonitorProcessHook, null, true,
                               false);
    }

    private static void tryInitCookieManager(Context context, INetwork caller) {
        // With a null context or caller, cookie setup is skipped with no error, while initTTNet
        // still goes on to initialize the library.
        if (context != null && caller != null) {
            try {
                TTNetInit.useCustomizedCookieStoreName();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                // Sets the JVM-wide default CookieHandler, so java.net connections in this process
                // use the one the caller builds on top of the CookieManager.
                CookieHandler.setDefault(caller.getCookieHandler(context, cookieManager));
                NetworkParams.setCookieShareInterceptor(new NetworkParams.CookieShareInterceptor() {
                    @Override
                    public List<String> getShareCookie(CookieManager manager, CookieManagerWrap wrap, URI uri) {
                        // A null URI is passed to the caller as a null string instead of throwing.
                        return caller.getShareCookie(manager, uri != null ? uri.toString() : null);
                    }

                    @Override
                    public List<String> getShareCookieHostList(String host) {
                        List<String> ret = caller.getShareCookieHostList(host);
                        // Adds the caller's fixed share host only when it is missing. For example,
                        // [a.com] with share host b.com becomes [a.com, b.com], and a list that
                        // already holds b.com is left as is. A null list is returned unchanged.
                        if (ret != null && !ret.contains(caller.getShareCookieHost())) {
                            ret.add(caller.getShareCookieHost());
                        }

                        return ret;
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                // Only the main process retries, and only when the failure happened off the main
                // thread. The retry is posted to the main looper, so a second failure there fails
                // the thread check and no further retry is posted.
                if (ToolUtils.isMainProcess(context)) {
                    if (Thread.currentThread() != context.getMainLooper().getThread()) {
                        // retry on the main thread
                        new Handler(context.getMainLooper()).post(() -> tryInitCookieManager(context, caller));
                        // Builds a JSON object holding the exception message; a JSONException
                        // while putting it is only printed.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("error", e.getMessage());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
