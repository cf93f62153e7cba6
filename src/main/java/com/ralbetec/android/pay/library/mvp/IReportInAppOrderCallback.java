package com.ralbetec.android.pay.library.mvp;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;

/**
 * Told how reporting one in-app order to the pay server ended. isFail is true when the server
 * rejected the order itself (it is dropped), false when it may be reported again later.
 */
public interface IReportInAppOrderCallback {
    void submitFail(boolean isFail, ReportInAppOrderBean reportInAppOrderBean);

    void submitSuccess(ReportInAppOrderBean reportInAppOrderBean);
}
