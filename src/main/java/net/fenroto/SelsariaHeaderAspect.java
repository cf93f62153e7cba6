/*
 * After each call matched by callMethod(), hands the call's first argument, cast to Map, to
 * SelsariaXXTeaHeader.headerInject; a single instance is built when the class loads and returned
 * by aspectOf.
 */
package net.fenroto;

import com.ralbetec.ccc.api.SelsariaXXTeaHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SelsariaHeaderAspect {

    @After("callMethod()")
    public void injectSelsariaHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A null first argument is skipped; a non-Map argument, an empty argument list or a
        // failure inside headerInject is printed and swallowed, so the advice never throws into
        // the advised call.
        try {
            if (args[0] != null) {
                new SelsariaXXTeaHeader().headerInject((Map) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static SelsariaHeaderAspect instance;

    public SelsariaHeaderAspect() {
    }

    /**
     * Returns the singleton aspect, failing if its creation threw.
     */
    public static SelsariaHeaderAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.ccc.api.SelsariaXXTeaHeaderAspect", initError);
        }
        return instance;
    }

    private static void initAspect() {
        instance = new SelsariaHeaderAspect();
    }

    private static Throwable initError;
    static {
        try {
            initAspect();
        } catch (Throwable throwable) {
            // Kept so aspectOf can report why the instance is missing instead of failing the class
            // load.
            initError = throwable;
        }
    }
}
