/*
 * Static facade with no state of its own: each public method forwards its arguments unchanged to
 * one static method of an outside class and returns that result as is. init sets the
 * PlaybackController debug flag from the config, then passes context and config to
 * AudioDownloader.init. initAfterAgreePrivacy is a second, separate entry into AudioDownloader.
 * Every other method is a one-line pass-through to DeviceRepository, so how it handles null
 * arguments, failures and threads is whatever DeviceRepository does.
 */
package com.ralbetec.jalnoren.safe;

import android.content.Context;

import safety.AudioDownloader;
import safety.DeviceRepository;
import safety.PlaybackController;

public class JalnoRenSafe {
    /**
     * The debug flag is set before AudioDownloader.init runs, so init already sees it; safeConfig
     * must not be null, since isDebug is called on it directly.
     */
    public static void init(Context context, SafeConfig safeConfig) {
        PlaybackController.setDebug(safeConfig.isDebug());
        AudioDownloader.init(context, safeConfig);
    }

    public static void initAfterAgreePrivacy(Context context) {
        AudioDownloader.initAfterAgreePrivacy(context);
    }

    /**
     * 是否正在调试
     *
     * @return true 正在调试
     */
    public static boolean checkIsDebug(Context context) {
        return DeviceRepository.isDebug(context);
    }

    /**
     * 检查端口是否被占用
     */
    public static boolean checkIsPortUsing(String ip, int port) {
        return DeviceRepository.isPortUsing(ip, port);
    }

    /**
     * 是否正在充电
     */
    public static boolean checkIsCharging(Context context) {
        return DeviceRepository.isCharging(context);
    }


    /**
     * 是否模拟器
     *
     * @return 是否模拟器
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback emulatorCheckCallback) {
        // The callback is handed over untouched; DeviceRepository decides whether it fires, and
        // whether that happens before or after the boolean is returned.
        return DeviceRepository.isRunningInEmulator(context, emulatorCheckCallback);
    }

    /**
     * 检测是否是Root机
     *
     * @return true - root机
     */
    public static boolean checkIsRoot() {
        return DeviceRepository.isRoot();
    }

    /**
     * Unlike the other check methods this returns a String, passed back unchanged.
     */
    public static String checkSignature(Context context) {
        return DeviceRepository.getSignature(context);
    }

    public static boolean checkIsBeingTracedByJava() {
        return DeviceRepository.isBeingTracedByJava();
    }

    public static boolean checkIsRunningInVirtualApk(String pluginPkgName, VirtualCheckCallback callback) {
        return DeviceRepository.isRunningInVirtualApk(pluginPkgName, callback);
    }

    /**
     * 是否已加载so库
     *
     * @return true 加载了
     */
    public static boolean checkHasLoadSO(String libName) {
        return DeviceRepository.hasLoadedSo(libName);
    }

    /**
     * 判断 Xposed是否存在，但不处理
     *
     * @return true 存在Xposed
     */
    public static boolean checkIsXposedExist() {
        return DeviceRepository.isXposedExist();
    }

    /**
     * 判断 Xposed是否存在，并且关闭它
     *
     * @return true 存在Xposed, 并且关闭成功
     */
    public static boolean checkXposedExistAndDisableIt() {
        return DeviceRepository.disableXposed();
    }

    public static boolean hasPermission(Context context, String permission) {
        return DeviceRepository.hasPermission(context, permission);
    }

    /**
     * The three last-modified getters each return DeviceRepository's long unchanged; its unit and
     * the value for a missing result are set there.
     */
    public static long getAliLastModified(Context context) {
        return DeviceRepository.getAliLastModified(context);
    }

    public static long getWxLastModified(Context context) {
        return DeviceRepository.getWxLastModified(context);
    }

    public static long getQQLastModified(Context context) {
        return DeviceRepository.getQQLastModified(context);
    }

    /**
     * 获取系统屏幕亮度
     */
    public static int getBrightness(Context context) {
        return DeviceRepository.getBrightness(context);
    }

    public static int getBatteryLevel(Context context) {
        return DeviceRepository.getBatteryLevel(context);
    }

    public static boolean hasSimCard(Context context) {
        return DeviceRepository.hasSimCard(context);
    }
}
