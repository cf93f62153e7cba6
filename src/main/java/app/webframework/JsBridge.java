/*
 * Connects a web view and the host in both directions. The host calls page functions through the
 * channel and gets their results through a JsCallback. The page calls host services, registered by
 * name, through the BabyNative interface object. Page-to-host calls arrive as JSON with service,
 * method and params fields and are looked up in the shared services map. They are answered as
 * BridgeResult JSON, either synchronously or through a CompletionHandler on a three-thread pool.
 * Failures are logged through HostLogger and sent to ExceptionReporter with the service, method
 * and params attached, and destroy nulls the channel, logger and reporter.
 */
package app.webframework;

import android.webkit.JavascriptInterface;

import app.web.view.ResultCallback;
import app.web.view.WebViewEngine;

import com.ralbetec.jalnoren.jianmu.webview.CompletionHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS交互
 *
 */
public final class JsBridge
{
    /**
     * Set in the constructor and nulled by destroy; invokeService, sendEvent and the async
     * not-found branch check it for null before using it, so they do nothing afterwards.
     */
    private WebViewEngine channel;
    /**
     * Optional; every use is null-checked, and destroy clears it last.
     */
    private HostLogger logger;
    /**
     * Optional failure reporter; destroy nulls it only after the handlers' onDestroy calls, so
     * exceptions thrown there can still be reported.
     */
    private ExceptionReporter reporter;
    /**
     * Handlers by service name, written by the host and read from the page's calls and from pool
     * threads, hence the synchronized wrapper; registering the same name again replaces the
     * earlier handler.
     */
    private final Map<String, ServiceHandler> services = Collections.synchronizedMap(new HashMap<String, ServiceHandler>());
    /**
     * The object exposed to the page; it owns the thread pool that destroy shuts down.
     */
    private final HostInterface hostInterface = new HostInterface();

    /**
     * Registers hostInterface under "BabyNative", the same name destroy removes, so page calls can
     * reach host services from construction on.
     */
    JsBridge(WebViewEngine wvChannel, HostLogger logger, ExceptionReporter reporter)
    {
        this.channel = wvChannel;
        this.logger = logger;
        this.reporter = reporter;
        wvChannel.addJsInterface(hostInterface, "BabyNative");
    }

    /**
     * Reads the reporter field into a local once, since destroy may null it meanwhile, then
     * reports desc with service, method and params as formatted extra info; does nothing when no
     * reporter is set.
     */
    private void reportMethodFailure(String desc, String service, String method, String params)
    {
        ExceptionReporter reporter = this.reporter;
        if (reporter != null)
        {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("service", service);
            extraInfo.put("method", method);
            extraInfo.put("params", params);

            reporter.reportExceptionMessage(desc, WebFiles.formatMap(extraInfo), null);
        }
    }

    /**
     * Like reportMethodFailure, but also attaches the error code, message and detail returned by
     * the service or page.
     */
    private void reportErrorDetail(String desc, String service, String method, String params, String errCode, String errMsg, String errDetail)
    {
        ExceptionReporter reporter = this.reporter;
        if (reporter != null)
        {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("service", service);
            extraInfo.put("method", method);
            extraInfo.put("params", params);
            extraInfo.put("errCode", errCode);
            extraInfo.put("errMsg", errMsg);
            extraInfo.put("errDetail", errDetail);

            reporter.reportExceptionMessage(desc, WebFiles.formatMap(extraInfo), null);
        }
    }

    /**
     * Removes the page interface first so no new page calls arrive, then stops the pool; shutdown
     * still lets queued tasks run, which is why those tasks copy logger and reporter before using
     * them.
     */
    void destroy()
    {
        if (logger != null)
        {
            logger.logDebug("JianMu", "宿主销毁服务通道");
        }
        channel.removeJsInterface("BabyNative");
        channel = null;
        hostInterface.executor.shutdown();
        // Iterating a synchronized map requires holding its lock; this also keeps registrations
        // and lookups out of the map during teardown.
        synchronized (services)
        {
            for (Map.Entry<String, ServiceHandler> entry : services.entrySet())
            {
                // Each handler's failure is caught separately, so one throwing onDestroy does not
                // stop the remaining handlers from being destroyed.
                try
                {
                    ServiceHandler handler = entry.getValue();
                    handler.onDestroy();
                }
                catch (Exception e)
                {
                    if (logger != null)
                    {
                        logger.logException("JianMu", entry.getKey() + " 服务销毁失败", e);
                    }
                    if (reporter != null)
                    {
                        reporter.reportException(e);
                    }
                }
            }
            // After clearing, any lookup by service name finds no handler.
            services.clear();
        }
        // Cleared only after the loop, so teardown failures above are still logged and reported.
        reporter = null;
        logger = null;
    }

    /**
     * Asks the page to run method of service by calling its invokeAsync function with the three
     * strings, then answers callback when the page's result string arrives; does nothing if
     * destroy has already run.
     */
    public void  invokeService(final String service, final String method, final String params, final JsCallback callback)
    {
        if (logger != null)
        {
            logger.logDebug("JianMu", "宿主调用H5，serviceName = " + service + "，methodName = " + method + "，params = " + params);
        }
        if (channel != null)
        {
            channel.callJsMethodWithResult("invokeAsync", new Object[]{service, method, params}, new ResultCallback<String>()
            {
                @Override
                public void onResult(String value)
                {
                    // A result that fails to parse becomes an error result with the parse-failure
                    // code, so the callback below is still answered.
                    BridgeResult retValue = null;
                    try
                    {
                        retValue = BridgeResult.parse(value);
                    }
                    catch (JSONException e)
                    {
                        if (logger != null)
                        {
                            logger.logException("JianMu", "H5调用结果解析失败，serviceName = " + service + "，methodName = " + method + "，retValue = " + value, e);
                        }
                        if (reporter != null)
                        {
                            reporter.reportException(e);
                        }
                        retValue = BridgeResult.error("-139189", e.getMessage(), null);
                    }
                    try
                    {
                        // Three outcomes: success passes the page's result on, not-implemented
                        // calls replyEmpty, and any other error forwards the page's code, message
                        // and detail; the callback is answered before logging and reporting.
                        if (retValue.isSuccess())
                        {
                            callback.replyWith(retValue.getResult());
                        }
                        else
                        {
                            if (retValue.isNotImplemented())
                            {
                                callback.replyEmpty();
                                if (logger != null)
                                {
                                    logger.logError("JianMu", "H5调用失败，serviceName = " + service + "，methodName = " + method + "，服务未实现");
                                }
                                reportMethodFailure("H5服务未实现", service, method, params);
                            }
                            else
                            {
                                callback.reply(retValue.getErrCode(), retValue.getErrMsg(), retValue.getErrDetail());
                                if (logger != null)
                                {
                                    logger.logError("JianMu", "H5调用失败，serviceName = " + service + "，methodName = " + method + "，errCode = " + retValue.getErrCode() + "，errMsg = "
                                            + retValue.getErrMsg() + "，errDetail = " + retValue.getErrDetail());
                                }
                                reportErrorDetail("H5服务调用失败", service, method, params, retValue.getErrCode(), retValue.getErrMsg(), retValue.getErrDetail());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Exceptions thrown by the callback itself are caught here so they do not
                        // escape into the channel's result delivery.
                        if (logger != null)
                        {
                            logger.logException("JianMu", "H5调用回调执行失败，serviceName = " + service + "，methodName = " + method, e);
                        }
                        if (reporter != null)
                        {
                            reporter.reportException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds or replaces the handler for service; it may be called while page calls are running
     * because the map is synchronized.
     */
    public void registerService(String service, ServiceHandler handler)
    {
        services.put(service, handler);
        if (logger != null)
        {
            logger.logDebug("JianMu", "宿主注册服务，serviceName = " + service);
        }
    }

    /**
     * Fires a page event through sendEventAsync without waiting for a result; ignored once destroy
     * has nulled the channel.
     */
    public void sendEvent(String eventName, String params)
    {
        if (logger != null)
        {
            logger.logDebug("JianMu", "宿主发送事件，eventName = " + eventName + "，params = " + params);
        }
        if (channel != null)
        {
            channel.callJsMethod("sendEventAsync", new Object[]{eventName, params});
        }
    }

    /**
     * Calls a page method not tied to a named service by passing an empty service name.
     */
    public void invokeMethod(String method, String param, JsCallback callback)
    {
        invokeService("", method, param, callback);
    }

    /**
     * The object the page sees as BabyNative; only its methods annotated with JavascriptInterface
     * are callable from the page.
     */
    private class HostInterface
    {
        /**
         * Three worker threads shared by all callHostAsync and getVersionAsync calls; further
         * calls wait in the pool's queue.
         */
        private final ExecutorService executor = Executors.newFixedThreadPool(3);

        /**
         * Logs every service error, then reports it unless the service opted out with errCode
         * NO_REPORT. For example errCode "NO_REPORT" with errDetail "allowed_true" is still
         * reported, under errCode "download_net_weak"; with any other detail nothing is reported.
         */
        private void reportServiceFailure(String errCode, String errMsg, String errDetail, String resultJson, final String capturedService, final String capturedMethod,
                final String capturedParams)
        {
            HostLogger logger = JsBridge.this.logger;
            if (logger != null)
            {
                logger.logError("JianMu", "宿主服务调用失败，service = " + capturedService + "，method = " + capturedMethod + "，result = " + resultJson);
            }
            if ("NO_REPORT".equals(errCode))
            {
                if ("allowed_true".equals(errDetail))
                {
                    errCode = "download_net_weak";
                }
                else
                {
                    return;
                }
            }
            reportErrorDetail("宿主服务调用失败", capturedService, capturedMethod, capturedParams, errCode, errMsg, errDetail);
        }

        /**
         * Runs the handler on the calling thread and returns its reply as BridgeResult JSON, so
         * the page waits until this returns. The handler must answer the callback before
         * onMethodCall returns, because only a reply stored in the holder by then is returned.
         */
        @JavascriptInterface
        public String callHostSync(Object para)
        {
            String capturedService = null;
            String capturedMethod = null;
            String capturedParams = null;
            try
            {
                // The argument is expected to be a JSON object string; a missing service or method
                // becomes an empty string through optString.
                String content = para.toString();
                JSONObject jo = new JSONObject(content);
                capturedService = jo.optString("service");
                capturedMethod = jo.optString("method");
                // params stays null when the key is absent.
                if (jo.has("params"))
                {
                    capturedParams = jo.getString("params");
                }
            }
            catch (JSONException e)
            {
                if (logger != null)
                {
                    logger.logException("JianMu", "宿主服务调用参数解析失败", e);
                }
                if (reporter != null)
                {
                    reporter.reportException(e);
                }
                // A malformed argument yields an error result with the parse-failure code instead
                // of throwing back into the page.
                return BridgeResult.error("-139189", e.getMessage(), null).toJson();
            }

            if (logger != null)
            {
                logger.logDebug("JianMu", "H5调用宿主，service = " + capturedService + "，method = " + capturedMethod + "，params = " + capturedParams);
            }

            // An empty service name finds a handler only if one was registered under the empty
            // string.
            ServiceHandler handler = services.get(capturedService);
            if (handler != null)
            {
                try
                {
                    // One-slot array so the anonymous callback can hand its JSON reply back to
                    // this frame; each reply method writes it only when markInvoked returns true.
                    final String[] holder = new String[1];

                    final String service = capturedService;
                    final String method = capturedMethod;
                    final String params = capturedParams;
                    final ExceptionReporter myreporter = reporter;
                    final  String[] myholder = holder;
                    JsCallback callback = new JsCallback(service, method, params, myreporter)
                    {
                        @Override
                        public void reply(String errCode, String errMsg, String errDetail)
                        {
                            // Error replies are both returned to the page and passed to
                            // reportServiceFailure for logging and, unless opted out, reporting.
                            if (markInvoked())
                            {
                                String callbackResult = BridgeResult.error(errCode, errMsg, errDetail).toJson();
                                myholder[0] = callbackResult;
                                reportServiceFailure(errCode, errMsg, errDetail, callbackResult, service, method, params);
                            }
                        }

                        @Override
                        public void replyEmpty()
                        {
                            if (markInvoked())
                            {
                                // An unimplemented method is returned as the not-implemented
                                // result and reported as a missing host service.
                                myholder[0] = BridgeResult.notImplementedResult().toJson();
                                if (logger != null)
                                {
                                 logger.logWarn("JianMu", "宿主服务调用失败，service = " + service + "，method = " + method + "，方法未实现");
                                }
                                reportMethodFailure("宿主服务未实现", service, method, params);
                            }
                        }

                        @Override
                        public void replyWith(String result)
                        {
                            if (markInvoked())
                            {
                                // Success wraps the handler's result string in a success result.
                                myholder[0] = BridgeResult.success(result).toJson();
                            }
                       }
                    };

                    handler.onMethodCall(capturedMethod, capturedParams, callback);
                    // Non-null only if the handler replied during onMethodCall; a reply made after
                    // this check is never returned to the page.
                    if (holder[0] != null)
                    {
                        return holder[0];
                    }
                    if (logger != null)
                    {
                        logger.logWarn("JianMu", "宿主服务同步调用未回调，service = " + capturedService + "，method = " + capturedMethod);
                    }
                    final String finalService = capturedService;
                    final String finalMethod = capturedMethod;
                    final String finalParams = capturedParams;
                    reportMethodFailure("宿主服务同步调用未回调", finalService, finalMethod, finalParams);
                    // A missing synchronous reply is answered as an error with code -4678, the
                    // same code used when the handler throws.
                    return BridgeResult.error("-4678", "Callback not invoked", null).toJson();
                }
                catch (Exception e)
                {
                    // Handler exceptions become an error result carrying the exception message, so
                    // this path also returns a JSON string to the page.
                    if (logger != null)
                    {
                        logger.logException("JianMu", "宿主服务调用失败，service = " + capturedService + "，method = " + capturedMethod, e);
                    }
                    if (reporter != null)
                    {
                        reporter.reportException(e);
                    }
                    return BridgeResult.error("-4678", e.getMessage(), null).toJson();
                }
            }
            else
            {
                // Unregistered services are answered with the not-implemented result and reported,
                // so the page can tell them apart from method errors.
                if (logger != null)
                {
                    logger.logWarn("JianMu", "宿主服务未注入，service = " + capturedService);
                }
                reportMethodFailure("宿主服务未实现", capturedService, capturedMethod, capturedParams);
                return BridgeResult.notImplementedResult().toJson();
            }
        }

        /**
         * Every async page call goes through this pool, so handlers run on pool threads and may
         * reply later.
         */
        private void runOnExecutor(Runnable runnable)
        {
            executor.execute(runnable);
        }

        /**
         * Unlike callHostSync, returns at once and answers through completion from a pool thread.
         * The JSON argument adds needResult: when true the handler's reply completes the call;
         * when false or missing the call completes with an empty success as soon as onMethodCall
         * returns.
         */
        @JavascriptInterface
        public void callHostAsync(final Object param, final CompletionHandler<String> completion)
        {
            runOnExecutor(new Runnable()
            {
                @Override
                public void run()
                {
                    // destroy may clear these fields meanwhile, so this run reads each once.
                    final HostLogger logger = JsBridge.this.logger;
                    final ExceptionReporter reporter = JsBridge.this.reporter;
                    String service = null;
                    String method = null;
                    String params = null;
                    boolean needResult = false;
                    try
                    {
                        // Same parsing as callHostSync; needResult is false when the key is
                        // missing.
                        String content = param.toString();
                        JSONObject jo = new JSONObject(content);
                        service = jo.optString("service");
                        method = jo.optString("method");
                        if (jo.has("params"))
                        {
                            params = jo.getString("params");
                        }
                        needResult = jo.optBoolean("needResult");
                    }
                    catch (JSONException e)
                    {
                        if (logger != null)
                        {
                            logger.logException("JianMu", "宿主服务调用参数解析失败", e);
                        }
                        if (reporter != null)
                        {
                            reporter.reportException(e);
                        }
                        // Parse failures complete with the parse-failure code and stop here.
                        completion.complete(BridgeResult.error("-139189", e.getMessage(), null).toJson());
                        return;
                    }

                    if (logger != null)
                    {
                        logger.logDebug("JianMu", "H5调用宿主，service = " + service + "，method = " + method + "，params = " + params);
                    }

                    ServiceHandler handler = services.get(service);
                    if (handler != null)
                    {
                        try
                        {
                            // With needResult the handler owns the completion and may answer from
                            // any thread later; error and not-implemented replies are logged and
                            // reported as in the synchronous path.
                            if (needResult)
                            {
                                final String capturedService = service;
                                final String capturedMethod = method;
                                final String capturedParams = params;

                                JsCallback callback = new JsCallback(service, method, params, reporter)
                                {
                                    @Override
                                    public void reply(String errCode, String errMsg, String errDetail)
                                    {
                                        if (markInvoked())
                                        {
                                            String retValue = BridgeResult.error(errCode, errMsg, errDetail).toJson();
                                            completion.complete(retValue);
                                            reportServiceFailure(errCode, errMsg, errDetail, retValue, capturedService, capturedMethod, capturedParams);
                                        }
                                    }

                                    @Override
                                    public void replyEmpty()
                                    {
                                        if (markInvoked())
                                        {
                                            completion.complete(BridgeResult.notImplementedResult().toJson());
                                            if (logger != null)
                                            {
                                                logger.logWarn("JianMu", "宿主服务调用失败，service = " + capturedService + "，method = " + capturedMethod + "，方法未实现");
                                            }
                                            reportMethodFailure("宿主服务未实现", capturedService, capturedMethod, capturedParams);
                                        }
                                    }

                                    @Override
                                    public void replyWith(String result)
                                    {
                                        if (markInvoked())
                                        {
                                            completion.complete(BridgeResult.success(result).toJson());
                                        }
                                    }
                                };
                                handler.onMethodCall(method, params, callback);
                            }
                            else
                            {
                                // This callback is built without a reporter and its replies are
                                // not routed to completion, so whatever the handler answers does
                                // not reach the page.
                                JsCallback callback = new JsCallback(service, method, params);
                                handler.onMethodCall(method, params, callback);
                                // The page gets a success with a null result once onMethodCall
                                // returns, whatever the handler does afterwards.
                                completion.complete(BridgeResult.success(null).toJson());
                            }
                        }
                        catch (Exception e)
                        {
                            if (logger != null)
                            {
                                logger.logException("JianMu", "宿主服务调用失败，service = " + service + "，method = " + method, e);
                            }
                            if (reporter != null)
                            {
                                reporter.reportException(e);
                            }
                            // Exceptions thrown while onMethodCall runs complete the call with
                            // code -4678 and the exception message.
                            completion.complete(BridgeResult.error("-4678", e.getMessage(), null).toJson());
                        }
                    }
                    else if (channel != null)
                    {
                        // Reached only while the channel still exists; once destroy has run, a
                        // task for an unknown service completes nothing.
                        if (logger != null)
                        {
                            logger.logWarn("JianMu", "宿主服务未注入，service = " + service);
                        }
                        reportMethodFailure("宿主服务未实现", service, method, params);
                        completion.complete(BridgeResult.notImplementedResult().toJson());
                    }
                }
            });
        }

        /**
         * Tells the page a service's version as a decimal string inside a success result, computed
         * on the pool. For example an unknown service gives "-1", a registered handler that does
         * not implement Versioned gives "0", and one that does gives its getVersion value.
         */
        @JavascriptInterface
        public void getVersionAsync(final Object param, final CompletionHandler<String> completion)
        {
            runOnExecutor(new Runnable()
            {
                @Override
                public void run()
                {
                    // destroy may clear these fields meanwhile, so this run reads each once.
                    final HostLogger logger = JsBridge.this.logger;
                    final ExceptionReporter reporter = JsBridge.this.reporter;
                    String service = null;
                    try
                    {
                        String content = param.toString();
                        JSONObject jo = new JSONObject(content);
                        // Only the service field is read; other fields are ignored.
                        service = jo.optString("service");
                    }
                    catch (JSONException e)
                    {
                        if (logger != null)
                        {
                            logger.logException("JianMu", "获取宿主服务版本参数解析失败", e);
                        }
                        if (reporter != null)
                        {
                            reporter.reportException(e);
                        }
                        completion.complete(BridgeResult.error("-139189", e.getMessage(), null).toJson());
                        return;
                    }

                    // Stays -1 only when no handler is registered under the name, which separates
                    // absent services from unversioned ones.
                    int version = -1;
                    ServiceHandler handler = services.get(service);
                    if (handler != null)
                    {
                        if (handler instanceof Versioned)
                        {
                            version = ((Versioned)handler).getVersion();
                        }
                        else
                        {
                            version = 0;
                        }
                    }

                    if (logger != null)
                    {
                        logger.logDebug("JianMu", "H5获取宿主服务版本，service = " + service + "，version = " + version);
                    }
                    completion.complete(BridgeResult.success(Integer.toString(version)).toJson());
                }
            });
        }
    }
}
