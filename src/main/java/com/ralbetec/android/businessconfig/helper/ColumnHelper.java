/*
 * Answers display questions for the home columns, such as whether dynamic effects, bubble tips or
 * red hints should appear, from the column config held by GlobalConfigDataProvider. It persists
 * counters and per-config versions in "sp_name_column_config". Each "is shown" check compares the
 * app version code with the config's inclusive start and end versions. It also compares a stored
 * version with the config's version, so a reminder dismissed for one config version returns when
 * the server sends a new version. The matching setter records that version as reminded.
 */
package com.ralbetec.android.businessconfig.helper;

import common.KeyValueStore;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.column.AnimationConfigBean;
import com.ralbetec.android.businessconfig.bean.column.ColumnConfigBean;
import com.ralbetec.android.businessconfig.bean.miconnectingconfig.MiConnectingConfig;
import com.ralbetec.android.util.AppUtils;

import java.util.List;

public class ColumnHelper {

    private int mGifCount;
    /**
     * Held only in memory, so it is false again each time the process starts; the animation
     * counters below are persisted instead.
     */
    private boolean isShowAni;

    private ColumnHelper() {
    }

    private static ColumnHelper instance;

    public static ColumnHelper getInstance() {
        if (instance == null) {
            synchronized (ColumnHelper.class) {
                if (instance == null) {
                    instance = new ColumnHelper();
                }
            }
        }
        return instance;
    }

    public boolean isShowAni() {
        return isShowAni;
    }

    public void setShowAni(boolean showAni) {
        isShowAni = showAni;
    }

    public int getCustomAniCount() {
        return KeyValueStore.getInstance("sp_name_column_config").getInt("custom_count", 0);
    }

    public void setCustomAniCount(int customCount) {
        KeyValueStore.getInstance("sp_name_column_config").putInt("custom_count", customCount);
    }

    public int getGifAniCount() {
        return KeyValueStore.getInstance("sp_name_column_config").getInt("gif_ani_count", 0);
    }

    public void setGifAniCount(int gifCount) {
        KeyValueStore.getInstance("sp_name_column_config").putInt("gif_ani_count", gifCount);
    }

    public List<ColumnConfigBean> getColumnBeans() {
        return GlobalConfigDataProvider.getInstance().getColumnBeans();
    }

    public boolean isShowBabyStudyAnim() {
        List<ColumnConfigBean> columnConfigBeanList = GlobalConfigDataProvider.getInstance().getColumnBeans();
        // Returns false only for a null or empty column list.
        if (columnConfigBeanList == null || columnConfigBeanList.size() == 0) {
            return false;
        }
        for (ColumnConfigBean columnConfigBean : columnConfigBeanList) {
            String actionCode = columnConfigBean.getColumnActionCode();
            switch (actionCode) {
                case "BabyStudy":
                case "BabyListen":
                case "BabySee":
                    break;
            }
        }
        return true;
    }

    public int getSearchResultTabColumn() {
        // Falls back to 3 when the column setup is not displayable; otherwise isShowAble has
        // already ensured a non-null list of 1 to 5 known columns.
        if (!isShowAble()) {
            return 3;
        }
        int count = 0;
        List<ColumnConfigBean> columnConfigBeanList = getColumnBeans();
        for (ColumnConfigBean columnConfigBean : columnConfigBeanList) {
            String actionCode = columnConfigBean.getColumnActionCode();
            // Counts only the three Baby columns; for columns BabyStudy, H5Url and BabySee the
            // result is 2.
            switch (actionCode) {
                case "BabyStudy":
                    count = count + 1;
                    break;

                case "BabyListen":
                    count = count + 1;
                    break;

                case "BabySee":
                    count = count + 1;
                    break;
            }
        }
        return count;
    }

    public boolean isConnectBabyStudy() {
        List<MiConnectingConfig> miConnectingConfigs = GlobalConfigDataProvider.getInstance().getMiConnectingConfigs();
        // Only the first connecting config is consulted; a null or empty list means not connected.
        return miConnectingConfigs != null && miConnectingConfigs.size() > 0 && miConnectingConfigs.get(0).getIsStudyOpen() == 1;
    }

    public boolean isShowDynamicEffect(AnimationConfigBean animationConfigBean) {
        if (animationConfigBean == null) {
            return false;
        }
        // Both bounds are inclusive: with start 100 and end 120, app versions 100 through 120 show
        // the effect.
        if (animationConfigBean.getStartVerID() <= AppUtils.getAppVersionCode()
                && animationConfigBean.getEndVerID() >= AppUtils.getAppVersionCode()) {
            return true;
        } else {
            return false;
        }
    }

    public void resetCustomCount(AnimationConfigBean animationConfigBean) {
        if (animationConfigBean == null) {
            return;
        }
        int customAniVersion = getCustomAniVersion();
        // With a stored version of 7 and a config version of 8, the stored version becomes 8 and
        // the custom count restarts at 0. When the versions match, the count is kept.
        if (customAniVersion == -1 || customAniVersion != animationConfigBean.getVerID()) {
            setCustomAniVersion(animationConfigBean.getVerID());
            setCustomAniCount(0);
        }
    }

    public int getCustomAniVersion() {
        return KeyValueStore.getInstance("sp_name_column_config").getInt("sp_key_dynamic_effect_custom_ver", -1);
    }

    public void setCustomAniVersion(int verID) {
        KeyValueStore.getInstance("sp_name_column_config").putInt("sp_key_dynamic_effect_custom_ver", verID);
    }

    public void resetGifCount(AnimationConfigBean animationConfigBean) {
        if (animationConfigBean == null) {
            return;
        }
        int gifAniVersion = getGifAniVersion();
        // Works the same way as resetCustomCount, but for the GIF animation version and count.
        if (gifAniVersion == -1 || gifAniVersion != animationConfigBean.getVerID()) {
            setGifAniVersion(animationConfigBean.getVerID());
            setGifAniCount(0);
        }
    }

    public int getGifAniVersion() {
        return KeyValueStore.getInstance("sp_name_column_config").getInt("sp_key_dynamic_effect_gif_ver", -1);
    }

    public void setGifAniVersion(int verID) {
        KeyValueStore.getInstance("sp_name_column_config").putInt("sp_key_dynamic_effect_gif_ver", verID);
    }

    public boolean isShowBubbleTip(ColumnConfigBean columnConfigBean) {
        if (columnConfigBean == null || columnConfigBean.getBubbleConfig() == null) {
            return false;
        }
        // The stored version defaults to 0. A match means the bubble was already dismissed for
        // this config version, so a config whose version is 0 reads as dismissed from the start.
        if (KeyValueStore.getInstance("sp_name_column_config").getInt("bubble_tip_verid_" + columnConfigBean.getColumnActionCode(), 0) == columnConfigBean.getBubbleConfig().getVerID()) {
            return false;
        } else {
            // On a version mismatch the old dismissed flag is removed, so the flag check below
            // reads false and the server's isShowBubble value decides.
            KeyValueStore.getInstance("sp_name_column_config").remove("bubble_tip_" + columnConfigBean.getColumnActionCode());
        }
        if (columnConfigBean.getBubbleConfig().getStartVerID() <= AppUtils.getAppVersionCode()
                && columnConfigBean.getBubbleConfig().getEndVerID() >= AppUtils.getAppVersionCode()) {
            // Consulted after the flag may have been removed above, so this only returns false
            // when that removal has not taken effect.
            if (KeyValueStore.getInstance("sp_name_column_config").getBoolean("bubble_tip_" + columnConfigBean.getColumnActionCode(), false)) {
                return false;
            } else {
                return columnConfigBean.getBubbleConfig().getIsShowBubble() == 1;
            }
        }
        return false;
    }

    public void setBubbleTipReminded(ColumnConfigBean columnConfigBean) {
        if (columnConfigBean == null || columnConfigBean.getBubbleConfig() == null) {
            return;
        }
        // Both the flag and the current config version are written, so isShowBubbleTip returns
        // false until the server sends a different bubble version.
        KeyValueStore.getInstance("sp_name_column_config").putBoolean("bubble_tip_" + columnConfigBean.getColumnActionCode(), true);
        KeyValueStore.getInstance("sp_name_column_config").putInt("bubble_tip_verid_" + columnConfigBean.getColumnActionCode(), columnConfigBean.getBubbleConfig().getVerID());
    }

    public boolean isShowRedHint(ColumnConfigBean columnConfigBean, int level) {
        if (columnConfigBean == null || columnConfigBean.getTipConfig() == null) {
            return false;
        }
        // Level 0 uses the "red_tip_" keys; any other level uses the separate
        // "next_level_red_tip_" keys, so the two levels are dismissed independently.
        if (level == 0) {
            if (KeyValueStore.getInstance("sp_name_column_config").getInt("red_tip_verid_" + columnConfigBean.getColumnActionCode(), 0) == columnConfigBean.getTipConfig().getVerID()) {
                return false;
            } else {
                KeyValueStore.getInstance("sp_name_column_config").remove("red_tip_" + columnConfigBean.getColumnActionCode());
            }
        } else {
            if (KeyValueStore.getInstance("sp_name_column_config").getInt("next_level_red_tip_verid_" + columnConfigBean.getColumnActionCode(), 0) == columnConfigBean.getTipConfig().getVerID()) {
                return false;
            } else {
                KeyValueStore.getInstance("sp_name_column_config").remove("next_level_red_tip_" + columnConfigBean.getColumnActionCode());
            }
        }
        // The version-range check and the server's isShowTip flag apply to both levels alike; only
        // the stored keys differ.
        if (columnConfigBean.getTipConfig().getStartVerID() <= AppUtils.getAppVersionCode()
                && columnConfigBean.getTipConfig().getEndVerID() >= AppUtils.getAppVersionCode()) {
            if (level == 0) {
                if (KeyValueStore.getInstance("sp_name_column_config").getBoolean("red_tip_" + columnConfigBean.getColumnActionCode(), false)) {
                    return false;
                } else {
                    return columnConfigBean.getTipConfig().getIsShowTip() == 1;
                }
            } else {
                if (KeyValueStore.getInstance("sp_name_column_config").getBoolean("next_level_red_tip_" + columnConfigBean.getColumnActionCode(), false)) {
                    return false;
                } else {
                    return columnConfigBean.getTipConfig().getIsShowTip() == 1;
                }
            }
        }
        return false;
    }

    public void setRedHintReminded(ColumnConfigBean columnConfigBean) {
        if (columnConfigBean == null || columnConfigBean.getTipConfig() == null) {
            return;
        }
            // Marks the level-0 red hint as dismissed for the current tip version; the non-zero
            // level is handled by setNextLevelBubbleHideReminded.
            KeyValueStore.getInstance("sp_name_column_config").putBoolean("red_tip_" + columnConfigBean.getColumnActionCode(), true);
            KeyValueStore.getInstance("sp_name_column_config").putInt("red_tip_verid_" + columnConfigBean.getColumnActionCode(), columnConfigBean.getTipConfig().getVerID());
    }

    public void setNextLevelBubbleHideReminded(ColumnConfigBean columnConfigBean) {
        if (columnConfigBean == null || columnConfigBean.getTipConfig() == null) {
            return;
        }
        // Despite the bubble wording, this writes the next-level red-hint keys read by
        // isShowRedHint for any level other than 0.
        KeyValueStore.getInstance("sp_name_column_config").putBoolean("next_level_red_tip_" + columnConfigBean.getColumnActionCode(), true);
        KeyValueStore.getInstance("sp_name_column_config").putInt("next_level_red_tip_verid_" + columnConfigBean.getColumnActionCode(), columnConfigBean.getTipConfig().getVerID());
    }

    public boolean isShowAble() {
        List<ColumnConfigBean> columnConfigBeanList = getColumnBeans();
        // A layout is only displayable with 1 to 5 columns.
        if (columnConfigBeanList == null || columnConfigBeanList.size() < 1
                || columnConfigBeanList.size() > 5) {
            return false;
        }
        for (ColumnConfigBean columnConfigBean : columnConfigBeanList) {
            String actionCode = columnConfigBean.getColumnActionCode();
            switch (actionCode) {
                case "BabyStudy":
                case "BabyListen":
                case "BabySee":
                case "H5Url":
                case "OffLine":
                case "Mine":
                    break;
                default:
                    // Any action code outside the six known ones makes the whole configuration
                    // undisplayable.
                    return false;
            }
        }
        return true;
    }
}
