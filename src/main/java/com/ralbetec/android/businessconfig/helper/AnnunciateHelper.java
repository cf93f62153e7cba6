/*
 * Decides whether the announcement from GlobalConfigDataProvider should be shown. It keeps
 * per-device state in the "appConfig" store: the last recorded version ID, the show count, the
 * last show time and a dismissed flag. isShow only reads this state and returns true just for a
 * version that differs from the recorded one. isShowAble also updates the count, the timestamp,
 * the version and the dismissed flag, so calling it twice can give different answers.
 * RemoveListener declares the callbacks for the announcement's target actions.
 */
package com.ralbetec.android.businessconfig.helper;

import android.app.Activity;

import common.KeyValueStore;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.annuncation.AnnunciateConfigBean;
import com.ralbetec.android.businessconfig.interfaces.PushListener;

public class AnnunciateHelper {

    private static final String TAG = "AnnunciateHelper";

    /**
     * Callbacks for navigation, removal and download actions; no method of this class invokes
     * them.
     */
    public  interface RemoveListener {
        void go2InnerWeb(String url);

        void go2OutWeb(String url);

        void jumpRemove();

        /**
         * 立刻消除
         */
        void immediatelyRemove();

        void go2DownloadBySystem(Activity activity, String info, String url, AnnunciateHelper.RemoveListener removeListener, boolean isShowDialog, PushListener listener);

        void go2DownloadByMarket(Activity activity, String info, boolean isUpdate, String downloadUrl, String downloadUrl2, RemoveListener removeListener, boolean isShowDialog, PushListener listener);
    }

    /**
     * @return 判断是否显示公告
     */
    public boolean isShow() {
        AnnunciateConfigBean bean = GlobalConfigDataProvider.getInstance().getAnnunciate();
        if (bean == null) {
            return false;
        }

        // A recorded version equal to the bean's means this announcement has already been handled,
        // so it is not shown again; -1 means no version has been recorded yet.
        if (getAnnunciateVer() != -1) {
            if (getAnnunciateVer() == bean.getVerID()) {
                return false;
            }
        }

        // The four codes fall through to one return true, and any other code returns false. A null
        // target code would throw NullPointerException from the String switch.
        switch (bean.getTargetCode()) {
            case "NoAction":

            case "TargertOutURL":

            case "TargertInnerURL":

            case "DownLoad":
                return true;

        }

        return false;

    }

    /**
     * @return 公告是否可显示
     */
    public boolean isShowAble() {

        AnnunciateConfigBean bean = GlobalConfigDataProvider.getInstance().getAnnunciate();

        if (bean == null) {
            return false;
        }


        // Same fall-through as in isShow; any other target code reaches the final return false.
        switch (bean.getTargetCode()) {
            case "NoAction":

            case "TargertOutURL":

            case "TargertInnerURL":

            case "DownLoad":
                // 是同一个公告
                if (getAnnunciateVer() != -1) {
                    if (getAnnunciateVer() == bean.getVerID()) {
                        // 主动关闭公告
                        if (getAnnunciateIsDismiss()) {
                            // Dismissed case, example: config 3, stored count 2, last show 25 h
                            // ago. The count becomes 3, which is not > 3, so the time is reset,
                            // the dismissed flag is cleared and the method returns true. Only 10 h
                            // after the last show it returns false.
                            int annunciateShowTimesConfig = bean.getShowTimes();// 获取初始化设置显示次数
                            if (getAnnunciateShowTimes() > annunciateShowTimesConfig) {
                                return false;
                            }
                            if (System.currentTimeMillis() - getLastShowAnnunciateTime() > 86400000) {
                                // The incremented count is saved even when it then exceeds the
                                // limit and false is returned, so later calls stop at the early
                                // check above.
                                int tmps = getInstance().getAnnunciateShowTimes() + 1;
                                setAnnunciateShowTimes(tmps);// 如果超过一天则累积显示次数加1
                                if (tmps > annunciateShowTimesConfig) {
                                    return false;
                                }
                                setLastShowAnnunciateTime(System.currentTimeMillis());// 并重置显示时间为当前
                                setAnnunciateDismiss(false);
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            // Not dismissed: this returns true even inside the 24-hour window, so
                            // the announcement stays showable until the count passes the limit or
                            // the user dismisses it.
                            int annunciateShowTimesConfig = bean.getShowTimes();// 获取初始化设置显示次数
                            if (getAnnunciateShowTimes() > annunciateShowTimesConfig) {
                                return false;
                            }

                            // 判断是否需要+1
                            if (System.currentTimeMillis() - getLastShowAnnunciateTime() > 86400000) {
                                int times = getInstance().getAnnunciateShowTimes() + 1;
                                setAnnunciateShowTimes(times);

                                if (times > annunciateShowTimesConfig) {
                                    return false;
                                }

                                setLastShowAnnunciateTime(System.currentTimeMillis());
                            }



                            return true;
                        }
                    }
                }

                // 否则展示次数==0则不展示
                if (bean.getShowTimes() == 0) {
                    return false;
                }

                // 获取历史记录如果为空则说明没有展示过。首次展示
                if (getAnnunciateVer() == -1) {
                    setAnnunciateShowTimes(getInstance().getAnnunciateShowTimes() + 1);
                } else {
                    setAnnunciateShowTimes(1);
                }

                setLastShowAnnunciateTime(System.currentTimeMillis());
                // Saving the version makes later calls take the same-version path above.
                setAnnunciateVer(bean.getVerID());
                return true;


        }

        return false;
    }

    private AnnunciateHelper(){}

    /**
     * Holder idiom: the JVM creates INSTANCE during class initialisation on the first getInstance
     * call, which is thread-safe without locking.
     */
    private static class AnnunciateHelperHolder{
        private static final AnnunciateHelper INSTANCE = new AnnunciateHelper();
    }

    public static AnnunciateHelper getInstance(){
        return AnnunciateHelperHolder.INSTANCE;
    }

    /**
     * @return 是否主动关闭了公告
     */
    public boolean getAnnunciateIsDismiss() {
        return KeyValueStore.getInstance(SP_NAME).getBoolean(SP_KEY_ANNUNCIATE_IS_DISMISS,false);
    }

    /**
     * 获取公告已显示次数
     */
    public int getAnnunciateShowTimes() {
        return KeyValueStore.getInstance(SP_NAME).getInt(SP_KEY_ANNUNCIATE_SHOWTIMES,0);
    }

    /**
     * 获取公告版本号
     */
    public int getAnnunciateVer() {
        return KeyValueStore.getInstance(SP_NAME).getInt(SP_KEY_ANNUNCIATE_VER,-1);
    }

    /**
     * 获取公告上一次显示时间戳
     */
    public long getLastShowAnnunciateTime() {
        // The default 0 makes now - last exceed 24 hours when no show has been recorded.
        return KeyValueStore.getInstance(SP_NAME).getLong(SP_KEY_LAST_SHOW_ANNUNCIATE_TIME, 0L);
    }

    /**
     * 设置主动关闭公告
     */
    public void setAnnunciateDismiss(boolean isDismiss) {
        KeyValueStore.getInstance(SP_NAME).putBoolean(SP_KEY_ANNUNCIATE_IS_DISMISS,isDismiss);
    }

    /**
     * 设置公告显示次数
     */
    public void setAnnunciateShowTimes(int showTimes) {
        KeyValueStore.getInstance(SP_NAME).putInt(SP_KEY_ANNUNCIATE_SHOWTIMES,showTimes);
    }

    /**
     * 设置公告版本号
     */
    public  void setAnnunciateVer(int ver) {
        KeyValueStore.getInstance(SP_NAME).putInt(SP_KEY_ANNUNCIATE_VER,ver);
    }

    /**
     * 设置公告上一次显示时间戳
     */
    public void setLastShowAnnunciateTime(long lastTime) {
        KeyValueStore.getInstance(SP_NAME).putLong(SP_KEY_LAST_SHOW_ANNUNCIATE_TIME, lastTime);
    }

    private static final String SP_NAME = "appConfig";

    private static final String SP_KEY_ANNUNCIATE_IS_DISMISS = "sp_key_is_annunciate_dismiss";
    private static final String SP_KEY_ANNUNCIATE_SHOWTIMES = "sp_key_annunciate_show_times";
    private static final String SP_KEY_ANNUNCIATE_VER = "sp_key_annunciate_ver";
    private static final String SP_KEY_LAST_SHOW_ANNUNCIATE_TIME = "sp_key_last_show_annunciate_time";
}
