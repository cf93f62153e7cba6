/*
 * Holds a single int flag for showing a guidance point, 0 until set.
 */
package com.ralbetec.android.businessconfig.bean.gestureguidance;

/**
 * @desc 手势引导配置bean
 */
public class GestureGuidanceBean {

    private int isShowPoint;

    public int getIsShowPoint() {
        return isShowPoint;
    }

    public void setIsShowPoint(int isShowPoint) {
        this.isShowPoint = isShowPoint;
    }
}
