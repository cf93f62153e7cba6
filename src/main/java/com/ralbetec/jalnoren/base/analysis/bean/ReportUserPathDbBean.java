/*
 * Stores a ReportUserPathBean as JSON together with a key, and rebuilds the bean from that JSON.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * Description: 上报路线数据入库实体
 * <p>
 */
public class ReportUserPathDbBean extends BaseBean {
    private String code;
    private String jsonData;

    public ReportUserPathDbBean(ReportUserPathBean bean) {
        // The key joins session id, event code and time without separators, so s1, E2 and 100 give
        // s1E2100.
        this.code = bean.sessionId + bean.eventCode + bean.createTime;
        this.jsonData = JsonUtils.toJson(bean);
    }

    public static ReportUserPathBean toPathBean(ReportUserPathDbBean dbBean) {
        return JsonUtils.fromJson(dbBean.jsonData, ReportUserPathBean.class);
    }
}
