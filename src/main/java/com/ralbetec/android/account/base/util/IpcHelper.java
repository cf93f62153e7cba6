/*
 * Returns the stored login-user and baby-info strings from KeyValueStore, with each public getter
 * routed through the IPCIntercept aspect's around advice. Static initialization builds one
 * join-point static part per getter, and each call creates a JoinPoint from it, wraps it in a
 * closure and returns whatever the advice yields, cast to String.
 */
package com.ralbetec.android.account.base.util;

import common.KeyValueStore;

import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import annotation.methodinstance.MethodInstanceAnnotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IpcHelper {
    private static JoinPoint.StaticPart userBeanStaticPart;
    private static JoinPoint.StaticPart babyInfoStaticPart;

    static {
        // Runs once at class load, so both static parts exist before any getter builds a
        // JoinPoint.
        initStaticParts();
    }

    // Join points for the intercepted IPC getters
    private static void initStaticParts() {
        Factory factory = new Factory("IpcHelper.java", IpcHelper.class);
        userBeanStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserBeanToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 21);
        babyInfoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBabyInfoToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 26);
    }

    @MethodInstanceAnnotation
    public static String getUserBeanToStringForIPC() {
        // Static method, so both this and target are null.
        JoinPoint jp = Factory.makeJP(userBeanStaticPart, null, null);
        return (String) IPCIntercept.aspectOf().around(
                new UserBeanIpcClosure(new Object[]{jp}).linkClosureAndJoinPoint(65536));
    }

    final static String getLoginUserData(JoinPoint jp) {
        // Returns an empty string when the key is absent; the same holds for baby_info_data below.
        return KeyValueStore.getInstance().getString("login_user_data", "");
    }
    @MethodInstanceAnnotation
    public static String getBabyInfoToStringForIPC() {
        JoinPoint jp = Factory.makeJP(babyInfoStaticPart, null, null);
        return (String) IPCIntercept.aspectOf().around(
                new BabyInfoIpcClosure(new Object[]{jp}).linkClosureAndJoinPoint(65536));
    }

    final static String getBabyInfoData(JoinPoint jp) {
        return KeyValueStore.getInstance().getString("baby_info_data", "");
    }
}
