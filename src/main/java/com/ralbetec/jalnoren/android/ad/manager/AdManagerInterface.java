package com.ralbetec.jalnoren.android.ad.manager;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;

import java.util.List;

/**
 * One ad company's wrapper for one ad type: loads into the param's container and reports to the contract.
 */
public interface AdManagerInterface {
    void init(Context context, AdContract adContract, AdParamBean adParamBean);

    void showView(AdBean adBean, View view);

    void clickView(AdBean adBean, List<View> views);

    void resume();

    void pause();

    void close();

    void release();
}
