/*
 * Routes login, VIP, header and URL helpers through IPCIntercept. Each of the ten @Keep methods
 * creates a JoinPoint from a static part prepared in the class initializer, puts it with its
 * arguments into an AroundClosure, and returns whatever IPCIntercept.around gives back, cast or
 * unboxed. The package-private static bodies do the local work through ServiceManagerImpl,
 * StoryBusinessXXTeaHeader, ServiceConfig, EventBus or the service router. The only mutable shared
 * state is the single VipRefreshListener, which refreshVipStatus reads.
 */
package com.ralbetec.jalnoren.base.browser;

import android.text.TextUtils;

import androidx.annotation.Keep;

import annotation.methodinstance.MethodInstanceAnnotation;

import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.utils.ServiceConfig;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper;

import app.device2.TimeUtils2;
import app.net.NetworkUtils2;

import org.greenrobot.eventbus.EventBus;

import player.events.LoginState;

import services.ServiceManagerImpl;


import java.util.Map;

import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Public entry points are routed through IPCIntercept; the methods that the closures call hold the actual work.
 */
public class IpcTransformHelper {
    /**
     * Single listener slot. setVipRefreshListener replaces any earlier listener, and null clears
     * it, after which refreshVipStatus does nothing.
     */
    private static VipRefreshListener vipRefreshListener;
    /**
     * One static part per intercepted method. Each records the method name, parameter types and
     * names and return type, so every JoinPoint built from it carries that signature into
     * IPCIntercept.
     */
    private static JoinPoint.StaticPart getWebMergeHeaderMapPart;
    private static JoinPoint.StaticPart getWebMergeTransformUrlPart;
    private static JoinPoint.StaticPart vipRefreshPart;
    private static JoinPoint.StaticPart isLoginPart;
    private static JoinPoint.StaticPart finishLoginPart;
    private static JoinPoint.StaticPart isValidVipPart;
    private static JoinPoint.StaticPart isVipPart;
    private static JoinPoint.StaticPart sendLogoutEventPart;
    private static JoinPoint.StaticPart getHeadInfoPart;
    private static JoinPoint.StaticPart getUserCenterDomainPart;

    static {
        // Runs once at class initialization, before any public method can pass these parts to
        // Factory.makeJP, so they are never null when read.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The Factory supplies this class and source name as the declaring context for every
        // static part it makes below.
        Factory factory = new Factory("IpcTransformHelper.java", IpcTransformHelper.class);
        getWebMergeHeaderMapPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getWebMergeHeaderMap", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper",
                "", "", "", "java.util.Map"), 45);
        // The parameter strings are colon-separated and must stay aligned: the types String:String
        // pair with the names url:header, matching the two arguments getWebMergeTransformUrl gives
        // makeJP.
        getWebMergeTransformUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getWebMergeTransformUrl",
                "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "java.lang.String:java.lang.String", "url:header",
                "", "java.lang.String"), 51);
        vipRefreshPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "vipRefresh", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "",
                "", "void"), 67);
        isLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isLogin", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "", "",
                "boolean"), 78);
        finishLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "finishLogin", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "",
                "", "void"), 87);
        isValidVipPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isValidVip", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "",
                "", "boolean"), 100);
        isVipPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isVip", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "", "",
                "boolean"), 111);
        sendLogoutEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendLogoutEvent", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "",
                "", "", "void"), 126);
        getHeadInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getHeadInfo", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper", "", "",
                "", "com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean"), 132);
        getUserCenterDomainPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserCenterDomain", "com.ralbetec.jalnoren.base.browser.IpcTransformHelper",
                "", "", "", "java.lang.String"), 146);
    }

    /**
     * Looks up the router service registered as "XbgAppService" and runs its
     * "closeLoginActivityInTask" action with a null argument.
     */
    static final void closeLoginActivity(JoinPoint joinPoint) {
        ServiceRouterHelper.ServiceRouterHelperCompanion.getService("XbgAppService").queryAction("closeLoginActivityInTask").execute(null);
    }

    @MethodInstanceAnnotation
    @Keep
    public static void finishLogin() {
        // The join point has no this or target. It goes into a one-element state array for the
        // closure, and the same pattern repeats in each routed method below.
        JoinPoint joinPoint = Factory.makeJP(finishLoginPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        intercept.around(new IpcTransformBAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void refreshVipStatus(JoinPoint joinPoint) {
        // Reads the field once into a local, so a concurrent setVipRefreshListener(null) between
        // the null check and the call cannot cause a NullPointerException.
        VipRefreshListener listener = vipRefreshListener;
        if (listener != null) {
            listener.vipRefresh();
        }
    }

    @MethodInstanceAnnotation
    @Keep
    public static void vipRefresh() {
        JoinPoint joinPoint = Factory.makeJP(vipRefreshPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        intercept.around(new IpcTransformLAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void postLogoutEvent(JoinPoint joinPoint) {
        // Posts LoginState(false) on the default EventBus so that its subscribers receive the
        // logout.
        EventBus.getDefault().post(new LoginState(false));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void sendLogoutEvent() {
        JoinPoint joinPoint = Factory.makeJP(sendLogoutEventPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        intercept.around(new IpcTransformJAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final boolean checkLoggedIn(JoinPoint joinPoint) {
        // Delegates straight to ServiceManagerImpl with no caching here.
        return ServiceManagerImpl.Services.isLoggedIn();
    }

    @MethodInstanceAnnotation
    @Keep
    public static boolean isLogin() {
        JoinPoint joinPoint = Factory.makeJP(isLoginPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        // around returns Object, so the boolean arrives boxed and Conversions.booleanValue unboxes
        // it.
        return Conversions.booleanValue(intercept.around(new IpcTransformIAroundClosure(state).linkClosureAndJoinPoint(65536)));
    }

    static final boolean isVipState(JoinPoint joinPoint) {
        // Delegates straight to ServiceManagerImpl with no local check.
        return ServiceManagerImpl.Services.isVip();
    }

    @MethodInstanceAnnotation
    @Keep
    public static boolean isVip() {
        JoinPoint joinPoint = Factory.makeJP(isVipPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        return Conversions.booleanValue(intercept.around(new IpcTransformHAroundClosure(state).linkClosureAndJoinPoint(65536)));
    }

    static final boolean isValidVipState(JoinPoint joinPoint) {
        // True if the trial is active or promo eligibility holds. The promo check is skipped when
        // the trial is active. Example: trial false and promo true gives true.
        return ServiceManagerImpl.Services.isVipTrialActive() || ServiceManagerImpl.Services.isVipPromoEligible();
    }

    @MethodInstanceAnnotation
    @Keep
    public static boolean isValidVip() {
        JoinPoint joinPoint = Factory.makeJP(isValidVipPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        return Conversions.booleanValue(intercept.around(new IpcTransformGAroundClosure(state).linkClosureAndJoinPoint(65536)));
    }

    static final RouteResultHeaderInfoBean buildHeadInfo(JoinPoint joinPoint) {
         // Map.get returns null when the header map has no ClientHeaderInfo key, so the bean may
         // carry a null header string.
         String clientHeaderInfo = new StoryBusinessXXTeaHeader().getWebMergeHeaderMap().get("ClientHeaderInfo");
        // Time and network type are read and turned into strings at call time, so each bean
        // reflects the moment it was built.
        return new RouteResultHeaderInfoBean(clientHeaderInfo, String.valueOf(TimeUtils2.getCurrentTime()), String.valueOf(NetworkUtils2.getCurrentNetworkType()));
    }

    @MethodInstanceAnnotation
    @Keep
    public static RouteResultHeaderInfoBean getHeadInfo() {
        JoinPoint joinPoint = Factory.makeJP(getHeadInfoPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        return (RouteResultHeaderInfoBean) intercept.around(new IpcTransformCAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final String resolveUserCenterDomain(JoinPoint joinPoint) {
        // The default domain applies outside global mode or when the suffix is null or empty.
        // Otherwise the suffix goes into the host right after "udb-"; for example, suffix abc
        // gives host udb-abc under the same domain.
        String domainSuffix = ServiceConfig.getDomainSuffix();
        String baseJalnorenUserCenterDomain = "https://udb.jalnoren.com/";
        if (ServiceConfig.isGlobalMode() && !TextUtils.isEmpty(domainSuffix) && !"".equalsIgnoreCase(domainSuffix)) {
            baseJalnorenUserCenterDomain = String.format("https://udb-%s.jalnoren.com/", domainSuffix);
        }
        return baseJalnorenUserCenterDomain;
    }

    @MethodInstanceAnnotation
    @Keep
    public static String getUserCenterDomain() {
        JoinPoint joinPoint = Factory.makeJP(getUserCenterDomainPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        return (String) intercept.around(new IpcTransformDAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final Map<String,String> loadWebMergeHeaderMap(JoinPoint joinPoint) {
        // Returns the header map from StoryBusinessXXTeaHeader as is, and getWebMergeHeaderMap
        // casts it back from Object without a type check.
        return StoryBusinessXXTeaHeader.getIpcWebMergeHeaderMap();
    }

    @MethodInstanceAnnotation
    @Keep
    public static Map<String, String> getWebMergeHeaderMap() {
        JoinPoint joinPoint = Factory.makeJP(getWebMergeHeaderMapPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {joinPoint};
        return (Map) intercept.around(new IpcTransformEAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final String appendParamsToUrl(String url, String header, JoinPoint joinPoint) {
        // OkHttp's Request.Builder.url throws IllegalArgumentException for a string it cannot
        // parse as an HTTP or HTTPS URL, and nothing here catches it.
        Request request = new Request.Builder().url(url).build();
        Request newRequest = StoryBusinessXXTeaHeader.getAppendedParamsRequest(header, request);
        // A null request from getAppendedParamsRequest gives an empty string, not the original
        // url.
        if (newRequest != null) {
            return newRequest.url().toString();
        }
        return "";
    }

    @MethodInstanceAnnotation
    @Keep
    public static String getWebMergeTransformUrl(String url, String header) {
        // This join point carries url and header as its arguments, unlike the argument-free ones
        // above.
        JoinPoint joinPoint = Factory.makeJP(getWebMergeTransformUrlPart, null, null, url, header);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The arguments come first and the join point last, the same layout as the other state
        // arrays built in this package.
        Object[] state = {url, header, joinPoint};
        return (String) intercept.around(new IpcTransformFAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    /**
     * Not routed through IPCIntercept; it writes the static field directly.
     */
    public static void setVipRefreshListener(VipRefreshListener vipRefreshListener) {
        IpcTransformHelper.vipRefreshListener = vipRefreshListener;
    }

    /**
     * Callback that refreshVipStatus invokes when a listener is set.
     */
    public interface VipRefreshListener {
        public void vipRefresh();

    }
}
