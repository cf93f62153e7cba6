/*
 * Dialog type codes and action strings for the table-screen dialogs. The types are plain ints from
 * 0 to 4, and the actions are compared as exact strings.
 */
package com.ralbetec.android.businessconfig.constant;

public class TableScreenConstant {

    /**显示弹窗类型
     * 0，不显示
     * 1，显示普通弹窗
     * 2，显示ABTest弹窗
     * 3，显示距离弹窗
     * 4，显示Target弹窗
     */
    public static final int TYPE_NONE= 0;//弹窗类型-无
    /**
     * These are ints, not an enum, so nothing stops a caller from passing a value outside 0 to 4.
     */
    public static final int TYPE_NORMAL= 1;//弹窗类型-普通
    public static final int TYPE_ABTEST= 2;//弹窗类型-ABTEST
    public static final int TYPE_DISTANCE= 3;//弹窗类型-DISTANCE
    public static final int TYPE_TARGET= 4;//弹窗类型-Target弹窗

    /**
     * Several values repeat other classes' strings. DistanceSetting and CloseDialog match
     * DistanceDialogConstant, and DownLoad, TargertInnerURL and TargertOutURL match
     * AnnunciateConstant, so a value from either class compares equal.
     */
    public static final String ACTION_SLEEP_SETTING = "SleepSetting";//眼睛防护设置
    public static final String ACTION_DISTANCE_SETTING = "DistanceSetting";//距离设置
    public static final String ACTION_CLOSE_DIALOG = "CloseDialog";//关闭弹窗
    public static final String ACTION_TARGET_VIEW = "TargertView";//跳转聚焦页面
    public static final String ACTION_ROUTE_URL = "RouteURL";//跳转专属路由页面
    public static final String ACTION_TARGERT_INNER_URL = "TargertInnerURL";//跳转站内URL
    public static final String ACTION_TARGERT_OUT_URL = "TargertOutURL";//跳转系统浏览器
    public static final String ACTION_PLAY_VIDEO_ALBUM = "PlayVideoAblum";//跳转播放视频
    public static final String ACTION_DOWNLOAD = "DownLoad";//跳转下载页面
    public static final String ACTION_URL_INFO = "UrlInfo";//跳转URL INFO页面
    public static final String ACTION_SPRING_2019 = "Spring2019";//跳转2019春节活动

}
