/*
 * Refreshes the browser page through BBBrowserManager. refreshWeb routes the call through the
 * IPCIntercept around advice, and refreshWebOnce limits the local refresh to one per second using
 * the shared static lastRefreshTime.
 */
package com.ralbetec.jalnoren.base.browser;

import androidx.annotation.Keep;

import logging.Logger2;

import com.ralbetec.android.browser.BBBrowserManager;

import annotation.methodinstance.MethodInstanceAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Desc: 刷新bbb页面帮助类
 */
public class BrowserRefreshHelper {

   private static long lastRefreshTime = 0;
    private static final JoinPoint.StaticPart refreshWebPart = new Factory("BrowserRefreshHelper.java", BrowserRefreshHelper.class)
            .makeSJP("method-execution", "9", "refreshWeb", "com.ralbetec.jalnoren.base.browser.BrowserRefreshHelper", "", "", "", "void", 22);

    @MethodInstanceAnnotation
    @Keep
    public static void refreshWeb() {
        Object[] state = {Factory.makeJP(refreshWebPart, null, null)};
        IPCIntercept.aspectOf().around(new BrowserRefreshAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void refreshWebOnce(JoinPoint joinPoint) {
        // 两次刷新时间间隔在一秒内则直接退出
        long timeDiff = System.currentTimeMillis() - lastRefreshTime;
        // Example: with the last refresh at 10,000 ms and now at 10,400 ms the difference is 400,
        // so the call is dropped. A difference of 0 or below, or the first call while
        // lastRefreshTime is still 0, is not dropped.
        if (0 < timeDiff && timeDiff < 1000) {
            Logger2.warn("BrowserRefreshHelper->1秒内多次触发刷新退出>>> timeDiff time: " + timeDiff);
            return;
        }
        // The timestamp is updated only when a refresh actually runs, so dropped calls do not
        // extend the one-second window.
        lastRefreshTime = System.currentTimeMillis();
        BBBrowserManager.protocolRefreshWeb();
        Logger2.debug("BrowserRefreshHelper->刷新>>> : ");
    }

}
