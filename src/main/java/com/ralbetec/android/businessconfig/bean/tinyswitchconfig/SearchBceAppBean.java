/*
 * Carries one int flag, isSearchBce, which TinySwitchConfig nests as its searchBceApp switch.
 */
package com.ralbetec.android.businessconfig.bean.tinyswitchconfig;

public class SearchBceAppBean {

    /**
     * 是否支持搜索出一亨游戏
     */
    private int isSearchBce;

    public int getIsSearchBce() {
        return isSearchBce;
    }

    public void setIsSearchBce(int isSearchBce) {
        this.isSearchBce = isSearchBce;
    }
}
