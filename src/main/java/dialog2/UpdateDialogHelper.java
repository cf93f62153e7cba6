/*
 * Decides whether the app-update dialog may show, using remote update config and a remind switch
 * stored per target version. The checks run in this order: null config, version-change reset, time
 * window, newer target version, mandatory button, then the stored switch. The first failing check
 * returns false. The class holds no fields, so every instance gives the same answer, and the
 * gray-release helper also consults it, which applies the same reset.
 */
package dialog2;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import common.KeyValueStore;
import logging.Logger2;

/**
 * Description：更新 dialog 弹框校验逻辑
 */
class UpdateDialogHelper {

    public boolean shouldShowUpdateDialog() {
        // check update dialog bean
        UpdateConfigBean updateDialogBean = BBConfig.getInstance().getUpdateConfig();
        if (updateDialogBean == null) {
            Logger2.log("UpdateDialogHelper", " [showUpdateDialog] update dialog bean is null");
            return false;
        }
        // reset remind switch value when target version changes
        if (updateDialogBean.getTargetUpdateVersion() != KeyValueStore.getInstance("appGlobalConfig").getInt("SoftUpdateRemindVer", 0)) {
            KeyValueStore.getInstance("appGlobalConfig").putInt("SoftUpdateRemindVer", updateDialogBean.getTargetUpdateVersion());
            KeyValueStore.getInstance("appGlobalConfig").putBoolean("SoftUpdateIsRemind", true);
        }
        // check update dialog time
        if (!TimeUtils.compareTimeCurrentStamp(updateDialogBean.getStartTime(), updateDialogBean.getEndTime())) {
            Logger2.log("UpdateDialogHelper", " [showUpdateDialog] update dialog time is out ");
            return false;
        }
        // check update dialog version
        if (updateDialogBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger2.log("UpdateDialogHelper", " [showUpdateDialog] update dialog version is little ");
            return false;
        }
        // check mandatory update function
        for (ServerButtonBean serverButtonBean : updateDialogBean.getButtonList()) {
            // A shown mandatory button returns true whatever the remind switch says.
            if ("MandatoryUpdate".equals(serverButtonBean.getActionCode()) && serverButtonBean.getIsShow() == 1) {
                Logger2.log("UpdateDialogHelper", " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }
        // check remind switch
        return KeyValueStore.getInstance("appGlobalConfig").getBoolean("SoftUpdateIsRemind", true);
    }

}
