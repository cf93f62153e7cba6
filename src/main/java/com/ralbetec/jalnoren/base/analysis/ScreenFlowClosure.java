/*
 * Carries the arguments of the two-argument viewActivating through IPCIntercept's around advice
 * and, when run, calls reportScreenFlow with them.
 */
package com.ralbetec.jalnoren.base.analysis;

import org.aspectj.lang.JoinPoint;

public  class ScreenFlowClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ScreenFlowClosure(Object[] args) {
        super(args);
    }
    @java.lang.Override
    public java.lang.Object run (Object[] args) {
        // Reads the arguments captured at construction; the args passed to run are ignored.
        Object[] state = this.state;
        AnalysisReporter.reportScreenFlow((String)state[0], (String)state[1], (JoinPoint) state[2]);
        return null;
    }
}
