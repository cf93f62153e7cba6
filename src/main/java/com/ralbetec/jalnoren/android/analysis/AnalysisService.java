/*
 * Contract for analytics calls, exposed as an ARouter IProvider so callers can obtain an
 * implementation through the router rather than constructing one. It covers lifecycle hooks, page
 * start and end pairs, and event overloads that differ only in how attributes are supplied.
 */
package com.ralbetec.jalnoren.android.analysis;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface AnalysisService extends IProvider {

    /**
     * Pair each onResume with onPause on the same Context.
     */
    void onResume(Context con);

    void onPause(Context con);

    void onPageStart(String PageName); //PageName 为页面名字

    void onPageEnd(String PageName);   //PageName 为页面名字,与 onPageStart对应

    void umengEvent(Context context, String key); //事件key

    void umengEvent(Context context, String key, String value); //事件key, 参数value

    void umengEvent(Context context, String key, String attributetype, String attributevalue);   //事件key, 参数字典

    /**
     * The int is passed through as the event's numeric value alongside the optional single
     * attribute.
     */
    void umengEvent(Context context, String key, String attributetype, String attributevalue, int duration); //事件key 参数字典,数值

    void umengEvent(Context context, String key, Map<String, String> extras); //事件key 扩展

}
