package com.ralbetec.android.analysis.mode;

/**
 * Names the analytics module an event is sent through ("analysis_aiolos", "analysis_sharjah",
 * "analysis_umeng"); an empty name gives the Aiolos module, which every event goes through.
 */
public final class AnalysisModuleTypeMode {
    public static final String MODULE_AIOLOS = "analysis_aiolos";

    private AnalysisModuleTypeMode() {
    }

    public static String distributeModule(String moduleName) {
        return moduleName == null || moduleName.isEmpty() ? MODULE_AIOLOS : moduleName;
    }
}
