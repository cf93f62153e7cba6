package com.ralbetec.jalnoren.ipc.intercept;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The around advice that the woven IPC entry points (methods marked {@code @MethodInstanceAnnotation}
 * or {@code @IPCConsumer}) hand their join point to. The body of the intercepted method runs when
 * the join point proceeds, in the calling process.
 */
public class IPCIntercept {
    private static final IPCIntercept INSTANCE = new IPCIntercept();

    public static IPCIntercept aspectOf() {
        return INSTANCE;
    }

    public Object around(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
