package com.ralbetec.jalnoren.android.ad.timer;

import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

/**
 * What a place's timer asks of the presenter: (re)load the ad, preload one, release it, or give up.
 */
public interface TimerCallbackInterface {
    void onTimeOut();

    void initAdManagerInterface(AdParamBean bean);

    void preload(int wattingPid);

    void releaseAdManagerInterface(boolean isFinishTimer);
}
