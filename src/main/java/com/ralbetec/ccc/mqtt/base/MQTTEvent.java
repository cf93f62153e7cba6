/*
 * Holds the string event IDs carried in EventObject.eventID, grouped into event notifications,
 * device management and playback management. Comparisons see the string value, not the constant
 * name. For example, DEVICE_GET_FILE_LIST carries "DEVICE_MEMORY", and the INFO constants drop the
 * underscore before INFO. DEVICE_VOLUME_CHANGE and DEVICE_VOLUME_CONTROL share the value
 * "DEVICE_VOLUME_CONTROL", so an event with that ID matches both constants and the two cannot be
 * told apart by value.
 */
package com.ralbetec.ccc.mqtt.base;

import androidx.annotation.Keep;

/**
 * 事件ID常量
 */
@Keep
public class MQTTEvent {

    /********* 事件通知 */
    // 设备状态
    public static final String EVENT_DEVICE_STATE                 = "EVENT_DEVICE_STATE";
    // 任务状态
    public static final String EVENT_TASK_STATE                   = "EVENT_TASK_STATE";
    // 下载进度
    public static final String EVENT_DOWNLOAD_PROGRESS            = "EVENT_DOWNLOAD_PROGRESS";

    //// 下载进度通知
    public static final String CTR_DOWNLOAD_PROGRESSNOTIFICATION = "CTR_DOWNLOAD_PROGRESSNOTIFICATION";

    /******* 设备管理 */

    public static final String DEVICE_STARTUP             = "DEVICE_STARTUP";// 设备开机
    /**
     * DEVICE_STARTUP and DEVICE_SHUTDOWN form the power-cycle pair, and each value is identical to
     * its constant name.
     */
    public static final String DEVICE_SHUTDOWN            = "DEVICE_SHUTDOWN";// 设备关机
    // 设备激活
    public static final String DEVICE_ACTIVE              = "DEVICE_ACTIVE";
    //获取设备信息
    public static final String DEVICE_GET_DEVICE_INFO     = "DEVICE_GET_DEVICEINFO";
    // 设备信息
    public static final String DEVICE_DEVICE_INFO         = "DEVICE_DEVICEINFO";
    // 设备在线状态
    public static final String DEVICE_ONLINE_STATUS       = "DEVICE_ONLINE_STATUS";

    // 设备重置
    public static final String DEVICE_RESET               = "DEVICE_RESET";
    // 设备固件升级
    public static final String DEVICE_UPDATE              = "DEVICE_UPDATE";
    // 设备电源状态变化
    public static final String DEVICE_POWER_CHANGED       = "DEVICE_POWER_CHANGED";
    // 设备电源控制
    public static final String DEVICE_POWER_CONTROL       = "DEVICE_POWER_CONTROL";

    //// 设备管理 内存信息
    public static final String DEVICE_GET_FILE_LIST       = "DEVICE_MEMORY";

    //// 设备管理 wifi 变化
    public static final String DEVICE_WIFI_CHANGED        = "DEVICE_WIFI_CHANGED";

    //// 设备管理 音量变化
    public static final String DEVICE_VOLUME_CHANGE       = "DEVICE_VOLUME_CONTROL";

    ////获取书籍列表
    public static final String GET_BOOK_LIST              = "GET_BOOK_LIST";
    ////删除书籍
    public static final String DEVICE_DELETE_FILE         = "DEVICE_DELETE_FILE";
    ////清除全部数据
    public static final String DEVICE_CLEAR_DATA          = "DEVICE_CLEAR_DATA";

    /******* 播放管理 */
    // 播放状态信息推送
    public static final String DEVICE_PLAY_INFO           = "DEVICE_PLAYINFO";
    ////获取播放状态信息
    public static final String DEVICE_GET_PLAY_INFO       = "DEVICE_GET_PLAYINFO";
    // 播放管理控制
    public static final String DEVICE_PLAY_CONTROL        = "DEVICE_PLAY_CONTROL";
    // 音量管理控制
    public static final String DEVICE_VOLUME_CONTROL      = "DEVICE_VOLUME_CONTROL";

    /**
     * Private and empty so the class is never instantiated and serves only as a holder of static
     * constants.
     */
    private MQTTEvent() {

    }
}
