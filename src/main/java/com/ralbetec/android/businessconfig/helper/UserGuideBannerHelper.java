/*
 * Controls the new-user guide banner. It shows the banner only when the server's guide configs
 * include a banner entry in group "A" and the local banner flag in UserGuideABTestLocalController
 * is still open. It records in the "abTest" store that the banner was shown or its animation
 * played. Those two flags default to false and the shown code only ever sets them to true.
 */
package com.ralbetec.android.businessconfig.helper;

import android.view.View;

import common.KeyValueStore;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.abtest.NewUserGuideConfigBean;

import java.util.List;

/**
 * 新用户引导Banner帮助类
 */
public class UserGuideBannerHelper {

    private static boolean isShowAble() {
        boolean isShowAble=false;
        List<NewUserGuideConfigBean> newUserGuideConfigBeans;
        try {
            // A NullPointerException thrown while fetching the configs is treated as "no config",
            // giving false.
            newUserGuideConfigBeans = GlobalConfigDataProvider.getInstance().getNewUserGuideConfigBeans();
        }catch (NullPointerException e){
            return isShowAble;
        }
        if (newUserGuideConfigBeans != null && newUserGuideConfigBeans.size() > 0) {
            for (NewUserGuideConfigBean i : newUserGuideConfigBeans) {
                //如果type参数中有2，表示存在Banner显示配置
                if (i.getGuideType() == 2 && "A".equals(i.getAbValue())) {
                    isShowAble = true;
                }
            }
        }
        return isShowAble;
    }

    /**
     * 显示用户引导Banner
     */
    public static boolean showUserGuideBanner(View userGuideBannerView) {
        // Uses bannerABTestCheck rather than bannerABTestCheckAndClose, so this call does not
        // close the local flag and the banner keeps showing on later calls.
        boolean isShowAble=isShowAble()&& UserGuideABTestLocalController.bannerABTestCheck();
        if(isShowAble) {
            // userGuideBannerView must not be null. Showing the banner also records it as shown,
            // which isBannerShowed reports from then on.
            userGuideBannerView.setVisibility(View.VISIBLE);
            UserGuideBannerHelper.setBannerShowed();
        }else{
            userGuideBannerView.setVisibility(View.GONE);
        }
        return isShowAble;
    }

    /** banner 动画是否播放过 */
    public static boolean isBannerPlayed() {
        return KeyValueStore.getInstance("abTest").getBoolean( "sp_key_is_new_user_banner_played", false);
    }

    /** banner 是否展示过 */
    public static boolean isBannerShowed() {
        return KeyValueStore.getInstance("abTest").getBoolean("sp_key_is_new_user_banner_showed", false);
    }

    /** banner 动画播放过 */
    public static void setBannerPlayed() {
        KeyValueStore.getInstance("abTest").putBoolean("sp_key_is_new_user_banner_played", true);
    }

    /** 设置banner 是否展示过 */
    public static void setBannerShowed() {
        KeyValueStore.getInstance("abTest").putBoolean("sp_key_is_new_user_banner_showed", true);
    }
}
