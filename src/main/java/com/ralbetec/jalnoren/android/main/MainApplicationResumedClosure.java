/*
 * An AspectJ around closure whose run passes its stored activity name and join point to
 * MainApplication.aiolosOnResume, then returns null.
 */
package com.ralbetec.jalnoren.android.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainApplicationResumedClosure extends AroundClosure {
    /**
     * args becomes the state array that run reads.
     */
    public MainApplicationResumedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state: activityName, then joinPoint.
        Object[] state = this.state;
        MainApplication.aiolosOnResume((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
