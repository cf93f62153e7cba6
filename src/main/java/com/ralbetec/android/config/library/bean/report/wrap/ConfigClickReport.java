package com.ralbetec.android.config.library.bean.report.wrap;

/** A click on a config material. */
public class ConfigClickReport extends ConfigReport {
    public ConfigClickReport(String materialId) {
        super(materialId);
    }

    @Override
    public String getAddedAction() {
        return "click";
    }
}
