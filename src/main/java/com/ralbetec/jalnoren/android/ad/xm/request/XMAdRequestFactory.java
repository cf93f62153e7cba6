/*
 * Fills the body that XMAdHttpClient.requestAds serializes to JSON. The place and size come from
 * the load's parameters and fill; the OS version, model, screen size and network category are read
 * from this device; the IP is taken from the default ad builder.
 */
package com.ralbetec.jalnoren.android.ad.xm.request;

import android.content.Context;
import android.os.Build;

import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.android.util.NetworkUtils;

/**
 * Makes the XM ad request of a load: the fill's app id and place id at XM, the count and size the place
 * asks for, and this device.
 */
public final class XMAdRequestFactory {
    private XMAdRequestFactory() {
    }

    public static XMAdRequestBean createRequestBean(Context context, AdParamBean adParamBean) {
        // The parameters must carry a fill, because its key and place id are read right away.
        AdFillBean fill = adParamBean.getAdFillBean();
        XMAdRequestBean bean = new XMAdRequestBean();
        bean.appId = fill.getFillKey();
        bean.tagId = fill.getFillPlaceID();
        // A count of zero or less asks for one ad, so 0 becomes 1; larger counts pass through
        // unchanged.
        bean.adCount = Math.max(adParamBean.getCount(), 1);
        bean.width = adParamBean.getWidth();
        bean.height = adParamBean.getHeight();
        bean.appName = adParamBean.getAppName();
        bean.os = "android";
        bean.osVersion = Build.VERSION.RELEASE;
        bean.model = Build.MODEL;
        bean.screenWidth = CommonUtil.getCurrentScreenWidth(context);
        bean.screenHeight = CommonUtil.getCurrentScreenHeight(context);
        bean.network = NetworkUtils.getNetworkCategory(context);
        // The IP is whatever the default builder holds at the moment this runs.
        bean.ip = BbAd.Builder.getDefault().getIp();
        return bean;
    }
}
