package com.ralbetec.android.config.library.bean.report.wrap;

import com.ralbetec.android.config.library.bean.report.IReportBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Show or click of one config material. Shows and clicks of the same material are merged into
 * one "config_report" event that counts both.
 */
abstract class ConfigReport implements IReportBean {
    private static final String EVENT_NAME = "config_report";

    private final String materialId;

    ConfigReport(String materialId) {
        this.materialId = materialId;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public String getMainKeyValue() {
        return materialId;
    }

    @Override
    public Map<String, String> getInitEventMap() {
        Map<String, String> map = new HashMap<>();
        map.put("materialId", materialId);
        return map;
    }

    @Override
    public String assembleCacheKey() {
        return EVENT_NAME + "_" + materialId;
    }
}
