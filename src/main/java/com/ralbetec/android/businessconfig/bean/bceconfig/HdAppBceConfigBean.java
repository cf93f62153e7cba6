/*
 * Carries two int show flags, one for the app and one for the Bce part; an unset flag reads as 0
 * and the setters accept any int.
 */
package com.ralbetec.android.businessconfig.bean.bceconfig;

/**
 * @desc 判断App及Bce是否显示的配置对象
 */
public class HdAppBceConfigBean {
    private int isShowApp;
    private int isShowBce;

    public int getIsShowApp() {
        return isShowApp;
    }

    public int getIsShowBce() {
        return isShowBce;
    }

    public void setIsShowApp(int isShowApp) {
        this.isShowApp = isShowApp;
    }

    public void setIsShowBce(int isShowBce) {
        this.isShowBce = isShowBce;
    }
}
