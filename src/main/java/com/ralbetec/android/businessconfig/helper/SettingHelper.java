/*
 * Decides whether to add a red dot and a server-supplied bubble icon beside a settings view, and
 * adds them to a RelativeLayout. It uses the setting config from GlobalConfigDataProvider and
 * state stored in "appConfig". Each indicator shows only when the server enables it and the app
 * version code falls inside its inclusive range. It also stays hidden if the user dismissed it for
 * the same config version. The dot and the bubble share one dismissed flag, so
 * cancelBubbleOrRedTip, through cancelTipNextTimes, suppresses both until either config version
 * changes. Callers keep the returned holder so they can remove the views later.
 */
package com.ralbetec.android.businessconfig.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.KeyValueStore;

import com.bumptech.glide.Glide;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.base.R;
import com.ralbetec.android.businessconfig.bean.settingconfig.SettingConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.DensityUtils;

public class SettingHelper {

    private SettingHelper() {
    }

    public static SettingHelper getInstance() {
        return DistanceDialogHelperHolder.INSTANCE;
    }

    private static class DistanceDialogHelperHolder {
        /**
         * Built when the holder class is first loaded, on the first getInstance call.
         */
        private static final SettingHelper INSTANCE = new SettingHelper();
    }

    public BubbleAndRedImageView showBubbleOrRedTip(Context context, View ivSetting,
                                                    RelativeLayout parent, int ivMarginLeft, int ivMarginTop) throws NullPointerException {
        // Returns null when nothing can be placed, or when a matching version was already
        // dismissed.
        if (ivSetting == null || parent == null) {
            return null;
        }
        if(GlobalConfigDataProvider.getInstance().getSetting()==null){
            return null;
        }
        ImageView bt_red_tip = null;
        SettingConfigBean.TipConfigBean tipConfigBean = GlobalConfigDataProvider.getInstance().getSetting().getTipConfig();
            // 对红点状态进行颗粒度控制
        if (tipConfigBean != null && tipConfigBean.getIsShowTip() == 1
                    && AppUtils.getAppVersionCode() >= tipConfigBean.getStartVerID() && AppUtils.getAppVersionCode() <= tipConfigBean.getEndVerID()) {
            int tipVer = KeyValueStore.getInstance("appConfig").getInt("sp_key_setting_tip_ver", -1);
            // A stored version of -1 means no version was recorded yet, which is handled like a
            // changed config.
            if (tipVer != -1 && tipVer == tipConfigBean.getVerID()) {
                if (KeyValueStore.getInstance("appConfig").getBoolean("sp_key_setting_tip_isreminded", false)) {
                    return null;
                }
            } else {
                // 服务端配置变更
                KeyValueStore.getInstance("appConfig").putBoolean("sp_key_setting_tip_isreminded", false);
                KeyValueStore.getInstance("appConfig").putInt("sp_key_setting_tip_ver", tipConfigBean.getVerID());
            }
            bt_red_tip = new ImageView(context);
            // The position depends on ivSetting having been laid out, because getLeft and getWidth
            // return 0 before layout.
            int left = ivSetting.getLeft();
            double leftH = DensityUtils.dp2px(AppContextHolder.getContext(), 6);
            double rightW = DensityUtils.dp2px(AppContextHolder.getContext(), 6);
            // A 6 by 6 dp dot placed just right of ivSetting, at 5 dp plus ivMarginTop from the
            // parent's top.
            RelativeLayout.LayoutParams redLayoutParams = new RelativeLayout.LayoutParams((int)rightW, (int)leftH);
            redLayoutParams.leftMargin = left + ivSetting.getWidth() + ivMarginLeft;
            redLayoutParams.topMargin = DensityUtils.dp2px(AppContextHolder.getContext(), 5) + ivMarginTop;
            bt_red_tip.setLayoutParams(redLayoutParams);
            parent.addView(bt_red_tip, redLayoutParams);
            bt_red_tip.setImageResource(R.drawable.replaceable_drawable_setting_account_tip);
        }
        ImageView bt_setting_bubble = null;

        // Reached only when the red dot was not dismissed for its current version, because a
        // dismissed matching dot returns null above.
        SettingConfigBean.BubbleConfigBean bubbleConfigBean = GlobalConfigDataProvider.getInstance().getSetting().getBubbleConfig();
        if (bubbleConfigBean != null) {
            int isShowBubble = bubbleConfigBean.getIsShowBubble();          //是否显示
            String bubbleIcon = bubbleConfigBean.getBubbleIcon();    //图标
            // 对气泡状态进行颗粒度控制
            if (isShowBubble == 1 && AppUtils.getAppVersionCode() >= bubbleConfigBean.getStartVerID()
                    && AppUtils.getAppVersionCode() <= bubbleConfigBean.getEndVerID()) {
                int buddleVer = KeyValueStore.getInstance("appConfig").getInt("sp_key_setting_buddle_ver", -1);
                if (buddleVer != -1 && buddleVer == bubbleConfigBean.getVerID()) {
                    // The bubble reads the same "sp_key_setting_tip_isreminded" flag as the red
                    // dot, not a flag of its own.
                    if (KeyValueStore.getInstance("appConfig").getBoolean("sp_key_setting_tip_isreminded", false)) {
                        return null;
                    }
                } else {
                    // 服务端配置变更
                    KeyValueStore.getInstance("appConfig").putBoolean("sp_key_setting_tip_isreminded", false);
                    KeyValueStore.getInstance("appConfig").putInt("sp_key_setting_buddle_ver", bubbleConfigBean.getVerID());
                }
                bt_setting_bubble = new ImageView(context);
                int left = ivSetting.getLeft();
                double leftH = DensityUtils.dp2px(AppContextHolder.getContext(), 20);
                double rightW = DensityUtils.dp2px(AppContextHolder.getContext(), 30);
                // The bubble is 30 dp wide and 20 dp high, at the same left offset as the dot but
                // without the 5 dp top shift.
                RelativeLayout.LayoutParams redLayoutParams = new RelativeLayout.LayoutParams((int)rightW, (int)leftH);
                redLayoutParams.leftMargin = left + ivSetting.getWidth() + ivMarginLeft;
                redLayoutParams.topMargin = ivMarginTop;
                bt_setting_bubble.setLayoutParams(redLayoutParams);
                parent.addView(bt_setting_bubble, redLayoutParams);
                Glide.with(context).load(bubbleIcon).into(bt_setting_bubble);
            }
        }
        // Either field may be null when that indicator was not shown.
        return new BubbleAndRedImageView(bt_setting_bubble, bt_red_tip);
    }

    public void cancelTipNextTimes() {
        KeyValueStore.getInstance("appConfig").putBoolean("sp_key_setting_tip_isreminded", true);
    }

    public void cancelBubbleOrRedTip(BubbleAndRedImageView bubbleAndRedImageView, RelativeLayout parentLayout) {
        if (bubbleAndRedImageView != null && parentLayout != null) {
            parentLayout.removeView(bubbleAndRedImageView.ivBubble);
            parentLayout.removeView(bubbleAndRedImageView.ivRed);
            // Removing the views also records the dismissal, so neither indicator returns until a
            // config version changes.
            cancelTipNextTimes();
        }
    }

    /**
     * An inner class, so each instance keeps a reference to the SettingHelper singleton.
     */
    public class BubbleAndRedImageView {
        public ImageView ivBubble;
        public ImageView ivRed;

        public BubbleAndRedImageView(ImageView ivBubble, ImageView ivRed) {
            this.ivBubble = ivBubble;
            this.ivRed = ivRed;
        }
    }
}
