/*
 * Holds a single int flag for whether the study module is open, 0 until set.
 */
package com.ralbetec.android.businessconfig.bean.miconnectingconfig;

/**
 * @desc 学习模块是否开启的配置bean
 */
public class MiConnectingConfig {

    private int isStudyOpen;

    public int getIsStudyOpen() {
        return isStudyOpen;
    }

    public void setIsStudyOpen(int isStudyOpen) {
        this.isStudyOpen = isStudyOpen;
    }
}
