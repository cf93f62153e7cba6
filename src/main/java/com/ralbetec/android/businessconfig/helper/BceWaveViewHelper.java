/*
 * Stores per-slot "wave" highlight state for the command-management entry in the
 * "sp_bce_appmain_wave_config" key-value store, keyed by recommend type and slot index 1 to 8.
 * initBceWaveViewData reads the server click configs, and when a config's version differs from the
 * stored one it clears that type's click records before saving the new version. It then rewrites
 * which slots should show a wave. isShowWaveView combines both records: a slot shows only while it
 * is configured to show and has not yet been clicked.
 */
package com.ralbetec.android.businessconfig.helper;

import android.util.Log;

import common.KeyValueStore;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.bceclickconfig.BceClickConfig;
import com.ralbetec.android.util.StringUtils;

import java.util.List;

public class BceWaveViewHelper {

    private BceWaveViewHelper() {
    }

    /**
     * Created lazily by getInstance; the class holds no state of its own, since every value lives
     * in the key-value store.
     */
    private static BceWaveViewHelper instance;

    public static BceWaveViewHelper getInstance() {
        if (instance == null) {
            synchronized (BceWaveViewHelper.class) {
                if (instance == null) {
                    instance = new BceWaveViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设置指令管理中心显示动态配置
     */
    private void setBceConfigShowWave(int bceRecommendType, String showindex, boolean isShow) {
        // Slot keys join type and index with an underscore, e.g. type 2 and slot 5 give
        // "sp_key_bce_wave_show2_5"; a missing key reads as false.
        KeyValueStore.getInstance("sp_bce_appmain_wave_config").putBoolean("sp_key_bce_wave_show" + bceRecommendType + "_" + showindex, isShow);
    }

    /**
     * 获取指令管理中心显示动态配置
     */
    private boolean isBceConfigShowWave(int bceRecommendType, int showindex) {
        return KeyValueStore.getInstance("sp_bce_appmain_wave_config").getBoolean("sp_key_bce_wave_show" + bceRecommendType + "_" + showindex, false);
    }

    /**
     * 设置指令管理中心点击动态完成
     */
    public void setBceClickWave(int bceRecommendType, int showindex, boolean isShow) {
        KeyValueStore.getInstance("sp_bce_appmain_wave_config").putBoolean("sp_key_bce_wave_click" + bceRecommendType + "_" + showindex, isShow);
    }

    public void setBceClickWave(String packName, boolean isShow) {
        // Keys by package name use their own "click_" prefix, so clearBceClickState, which only
        // removes numbered slots, leaves these entries in place.
        KeyValueStore.getInstance("sp_bce_appmain_wave_config").putBoolean("sp_key_bce_wave_click_" + packName, isShow);
    }


    /**
     * 获取指令管理中心点击动态完成
     */
    public boolean isBceClickWave(int bceRecommendType, int showindex) {
        return KeyValueStore.getInstance("sp_bce_appmain_wave_config").getBoolean("sp_key_bce_wave_click" + bceRecommendType + "_" + showindex, false);
    }

    public boolean isBceClickWave(String packName) {
        return KeyValueStore.getInstance("sp_bce_appmain_wave_config").getBoolean("sp_key_bce_wave_click_" + packName, false);
    }

    /**
     * 获取指令管理中心的version
     */
    public int getBceClickVer(int bceRecommendType) {
        // Returns -1 when no version has been stored, so the first server version seen always
        // counts as a change in initBceWaveViewData.
        return KeyValueStore.getInstance("sp_bce_appmain_wave_config").getInt("sp_key_bce_click_ver" + bceRecommendType, -1);
    }

    /**
     * 设置指令管理中心的version
     */
    public void setBceClickVer(int version, int bceRecommendType) {
        KeyValueStore.getInstance("sp_bce_appmain_wave_config").putInt("sp_key_bce_click_ver" + bceRecommendType, version);
    }

    public boolean isShowWaveView(int bceRecommendType, int index) {
        return isBceConfigShowWave(bceRecommendType, index)
                && !isBceClickWave(bceRecommendType, index);
    }

    /**
     * 清除指令管理入口某个栏目的所有点击，在版本改变时调用
     */
    public void clearBceClickState(int bceRecommendType) {
        KeyValueStore.getInstance("sp_bce_appmain_wave_config").remove("sp_key_bce_click_ver" + bceRecommendType);
        // Only slots 1 to 8 are cleared, the same range saveBceWaveViewState writes.
        for (int i = 1; i <= 8; i++) {
            if (KeyValueStore.getInstance("sp_bce_appmain_wave_config").contains("sp_key_bce_wave_click" + bceRecommendType + "_" + i)) {
                KeyValueStore.getInstance("sp_bce_appmain_wave_config").remove("sp_key_bce_wave_click" + bceRecommendType + "_" + i);
            }
        }
    }

    public void initBceWaveViewData(int bceRecommendType) {
        List<BceClickConfig> bceClickConfigList = GlobalConfigDataProvider.getInstance().getBceClickConfigList();
        if (bceClickConfigList == null || bceClickConfigList.size() == 0) {
            return;
        }
        // Only configs whose age category equals the requested type are applied; null entries are
        // skipped.
        for (int i = 0; i < bceClickConfigList.size(); i++) {
            BceClickConfig bceClickConfig = bceClickConfigList.get(i);
            if (bceClickConfig == null) {
                continue;
            }
            int recommendType = bceClickConfig.getAgeCategoryID();
            if (recommendType != bceRecommendType) {
                continue;
            }
            int verId = bceClickConfig.getVerID();
            int localVerId = getBceClickVer(recommendType);
            // On a version change, clicks recorded under the old version are dropped, so every
            // configured slot waves again until it is clicked.
            if (localVerId != verId) {
                Log.e("BceWaveViewHelper_TEST", "本地与服务器不相同：" + verId);
                clearBceClickState(recommendType);
                setBceClickVer(verId, recommendType);
            }
            // Show flags are rewritten on every call, whether or not the version changed.
            saveBceWaveViewState(recommendType, bceClickConfig.getShowIndexs());
        }
    }

    public void saveBceWaveViewState(int bceRecommendType, String showIndexs) {
        if (StringUtils.isEmpty(showIndexs)) {
            return;
        }
        // Entries are compared as exact strings, so the list must hold bare digits such as "1,3";
        // an entry like " 3" matches no slot.
        String[] arrayIndexs = showIndexs.split(",");
        for (int i = 1; i <= 8; i++) {
            String index = String.valueOf(i);
            boolean isContain = false;
            for (String arrayIndex : arrayIndexs) {
                if (index.equals(arrayIndex)) {
                    isContain = true;
                    break;
                }
            }
            // For "1,3", slots 1 and 3 are set to true and slots 2 and 4 to 8 are set to false,
            // which clears any slot dropped from the config.
            setBceConfigShowWave(bceRecommendType, index, isContain);
        }
    }
}
