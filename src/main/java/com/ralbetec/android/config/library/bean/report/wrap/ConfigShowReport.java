package com.ralbetec.android.config.library.bean.report.wrap;

/** A config material shown on screen. */
public class ConfigShowReport extends ConfigReport {
    public ConfigShowReport(String materialId) {
        super(materialId);
    }

    @Override
    public String getAddedAction() {
        return "show";
    }
}
