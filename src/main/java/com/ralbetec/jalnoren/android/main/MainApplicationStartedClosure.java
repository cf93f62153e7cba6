/*
 * An AspectJ around closure whose run passes its stored activity name and join point to
 * MainApplication.aiolosOnStart, then returns null.
 */
package com.ralbetec.jalnoren.android.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainApplicationStartedClosure extends AroundClosure {
    /**
     * args becomes the state array that run reads.
     */
    public MainApplicationStartedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state: activityName, then joinPoint.
        Object[] state = this.state;
        MainApplication.aiolosOnStart((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
