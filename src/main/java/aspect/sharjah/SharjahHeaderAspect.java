/*
 * After each call matched by the callMethod pointcut, passes the intercepted call's first
 * argument, cast to a string header map, to SharjahHeader so it can fill it in place. A single
 * instance is created at class load and served by getInstance.
 */
package aspect.sharjah;

import com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SharjahHeaderAspect {

    public static SharjahHeaderAspect instance;
    /**
     * Set only if creating the instance in the static block throws; getInstance then reports it as
     * the cause.
     */
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * 公共头部插入
     */
    @After("callMethod()")
    public void injectHeader(final JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // Null is skipped. An empty argument array or a non-map argument throws, and that
            // exception is caught and printed rather than propagated.
            if (args[0] != null) {
                Map<String, String> header = (Map<String, String>) args[0];
                new SharjahHeader().headerInject(header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void ajc$postClinit() {
        instance = new SharjahHeaderAspect();
    }


    public static SharjahHeaderAspect getInstance() {
        SharjahHeaderAspect sharjahHeaderAspect = instance;
        if (sharjahHeaderAspect != null) {
            return sharjahHeaderAspect;
        }
        throw new NoAspectBoundException("com.ralbetec.android.analysis.sharjah.network.head.SharjahHeaderAspect", ajc$initFailureCause);
    }
}
