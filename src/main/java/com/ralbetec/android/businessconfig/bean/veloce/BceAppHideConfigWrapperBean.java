/*
 * Stores hide rules by device series and decides once whether the current device may show the
 * content. Rules go into a map keyed by the lowercased series, or by a shared fallback key when
 * the series is empty. isCanShow checks the rule for the manufacturer first, then the fallback
 * rule, and shows the content when neither exists. showType picks whitelist or blacklist matching
 * on the model from DeviceUtils.getModel. The first answer is cached, so all rules must be added
 * before the first query.
 */
package com.ralbetec.android.businessconfig.bean.veloce;

import android.text.TextUtils;

import com.ralbetec.android.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一亨游戏 隐藏配置
 */
public class BceAppHideConfigWrapperBean {

    private static final String KEY_NULL = "null";

    /**
     * 是否能展示状态
     */
    private boolean isCanShow = true;
    private boolean isCanDirectRetResult = false;

    /**
     * key 不区分大小写
     */
    private Map<String, BceAppHideConfigBean> bceAppHideConfigBeanMap = new HashMap<>(8);

    /**
     * 添加bean
     */
    public void addBceAppHideConfigBean(BceAppHideConfigBean bean){
        // A null bean is ignored without error.
        if(bean == null){
            return;
        }
        if(TextUtils.isEmpty(bean.getDeviceSeries())){
            bceAppHideConfigBeanMap.put(KEY_NULL, bean);
        }else{
            // A second rule for the same series, in any letter case, replaces the first one.
            bceAppHideConfigBeanMap.put(bean.getDeviceSeries().toLowerCase(), bean);
        }
    }

    /**
     * 自动判断是否能展示
     */
    public boolean isCanShow(){
        if(isCanDirectRetResult){
            return isCanShow;
        }
        //手机厂商
        String phoneDeviceSeries = DeviceUtils.getManufacturer().toLowerCase();
        //手机型号
        String phoneModel = DeviceUtils.getModel().toLowerCase();
        if(bceAppHideConfigBeanMap.containsKey(phoneDeviceSeries)){
            BceAppHideConfigBean canShowBean = bceAppHideConfigBeanMap.get(phoneDeviceSeries);
            // Example: "Mi 9, Mi 10" becomes "mi9,mi10", and model "MI10" lowercases to "mi10".
            // That model is found, so showType 1 shows the content and any other value hides it.
            String deviceModelList = canShowBean.getDeviceModelList().toLowerCase().replaceAll("\\s*","");
            if(canShowBean.getShowType() == 1){
                isCanShow = deviceModelList.contains(phoneModel);
            }else{
                isCanShow = !deviceModelList.contains(phoneModel);
            }
        }else if(bceAppHideConfigBeanMap.containsKey(KEY_NULL)){
            BceAppHideConfigBean canShowBean = bceAppHideConfigBeanMap.get(KEY_NULL);
            String deviceModelList = canShowBean.getDeviceModelList().toLowerCase().replaceAll("\\s*","");
            if(canShowBean.getShowType() == 1){
                isCanShow = deviceModelList.contains(phoneModel);
            }else{
                isCanShow = !deviceModelList.contains(phoneModel);
            }
        }else{
            isCanShow = true;
        }
        isCanDirectRetResult = true;
        return isCanShow;
    }
}
