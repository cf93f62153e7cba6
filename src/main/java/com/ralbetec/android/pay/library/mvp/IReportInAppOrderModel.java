package com.ralbetec.android.pay.library.mvp;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;

/**
 * Reports an in-app order to the pay server (debug or release host) and tells the callback.
 */
public interface IReportInAppOrderModel {
    void reportInAppOrder(boolean isDebug, ReportInAppOrderBean reportInAppOrderBean,
                          IReportInAppOrderCallback reportInAppOrderCallback);
}
