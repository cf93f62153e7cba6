/*
 * Exposes static browser helpers whose calls all pass through the IPCIntercept around advice. They
 * cover VIP status, the user bean, an H5 pay parent-check config, a QR-code share dialog, a share
 * call and an H5 pay-success event. Each public method builds a JoinPoint from its static part,
 * puts its arguments and that JoinPoint into a state array, wraps the array in a closure and hands
 * it to IPCIntercept.aspectOf().around. It returns whatever the advice returns. The static
 * _aroundBody method with the same name holds the local work for that call.
 */
package com.ralbetec.jalnoren.base.browser;

import app.protocol.BusinessProtocolProvider;

import android.app.Activity;

import androidx.annotation.Keep;

import services.ServiceManagerImpl;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.ccc.customerservice.QrcodeDialogHelper;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import logging.Logger2;
import annotation.methodinstance.MethodInstanceAnnotation;
import app.eventbus.EventBusHelper;
import pg.H5PaySuccessEvent;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 带 @MethodInstanceAnnotation 的方法由 IPCIntercept 切面拦截执行
 */
@Keep
public class BrowserHelper {
    private static JoinPoint.StaticPart autoSubscriptionStatusPart;
    private static JoinPoint.StaticPart ipcUserBeanPart;
    private static JoinPoint.StaticPart h5PayParentCheckConfigPart;
    private static JoinPoint.StaticPart openWechatComDialogPart;
    private static JoinPoint.StaticPart shareWechatComPart;
    private static JoinPoint.StaticPart postH5PaySuccessPart;

    static {
        // Builds one static join-point description per intercepted method, recording its name,
        // declaring type, parameter types and names, and return type. These signatures must stay
        // in step with the real methods, or the advice receives metadata that does not match the
        // call.
        Factory factory = new Factory("BrowserHelper.java", BrowserHelper.class);
        String type = "com.ralbetec.jalnoren.base.browser.BrowserHelper";
        autoSubscriptionStatusPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getAutoSubscriptionStatus", type, "", "", "", "boolean"), 33);
        ipcUserBeanPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getIPCUserBean", type, "", "", "", "com.ralbetec.android.account.base.bean.UserBean"), 40);
        h5PayParentCheckConfigPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getH5PayParentCheckConfig", type, "", "", "", "java.lang.String"), 47);
        openWechatComDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "showOpenWechatComDialog", type, "java.lang.String:java.lang.String", "dialogImg:shareImg", "", "void"), 57);
        shareWechatComPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "shareWechatCom", type, "java.lang.String", "shareImg", "", "void"), 75);
        postH5PaySuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "postH5PaySuccessEvent", type, "java.lang.String:java.lang.String:java.lang.String", "channel:goodsName:price", "", "void"), 79);
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private BrowserHelper() {

    }

    static final boolean getAutoSubscriptionStatus_aroundBody0(JoinPoint joinPoint) {
        // The local answer is the VIP flag from the service manager.
        return ServiceManagerImpl.Services.isVip();
    }

    @MethodInstanceAnnotation
    @Keep
    public static boolean getAutoSubscriptionStatus() {
        JoinPoint joinPoint = Factory.makeJP(autoSubscriptionStatusPart, null, null);
        Object[] state = {joinPoint};
        // The advice returns an Object, and Conversions.booleanValue unboxes it into the primitive
        // result.
        return Conversions.booleanValue(IPCIntercept.aspectOf().around(new AutoSubscriptionStatusClosure(state).linkClosureAndJoinPoint(65536)));
    }

    static final UserBean getIPCUserBean_aroundBody2(JoinPoint joinPoint) {
        return ServiceManagerImpl.Services.getUserBean();
    }

    @MethodInstanceAnnotation
    @Keep
    public static UserBean getIPCUserBean() {
        JoinPoint joinPoint = Factory.makeJP(ipcUserBeanPart, null, null);
        Object[] state = {joinPoint};
        // The cast requires the advice to return a UserBean or null. Any other type throws a
        // ClassCastException.
        return (UserBean) IPCIntercept.aspectOf().around(new IpcUserBeanClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final String getH5PayParentCheckConfig_aroundBody4(JoinPoint joinPoint) {
        return "";
    }

    @MethodInstanceAnnotation
    @Keep
    public static String getH5PayParentCheckConfig() {
        JoinPoint joinPoint = Factory.makeJP(h5PayParentCheckConfigPart, null, null);
        Object[] state = {joinPoint};
        return (String) IPCIntercept.aspectOf().around(new H5PayParentCheckConfigClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void showOpenWechatComDialog_aroundBody6(String dialogImg, String shareImg, JoinPoint joinPoint) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        // With no activity on top there is nothing to host the dialog, so the call returns without
        // showing anything.
        if (currentActivity == null) {
            return;
        }
        Logger2.tag("devxxx").debug("dialogImg: %s \n shareImg: %s", dialogImg, shareImg);
        // The dialog's callback shares the bitmap it receives through the business protocol. It
        // returns Unit.INSTANCE because the callback type returns Kotlin's Unit.
        QrcodeDialogHelper.showShareQrcode(currentActivity, dialogImg, shareImg, it -> {
            BusinessProtocolProvider.INSTANCE.shareBitmap(it);
            return Unit.INSTANCE;
        });
    }

    /**
     * @param dialogImg 弹窗图片
     * @param shareImg 分享图片
     */
    @MethodInstanceAnnotation
    @Keep
    public static void showOpenWechatComDialog(String dialogImg, String shareImg) {
        JoinPoint joinPoint = Factory.makeJP(openWechatComDialogPart, null, null, dialogImg, shareImg);
        // The arguments sit ahead of the JoinPoint in declaration order, the same order in which
        // the body method takes its parameters.
        Object[] state = {dialogImg, shareImg, joinPoint};
        IPCIntercept.aspectOf().around(new OpenWechatComDialogClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void shareWechatCom_aroundBody8(String shareImg, JoinPoint joinPoint) {}

    @MethodInstanceAnnotation
    @Keep
    public static void shareWechatCom(String shareImg) {
        JoinPoint joinPoint = Factory.makeJP(shareWechatComPart, null, null, shareImg);
        Object[] state = {shareImg, joinPoint};
        IPCIntercept.aspectOf().around(new ShareWechatComClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void postH5PaySuccessEvent_aroundBody10(String channel, String goodsName, String price, JoinPoint joinPoint) {
        // Publishes the channel, goods name and price on the event bus for any subscriber to
        // H5PaySuccessEvent.
        EventBusHelper.post(new H5PaySuccessEvent(channel, goodsName, price));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void postH5PaySuccessEvent(String channel, String goodsName, String price) {
        JoinPoint joinPoint = Factory.makeJP(postH5PaySuccessPart, null, null, new Object[]{channel, goodsName, price});
        Object[] state = {channel, goodsName, price, joinPoint};
        IPCIntercept.aspectOf().around(new PostH5PaySuccessClosure(state).linkClosureAndJoinPoint(65536));
    }

}
