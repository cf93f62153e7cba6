/*
 * Keeps one aspect instance, made when the class loads. After each matched call it passes the
 * call's first argument, treated as a map, to BusinessXXTeaHeader.headerInject.
 */
package app.aspect;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class HeaderInjectAspect {

    private static Throwable ajc$initFailureCause;
    public static HeaderInjectAspect instance;

    public static HeaderInjectAspect aspectOf() {
        if (instance != null) {
            return instance;
        }
        // If creating the instance failed while the class was loading, the exception caught then
        // is attached as the cause here.
        throw new NoAspectBoundException("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect", ajc$initFailureCause);
    }

    private static void ajc$postClinit() {
        instance = new HeaderInjectAspect();
    }

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    @After("callMethod()")
    public void injectHeaders(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A null first argument is skipped. A call with no arguments, or a first argument that is
        // not a Map, throws inside the try, and the exception is only printed.
        try {
            if (args[0] != null) {
                new BusinessXXTeaHeader().headerInject((Map) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
