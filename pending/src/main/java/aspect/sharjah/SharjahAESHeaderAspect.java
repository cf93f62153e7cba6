/*
 * After each call matched by the callMethod pointcut, treats the intercepted call's first argument
 * as a string header map and has SharjahAESHeader add to it in place. The static initializer
 * creates the single aspect instance, and getInstance hands it out.
 */
package aspect.sharjah;

import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SharjahAESHeaderAspect {

    public static SharjahAESHeaderAspect instance;

    /**
     * Keeps whatever the static initializer threw, so getInstance can report it as the cause.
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
    public void injectAesHeader(final JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // A null first argument is skipped. A call with no arguments, or a first argument that
            // is not a map, throws here; the exception is caught and printed rather than
            // propagated.
            if (args[0] != null) {
                Map<String, String> header = (Map<String, String>) args[0];
                new SharjahAESHeader().headerInject(header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void ajc$postClinit() {
        instance = new SharjahAESHeaderAspect();
    }


    public static SharjahAESHeaderAspect getInstance() {
        SharjahAESHeaderAspect sharjahAESHeaderAspect = instance;
        if (sharjahAESHeaderAspect != null) {
            return sharjahAESHeaderAspect;
        }
        // Reached only when creating the instance failed during class initialization.
        throw new NoAspectBoundException("com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeaderAspect", ajc$initFailureCause);
    }
}
