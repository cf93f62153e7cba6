/*
 * Keeps a singleton cache of app install state in two maps. The constructor calls init, which
 * records for each of seven market package names whether PackageUtil finds it installed. The other
 * map caches PackageInfo by package name and is filled on demand by getPackageInfoByCache and
 * isCheckPackageInstalled, or directly by addAppInfo, and removeAppInfo drops entries. The
 * isCanTurn* and has* queries read only the market map, and isUpdate reads only the PackageInfo
 * cache, so their answers depend on what earlier calls stored.
 */
package com.ralbetec.android.modulebase.library.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import ao.o_2;

import com.ralbetec.android.base.AppContextHolder;

import io.reactivex.l_2;

import java.util.HashMap;
import java.util.Map;

public class AppInfoHelper {
    private static class AppInfoHelperHolder{
        static final AppInfoHelper instance = new AppInfoHelper();
    }

    public static final String MARKET_TENCENT = "com.tencent.android.qqdownloader";
    public static final String MARKET_360 = "com.qihoo.appstore";
    public static final String MARKET_BAIDU = "com.baidu.appsearch";
    public static final String MARKET_PP = "com.pp.assistant";
    public static final String MARKET_WANDOUJIA = "com.wandoujia.phoenix2";
    public static final String MARKET_SAMSUNG = "com.sec.android.app.samsungapps";
    public static final String MARKET_OPPO_OLD = "com.oppo.market";

    /**
     * Keys are only the seven MARKET_* names written in init; add/removeMarketPackage change
     * values but never add keys.
     */
    private Map<String,Boolean> marketMap = new HashMap<>();//市场包名列表
    /**
     * A null result is never stored by the public methods, so a package that is not installed is
     * looked up again on every call.
     */
    private HashMap<String,PackageInfo> packageInfoHashMap = new HashMap<>();//已安装应用包名和对应包的信息列表

    private void init(){
        l_2.just(marketMap)
            .map(new o_2<Map<String, Boolean>, Object>() {
                @Override
                public Object apply(Map<String, Boolean> stringBooleanMap) throws Exception {
                    marketMap.put(MARKET_TENCENT,PackageUtil.getPackageInfo(MARKET_TENCENT) != null);
                    marketMap.put(MARKET_360,PackageUtil.getPackageInfo(MARKET_360) != null);
                    marketMap.put(MARKET_BAIDU,PackageUtil.getPackageInfo(MARKET_BAIDU) != null);
                    marketMap.put(MARKET_PP,PackageUtil.getPackageInfo(MARKET_PP) != null);
                    marketMap.put(MARKET_WANDOUJIA,PackageUtil.getPackageInfo(MARKET_WANDOUJIA) != null);
                    marketMap.put(MARKET_SAMSUNG,PackageUtil.getPackageInfo(MARKET_SAMSUNG) != null);
                    marketMap.put(MARKET_OPPO_OLD,PackageUtil.getPackageInfo(MARKET_OPPO_OLD) != null);
                    // The mapped value is not used; the work of this step is the writes to
                    // marketMap above.
                    return "null";
                }
            }).subscribe();
    }

    /**
     * Adds each local package not already cached; unlike addAppInfo it stores the lookup result
     * even when it is null.
     */
    private void initJalnorenPackage(){
        for(String packageName : PackageUtil.getJalnorenLocalAppPackage(AppContextHolder.getContext())){
            PackageInfo isExitPackageInfo = packageInfoHashMap.get(packageName);
            if(isExitPackageInfo == null){//不存在则添加
                PackageInfo packageInfo = PackageUtil.getPackageInfo(packageName);
                packageInfoHashMap.put(packageName,packageInfo);
            }
        }
    }

    public void addAppInfo(String packageName){
        PackageInfo packageInfo = PackageUtil.getPackageInfo(packageName);
        if(packageInfo != null){
            packageInfoHashMap.put(packageName,packageInfo);
        }
    }

    /**
     * Only flips an existing market key to true; any other package name is ignored, since get
     * returns null for unknown keys.
     */
    public void addMarketPackage(String packageName){
        if(marketMap.get(packageName) != null){
            marketMap.put(packageName,true);
        }
    }

    /**
     * 获取本地已存在包的信息：通过缓存获取
     */
    public PackageInfo getPackageInfoByCache(String packageName){
        // Cache first, then a live lookup whose non-null result is stored for later calls.
        PackageInfo targetPackageInfo = packageInfoHashMap.get(packageName);
        if(targetPackageInfo == null){
            targetPackageInfo = PackageUtil.getPackageInfo(packageName);
            if(targetPackageInfo != null){
                packageInfoHashMap.put(packageName,targetPackageInfo);
            }
        }
        return targetPackageInfo;
    }

    /**
     * Returns false when the given package name contains the 360 market name, and otherwise
     * whether that market was recorded as installed (false if no entry). For example
     * "com.qihoo.appstore" gives false, while "com.example.app" gives true only when the market is
     * recorded as installed. The other isCanTurn* methods follow the same rule for their own
     * market.
     */
    public boolean isCanTurn360(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return marketMap.get(MARKET_360) != null ? marketMap.get(MARKET_360) : false;
        }else{
            if(packageName.contains(MARKET_360)){
                return false;
            }else{
                return marketMap.get(MARKET_360) != null ? marketMap.get(MARKET_360) : false;
            }
        }
    }

    public boolean isCanTurnBaidu(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return marketMap.get(MARKET_BAIDU) != null ? marketMap.get(MARKET_BAIDU) : false;
        }else{
            if(packageName.contains(MARKET_BAIDU)){
                return false;
            }else{
                return marketMap.get(MARKET_BAIDU) != null ? marketMap.get(MARKET_BAIDU) : false;
            }
        }
    }

    public boolean isCanTurnPP(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return marketMap.get(MARKET_PP) != null ? marketMap.get(MARKET_PP) : false;
        }else{
            if(packageName.contains(MARKET_PP)){
                return false;
            }else{
                return marketMap.get(MARKET_PP) != null ? marketMap.get(MARKET_PP) : false;
            }
        }
    }

    public boolean isCanTurnTencent(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return marketMap.get(MARKET_TENCENT) != null ? marketMap.get(MARKET_TENCENT) : false;
        }else{
            if(packageName.contains(MARKET_TENCENT)){
                return false;
            }else{
                return marketMap.get(MARKET_TENCENT) != null ? marketMap.get(MARKET_TENCENT) : false;
            }
        }
    }

    public boolean isCanTurnWandoujia(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return marketMap.get(MARKET_WANDOUJIA) != null ? marketMap.get(MARKET_WANDOUJIA) : false;
        }else{
            if(packageName.contains(MARKET_WANDOUJIA)){
                return false;
            }else{
                return marketMap.get(MARKET_WANDOUJIA) != null ? marketMap.get(MARKET_WANDOUJIA) : false;
            }
        }
    }

    /**
     * 判断包是否安装，通过值进行缓存判断
     */
    public boolean isCheckPackageInstalled(String packageName){
        PackageInfo targetExitPackageInfo = packageInfoHashMap.get(packageName);
        if(targetExitPackageInfo == null){
            targetExitPackageInfo = PackageUtil.getPackageInfo(packageName);
            if(targetExitPackageInfo != null){
                packageInfoHashMap.put(packageName,targetExitPackageInfo);
            }
        }
        return targetExitPackageInfo != null;
    }

    /**
     * 判断包是否可以更新，通过缓存中的包信息判断
     */
    public boolean isUpdate(String packageName, int appVersionCode){
        // Uses only the cache, so an installed package that was never cached reports false. With a
        // cached versionCode of 10, appVersionCode 12 gives true and 10 gives false.
        if(packageInfoHashMap.get(packageName) == null){
            return false;
        }else {
            return packageInfoHashMap.get(packageName).versionCode < appVersionCode;
        }
    }

    public void removeAppInfo(String packageName){
        try{
            packageInfoHashMap.remove(packageName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * As with addMarketPackage, only known market keys are changed, here to false.
     */
    public void removeMarketPackage(String packageName){
        if(marketMap.get(packageName) != null){
            marketMap.put(packageName,false);
        }
    }

    private AppInfoHelper() {
        init();
    }

    public static AppInfoHelper getInstance(){
        return AppInfoHelperHolder.instance;
    }

    public boolean hasOppoOld(){
        // A missing entry counts as not installed.
        return marketMap.get(MARKET_OPPO_OLD) == null ? false : marketMap.get(MARKET_OPPO_OLD);
    }

    public boolean hasSamsung(){
        return marketMap.get(MARKET_SAMSUNG) == null ? false : marketMap.get(MARKET_SAMSUNG);
    }

}
