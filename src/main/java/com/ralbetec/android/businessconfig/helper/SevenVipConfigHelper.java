/*
 * Reports whether the seven-day membership offer applies. That needs a loaded config, the current
 * System.currentTimeMillis time within its inclusive start and end times, and a successful config
 * request reported by GlobalConfigDataProvider.
 */
package com.ralbetec.android.businessconfig.helper;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.songsevendayvip.SongSevenDayVipConfigBean;

/**
 * 功能描述: 7天会员配置相关检查
 */

public class SevenVipConfigHelper {

    public static boolean isConfigEnable() {
        SongSevenDayVipConfigBean songSevenDayVipConfigBean = GlobalConfigDataProvider
            .getInstance().getSongSevenDayVipConfigBean();
        if (songSevenDayVipConfigBean == null) {
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            // Times are compared directly against System.currentTimeMillis, so the bean's bounds
            // are read as epoch milliseconds; both ends are inclusive.
            if (songSevenDayVipConfigBean.getStartTime() <= currentTime
                && songSevenDayVipConfigBean.getEndTime() >= currentTime) {
                if (GlobalConfigDataProvider.getInstance().isRequestSucceed()) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }
}
