/*
 * Preference file "privaceAlert" and the keys stored in it. The keys are matched as exact strings,
 * and isFirstShow and isShowed are kept as two separate entries.
 */
package com.ralbetec.android.businessconfig.constant;

public class PrivaceAlertConstant {
    public static final String PRIVACE_ALERT_SP_NAME = "privaceAlert";
    public static final String PRIVACE_ALERT_ISH5FILEAVAILABLE = "isH5FileAvailable";
    public static final String PRIVACE_ALERT_PRIVACYVER = "privacyVer";
    public static final String PRIVACE_ALERT_ISFIRSTSHOW = "isFirstShow";
    public static final String PRIVACE_ALERT_ISSHOWED = "isShowed";//隐私政策框是不是已经显示过了
}
