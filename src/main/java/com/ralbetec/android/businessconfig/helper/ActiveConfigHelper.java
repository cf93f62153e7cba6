/*
 * Caches the campaign config from GlobalConfigDataProvider in the "sp_active_config" key-value
 * store and answers whether that campaign is in effect right now. init copies the icon URL, H5
 * URL, start and end times and the isBuy flag into the store. When the bean is null or empty, init
 * clears the store instead. isActiveConfigEffective and the public getters read only the store, so
 * they reflect whatever the last init wrote. Absent values read back as -1 for the times and
 * isBuy, and as "" for the URLs.
 */
package com.ralbetec.android.businessconfig.helper;

import android.util.Log;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.util.Logger;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.active.ActiveConfigBean;

public class ActiveConfigHelper {

    /**
     * Must stay volatile for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile ActiveConfigHelper instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ActiveConfigHelper getInstance() {
        if(instance == null) {
            synchronized (ActiveConfigHelper.class) {
                if(instance == null) {
                    instance = new ActiveConfigHelper();
                }
            }
        }

        return instance;
    }

    public void init(){
        ActiveConfigBean activeConfigBean = GlobalConfigDataProvider.getInstance().getActiveConfigBean();
        // Clearing on a null or empty bean keeps values from an earlier config from outliving it.
        if(activeConfigBean != null && !activeConfigBean.isEmpty() ){
            setIconUrl(activeConfigBean.getIconurl());
            setH5Url(activeConfigBean.getH5Url());
            setStartTime(activeConfigBean.getStartTime());
            setEndTime(activeConfigBean.getEndTime());
            setIsBuy(activeConfigBean.getIsBuy());
        }else{
            Log.e("ActiveConfigHelper_TEST","clear");
            clear();
        }


    }

    /**
     * Checks run in order: isBuy == 1 gives false, a missing time (-1) gives false, otherwise the
     * result is true only when now lies in [start, end] inclusive. Example: start=1000, end=2000
     * gives true at now=1500 and false at now=2001.
     */
    public boolean isActiveConfigEffective(){

        if(getIsBuy() == 1){
            Logger.debug("ActiveConfigHelper_TEST","不显示国庆活动 isBuy:"+getIsBuy());
            return false;
        }

        // -1 is the getters' default when a key is absent, which is the state after clear().
        if(getStartTime() == -1 || getEndTime() == -1){
            Logger.debug("ActiveConfigHelper_TEST","不显示国庆活动 StartTime:"+getStartTime()+"不显示国庆活动 EndTime:"+getEndTime());
            return false;
        }

        // Stored start and end times are compared with System.currentTimeMillis(), so they must be
        // epoch milliseconds.
        if(getStartTime() <= System.currentTimeMillis() && getEndTime() >= System.currentTimeMillis()){
            Logger.debug("ActiveConfigHelper_TEST","显示国庆活动");
            return true;
        }

        Logger.debug("ActiveConfigHelper_TEST","不显示国庆活动 StartTime:"+getStartTime()+"不显示国庆活动 EndTime:"+getEndTime());


        return false;
    }

    private void clear(){
        KeyValueStore.getInstance(SP_NAME).clear();
    }

    private static final String SP_NAME = "sp_active_config";

    private void setIconUrl(String iconUrl){
        KeyValueStore.getInstance(SP_NAME).putString(SP_KEY_ICON_URL,iconUrl);
    }

    private void setH5Url(String h5Url){
        KeyValueStore.getInstance(SP_NAME).putString(SP_KEY_H5_URL,h5Url);
    }

    private void setStartTime(long startTime){
        KeyValueStore.getInstance(SP_NAME).putLong(SP_KEY_START_TIME,startTime);
    }

    private void setEndTime(long endTime){
        KeyValueStore.getInstance(SP_NAME).putLong(SP_KEY_END_TIME,endTime);
    }

    private void setIsBuy(int isBuy){
        KeyValueStore.getInstance(SP_NAME).putInt(SP_KEY_IS_BUY,isBuy);
    }
    /**
     * Each getter reads the store on every call; nothing is held in fields.
     */
    public Long getEndTime() {
        return KeyValueStore.getInstance(SP_NAME).getLong(SP_KEY_END_TIME, -1L);
    }

    public String getH5Url() {
        return KeyValueStore.getInstance(SP_NAME).getString(SP_KEY_H5_URL, "");
    }

    public String getIconUrl() {
        return KeyValueStore.getInstance(SP_NAME).getString(SP_KEY_ICON_URL, "");
    }

    public int getIsBuy() {
        return KeyValueStore.getInstance(SP_NAME).getInt(SP_KEY_IS_BUY, -1);
    }

    public Long getStartTime() {
        return KeyValueStore.getInstance(SP_NAME).getLong(SP_KEY_START_TIME, -1L);
    }


    private static final String SP_KEY_ICON_URL = "sp_key_ico_url";
    private static final String SP_KEY_H5_URL = "sp_key_h5_url";
    private static final String SP_KEY_START_TIME = "sp_key_start_time";
    private static final String SP_KEY_END_TIME = "sp_key_end_time";
    private static final String SP_KEY_IS_BUY = "sp_key_is_buy";

    private ActiveConfigHelper(){}

}
