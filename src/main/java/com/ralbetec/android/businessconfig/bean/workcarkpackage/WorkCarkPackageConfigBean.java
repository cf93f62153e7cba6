/*
 * Holds one integer flag, isShowPackage, which defaults to 0 until set, plus a public TAG string
 * constant.
 */
package com.ralbetec.android.businessconfig.bean.workcarkpackage;

public class WorkCarkPackageConfigBean {
    public static final String TAG = "TipConfig";
    private int isShowPackage;

    public int getIsShowPackage() {
        return isShowPackage;
    }

    public void setIsShowPackage(int isShowPackage) {
        this.isShowPackage = isShowPackage;
    }
}
