/*
 * Decides whether the gray-release dialog may show by combining remote gray-release config with
 * flags and counters kept in the appGlobalConfig key-value store. An update dialog that would show
 * suppresses it. A percentage draw, taken once per target version, decides whether this install is
 * in the gray group, and its outcome is stored so later checks repeat it. Stored remind state
 * resets whenever the configured target version changes. DialogManager calls increaseRemindTimes
 * after each show, so notifyCount can cap how often the dialog appears.
 */
package dialog2;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import common.KeyValueStore;
import logging.Logger2;

import java.util.Random;

/**
 * Description：灰度更新弹框校验逻辑
 */
class GrayReleaseDialogHelper {

    /**
     * May be null; shouldShowGrayDialog then creates one on demand.
     */
    private UpdateDialogHelper updateHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateHelper) {
        this.updateHelper = updateHelper;
    }

    /**
     * Returns true to block the dialog. For example, with showPersent 30 the first call draws and
     * stores "show" with a 30% chance. Every later call returns the stored outcome without drawing
     * again, until a target version change clears grayReleasePercent.
     */
    private boolean calculateGrayDialog(GrayReleaseConfigBean grayReleaseConfigBean) {
        // check whether has calculate percent
        if (KeyValueStore.getInstance("appGlobalConfig").getBoolean("grayReleasePercent", false)) {
            // check percent calculate value
            if (KeyValueStore.getInstance("appGlobalConfig").getBoolean("grayReleasePercentValue", true)) {
                Logger2.log("GrayReleaseDialogHelper", " [calculateGrayDialog] has calculate percent value show");
                return false;
            } else {
                Logger2.log("GrayReleaseDialogHelper", " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        }
        // first calculate percent
        if (isShowByPercent(grayReleaseConfigBean.getShowPersent())) {
            Logger2.log("GrayReleaseDialogHelper", " [calculateGrayDialog] random number is low persent ");
            // Both flags are written so the draw is not repeated for this target version.
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", true);
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
            return false;
        } else {
            Logger2.log("GrayReleaseDialogHelper", " [calculateGrayDialog] random number is big persent ");
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", true);
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", false);
            return true;
        }
    }

    /**
     * 计算该次是否需要显示，需要的话返回true,
     * 计算公式，本次产生的随机数<缓存的百分比数目，则显示
     *
     * @return true应该显示，false应该不显示
     */
    public static boolean isShowByPercent(int localPersent) {
        Random random = new Random();
        // n2 ranges from 0 to 99. A percent of 30 shows for 30 of the 100 values, 100 or more
        // always shows, and 0 or a negative value never shows.
        int n2 = Math.abs(random.nextInt(100));
        Logger2.log("isShowByPercent", " n2 = " + n2);
        return n2 < localPersent;
    }

    public boolean shouldShowGrayDialog() {
        GrayReleaseConfigBean grayReleaseConfigBean = BBConfig.getInstance().getGrayReleaseConfig();
        if (grayReleaseConfigBean == null) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog bean is null ");
            return false;
        }
        if (updateHelper == null) {
            updateHelper = new UpdateDialogHelper();
        }
        // update dialog takes precedence over gray dialog
        if (updateHelper.shouldShowUpdateDialog()) {
            return false;
        }
        // reset remind switch value and count when target version changes
        if (grayReleaseConfigBean.getTargetUpdateVersion() != KeyValueStore.getInstance("appGlobalConfig").getInt("grayReleaseRemindVer", 0)) {
            // This reset runs before the time and version checks, so even a config outside its
            // window clears the count, turns reminding back on and forgets the draw.
            KeyValueStore.getInstance("appGlobalConfig").putInt("grayReleaseRemindVer", grayReleaseConfigBean.getTargetUpdateVersion());
            KeyValueStore.getInstance("appGlobalConfig").putInt("grayReleaseRemindTimes", 0);
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleaseIsRemind", true);
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", false);
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
        }
        // check time
        if (!TimeUtils.compareTimeCurrentStamp(grayReleaseConfigBean.getStartTime(), grayReleaseConfigBean.getEndTime())) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog time is out ");
            return false;
        }
        // check the update version code
        if (grayReleaseConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog version is little ");
            return false;
        }
        // calculate dialog show percent
        if (calculateGrayDialog(grayReleaseConfigBean)) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] calculate dialog percent is no allow");
            return false;
        }
        // check mandatory update function
        for (ServerButtonBean serverButtonBean : grayReleaseConfigBean.getButtonList()) {
            // A shown MandatoryUpdate button skips the remind switch and the count, so a mandatory
            // gray dialog passes on every check that gets this far.
            if ("MandatoryUpdate".equals(serverButtonBean.getActionCode()) && serverButtonBean.getIsShow() == 1) {
                Logger2.log("GrayReleaseDialogHelper", " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }
        // check if set not remind = false
        if (!KeyValueStore.getInstance("appGlobalConfig").getBoolean("grayReleaseIsRemind", false)) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] has set no remind ");
            return false;
        }
        // check count
        if (KeyValueStore.getInstance("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) >= grayReleaseConfigBean.getNotifyCount()) {
            Logger2.log("GrayReleaseDialogHelper", " [showGrayDialog] dialog remind count has limited ");
            return false;
        }
        return true;
    }

    protected void increaseRemindTimes() {
        // Reads, increments and writes back the stored count, which is reset to 0 when the target
        // version changes.
        KeyValueStore.getInstance("appGlobalConfig").putInt("grayReleaseRemindTimes", KeyValueStore.getInstance("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) + 1);
    }

}
