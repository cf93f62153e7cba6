/*
 * Static helpers over the "abTest" key-value store for an app-guide A/B test, a remembered main
 * tab and a first-launch dialog check. Each method fetches the store and reads or writes one key.
 * isUserJoinAppGuideABTest combines the remote AppGuideConfigBean's AB value with the locally
 * stored close flag. ageDialogABTestCheck reads the launch time that saveFirstLaunchDate writes,
 * so it returns false until that has run.
 */
package com.ralbetec.android.businessconfig.helper;

import android.text.TextUtils;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.util.Logger;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.abtest.AppGuideConfigBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.Calendar;

public class AppABTestGuideHelper {

    //记录上一次显示的主fragment的index
    private static final String SP_KEY_MAIN_FRAGMENT_TAB_SELECTION = "sp_key_main_fragment_tab_selection";

    /**
     * 是否是新用户
     */
    public static boolean isNewUser = false;

    /**
     * 判断是否参与应用攻略AB测试
     */
    public static boolean isUserJoinAppGuideABTest(){
        AppGuideConfigBean appGuideConfigBean = GlobalConfigDataProvider.getInstance().getAppGuideConfig();
        boolean appGuideClose = isAppGuideClose();
        return appGuideConfigBean != null &&
                "A".equals(appGuideConfigBean.getAbValue()) &&
                !appGuideClose;
    }

    /**
     * 保存首次登陆日期
     */
    public static void saveFirstLaunchDate(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        // The value under SP_KEY_SECOND_LAUNCH_TIME is the launch time that ageDialogABTestCheck
        // reads; it is written once and later calls leave it unchanged.
        long firstLaunchTime =  abTestUtil.getLong(SP_KEY_SECOND_LAUNCH_TIME,0L);

        //首次登陆时间已经存在，不需要重复保存
        if(firstLaunchTime != 0){
            return;
        }

        abTestUtil.putLong(SP_KEY_SECOND_LAUNCH_TIME,System.currentTimeMillis());
    }

    public static void setMainFragmentTabSelection(int tabSelectionIndex){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        abTestUtil.putInt(SP_KEY_MAIN_FRAGMENT_TAB_SELECTION,tabSelectionIndex);
    }

    public static int getLastMainFragmentTabSelection(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);
        // Returns 0 when no tab has been saved.
        return abTestUtil.getInt(SP_KEY_MAIN_FRAGMENT_TAB_SELECTION,0);
    }

    /**
     * ”增加底tab攻略展示“展示后不再展示
     */
    private static final String SP_KEY_IS_NEW_USER_APP_GUIDE = "sp_key_is_new_user_app_guide";

    /**
     * Sets a persistent flag that no method here resets, so isAppGuideShowed stays true
     * afterwards.
     */
    public static void showAppGuide(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        abTestUtil.putBoolean(SP_KEY_IS_NEW_USER_APP_GUIDE,true);
    }

    public static boolean isAppGuideShowed(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        return abTestUtil.getBoolean(SP_KEY_IS_NEW_USER_APP_GUIDE,false);
    }


    /**
     * 用户点击了关闭按钮
     */
    private static final String SP_KEY_APP_GUIDE_CLOSE = "sp_key_app_guide_close";

    /**
     * Once set, isUserJoinAppGuideABTest returns false for good, because nothing here clears the
     * flag.
     */
    public static void appGuideClosed(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        abTestUtil.putBoolean(SP_KEY_APP_GUIDE_CLOSE,true);

    }

    public static boolean isAppGuideClose(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        return abTestUtil.getBoolean(SP_KEY_APP_GUIDE_CLOSE,false);
    }

    public static void saveLocalABValue(AppGuideConfigBean appGuideConfigBean){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        // Stores the whole bean as JSON; getLocalABValue turns it back into a bean.
        abTestUtil.putString(SP_KEY_LOCAL_APP_GUIDE_AB, GsonUtils.toJson(appGuideConfigBean));
    }

    public static AppGuideConfigBean getLocalABValue(){
        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        String json = abTestUtil.getString(SP_KEY_LOCAL_APP_GUIDE_AB,"");

        // A missing or empty value yields null, and so does a parse failure after logging.
        if(TextUtils.isEmpty(json)){
            return null;
        }

        try {
            return GsonUtils.fromJson(json,AppGuideConfigBean.class);

        }catch (Exception e){
            Logger.log("getAppGuideConfigBean"," gsonformat failed ");
            e.printStackTrace();
        }

        return null;
    }

    private static final String SP_NAME_AB_TEST = "abTest";

    /**
     * 记录首次登陆时间
     */
    private static final String SP_KEY_SECOND_LAUNCH_TIME = "sp_key_second_launch_time";

    private static final String SP_KEY_LOCAL_APP_GUIDE_AB = "sp_key_local_app_guide_ab";


    /**
     * 判断是否要弹窗
     * 首次登陆当天结束之后才弹窗
     */
    public static boolean ageDialogABTestCheck(){

        long curTime = System.currentTimeMillis();

        KeyValueStore abTestUtil = KeyValueStore.getInstance(SP_NAME_AB_TEST);

        long firstLaunchTime =  abTestUtil.getLong(SP_KEY_SECOND_LAUNCH_TIME,0L);

        if(firstLaunchTime == 0L){
            //首次登陆时间不存在
            return false;
        }


        Calendar firstCal = Calendar.getInstance();

        firstCal.setTimeInMillis(firstLaunchTime);

        Calendar nextDayCal = Calendar.getInstance();

        nextDayCal.setTimeInMillis(firstLaunchTime);
        // The calendar uses the device's default time zone, so "end of day" is local.
        nextDayCal.set(Calendar.HOUR_OF_DAY, 23);
        nextDayCal.set(Calendar.MINUTE, 59);
        nextDayCal.set(Calendar.SECOND, 59);
        nextDayCal.set(Calendar.MILLISECOND, 999);

        long diff = curTime - firstLaunchTime;

        // Comparing now - first with endOfDay - first is the same as checking now > endOfDay.
        return diff > (nextDayCal.getTimeInMillis() - firstLaunchTime);
    }

}
