/*
 * Names announcement actions as exact, case-sensitive strings, so a value such as
 * "TargertInnerURL" must match what it is compared with letter for letter.
 */
package com.ralbetec.android.businessconfig.constant;

public class AnnunciateConstant {
    public static final String ACTION_DOWNLOAD = "DownLoad";
    public static final String ACTION_TARGERT_INNER_URL = "TargertInnerURL";
    public static final String ACTION_TARGERT_OUT_URL = "TargertOutURL";
    public static final String ACTION_NO_ACTION = "NoAction";//无动作
}
