package com.ralbetec.jalnoren.base.browser;

import app.protocol.BusinessProtocolProvider;

import android.app.Activity;

import androidx.annotation.Keep;

import services.ServiceManagerImpl;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.ccc.customerservice.QrcodeDialogHelper;
import gs.TagLogger;
import annotation.methodinstance.MethodInstanceAnnotation;
import app.eventbus.EventBusHelper;
import pg.H5PaySuccessEvent;

import po.z_2;

/**
 * 带 @MethodInstanceAnnotation 的方法由 IPCIntercept 切面拦截执行
 */
@Keep
public class BrowserHelper {

    /**
     * Static-only helper; not meant to be instantiated.
     */
    private BrowserHelper() {

    }

    @MethodInstanceAnnotation
    @Keep
    public static boolean getAutoSubscriptionStatus() {
        // Reports VIP state as the auto-subscription status.
        return ServiceManagerImpl.Services.isVip();
    }

    @MethodInstanceAnnotation
    @Keep
    public static UserBean getIPCUserBean() {
        UserBean userBean = ServiceManagerImpl.Services.getUserBean();
        return userBean;
    }

    @MethodInstanceAnnotation
    @Keep
    public static String getH5PayParentCheckConfig() {
        return "";
    }

    /**
     * @param dialogImg 弹窗图片
     * @param shareImg 分享图片
     */
    @MethodInstanceAnnotation
    @Keep
    public static void showOpenWechatComDialog(String dialogImg, String shareImg) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        // With no foreground Activity, the dialog is silently skipped.
        if (currentActivity == null) {
            return;
        }
        TagLogger.tag("devxxx").debug("dialogImg: %s \n shareImg: %s", dialogImg, shareImg);
        // The callback receives the shared image as a bitmap and forwards it to the business
        // protocol for sharing.
        QrcodeDialogHelper.showShareQrcode(currentActivity, dialogImg, shareImg, it -> {
            BusinessProtocolProvider.INSTANCE.shareBitmap(it);
            return z_2.a;
        });
    }

    @MethodInstanceAnnotation
    @Keep
    public static void shareWechatCom(String shareImg) {}

    @MethodInstanceAnnotation
    @Keep
    public static void postH5PaySuccessEvent(String channel, String goodsName, String price) {
        // Price is passed on as the caller's raw string; no number parsing is done here.
        EventBusHelper.post(new H5PaySuccessEvent(channel, goodsName, price));
    }

}
