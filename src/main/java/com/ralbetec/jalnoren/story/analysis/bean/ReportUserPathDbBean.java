/*
 * Stores a ReportUserPathBean in LitePal as a JSON string keyed by code. The constructor builds
 * code by plain string concatenation, so sessionId s1, eventCode e2 and createTime 1000 give
 * s1e21000; toPathBean parses jsonData back through JsonUtils.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import app.keys.JsonUtils;

import org.litepal.crud.DataSupport;

public class ReportUserPathDbBean extends DataSupport {
    private String code;    // 用于标识数据，为sessionId、eventCode和createTime拼接起来
    private String jsonData; // json字符串的数据实体

    public static void deleteFromDb(ReportUserPathBean bean) {

    }

    public static void saveToDb(ReportUserPathBean bean) {

    }

    public ReportUserPathDbBean(ReportUserPathBean bean) {
        this.code = bean.sessionId + bean.eventCode + bean.createTime;
        this.jsonData = JsonUtils.toJson(bean);
    }

    public static ReportUserPathBean toPathBean(ReportUserPathDbBean databaseBean) {
        return JsonUtils.fromJson(databaseBean.jsonData, ReportUserPathBean.class);
    }
}
