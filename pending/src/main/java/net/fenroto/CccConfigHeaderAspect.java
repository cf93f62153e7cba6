/*
 * Advice that, after each call matched by the callMethod() pointcut, passes the call's first
 * argument, cast to Map, to CccConfigXXTeaHeader.headerInject; the static initializer builds the
 * single aspect instance that aspectOf hands out.
 */
package net.fenroto;

import com.ralbetec.ccc.api.CccConfigXXTeaHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class CccConfigHeaderAspect {

    @After("callMethod()")
    public void injectCccConfigHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A null first argument is skipped; a ClassCastException for a non-Map argument, an index
        // error for a call with no arguments, or a failure inside headerInject is printed and
        // dropped, so the advice never throws into the advised code.
        try {
            if (args[0] != null) {
                new CccConfigXXTeaHeader().headerInject((Map) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the singleton aspect, failing if its creation threw.
     */
    public static CccConfigHeaderAspect aspectOf() {
        if (CccConfigHeaderAspect.instance == null) {
            throw new NoAspectBoundException("com.ralbetec.ccc.api.CccConfigXXTeaHeaderAspect", CccConfigHeaderAspect.initError);
        }
        return CccConfigHeaderAspect.instance;
    }

    private static void initAspect() {
        instance = new CccConfigHeaderAspect();
    }

    public static CccConfigHeaderAspect instance;

    private static Throwable initError;
    static {
        try {
            initAspect();
        } catch (Throwable throwable) {
            initError = throwable;
        }

    }

    public CccConfigHeaderAspect() {
    }
}
