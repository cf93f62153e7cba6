/*
 * Groups two small switch beans into one config object: bceAppOpenConfig as a SwitchBean and
 * searchBceApp as a SearchBceAppBean, each null until its setter runs.
 */
package com.ralbetec.android.businessconfig.bean.tinyswitchconfig;

/**
 * 配置小开关总数据
 */
public class TinySwitchConfig {

    /**
     * 启动一亨游戏后台开关
     */
    private SwitchBean bceAppOpenConfig;

    /**
     * 是否支持搜索出一亨游戏
     */
    private SearchBceAppBean searchBceApp;

    /**
     * Returns null when nothing was set, so callers must check before reading its fields.
     */
    public SwitchBean getBceAppOpenConfig() {
        return bceAppOpenConfig;
    }

    public SearchBceAppBean getSearchBceApp() {
        return searchBceApp;
    }

    public void setBceAppOpenConfig(SwitchBean bceAppOpenConfig) {
        this.bceAppOpenConfig = bceAppOpenConfig;
    }

    public void setSearchBceApp(SearchBceAppBean searchBceApp) {
        this.searchBceApp = searchBceApp;
    }
}
