/*
 * Action strings for the distance dialog; both values equal TableScreenConstant's constants of the
 * same names.
 */
package com.ralbetec.android.businessconfig.constant;

public class DistanceDialogConstant {
    public static final String ACTION_DISTANCE_SETTING = "DistanceSetting";
    public static final String ACTION_CLOSE_DIALOG = "CloseDialog";//关闭弹窗
}
