/*
 * Declares the timer lifecycle for one ad placement: set up from an AdParamBean, start with a
 * container, stop, run the total, refresh, interval and show timers, change visibility, preload,
 * and report the place.
 */
package com.ralbetec.jalnoren.android.ad.timer;

import android.support.annotation.Keep;

import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

@Keep
public interface TimerManagerInterface {


    /**
     * 初始化Timer
     */
    void initAdManagerInterface(AdParamBean adParamBean);

    /**
     * 开始Timer
     */
    void startTimer(Object adContainerObject);

    /**
     * 暂停Timer
     */
    void stopTimer();

    /**
     * 总时间Timer
     */
    void runTotalTimer();

    /**
     * 刷新Timer
     */
    void runRefreshTimer();

    /**
     * 间隔Timer
     */
    void runIntervalTimer();

    /**
     * 显示Timer
     */
    void runShowTimer();

    /**
     * 隐藏
     */
    void setVisibility(int visibility);

    /**
     * 预加载
     */
    void preload(int time);

    /**
     * 广告位置
     *
     * @return 广告位置
     */
    int getPlace();
}
