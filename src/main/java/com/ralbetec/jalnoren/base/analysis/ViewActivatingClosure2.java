/*
 * Carries the arguments of the one-argument viewActivating through IPCIntercept's around advice
 * and, when run, calls reportViewActivating with them.
 */
package com.ralbetec.jalnoren.base.analysis;

import org.aspectj.lang.JoinPoint;

public  class ViewActivatingClosure2 extends org.aspectj.runtime.internal.AroundClosure {
    public ViewActivatingClosure2(Object[] args) {
        super(args);
    }
    @java.lang.Override
    public java.lang.Object run (Object[] args) {
        // Uses the state captured at construction, not the argument passed to run.
        Object[] state = this.state;
        AnalysisReporter.reportViewActivating((String)state[0], (JoinPoint) state[1]);
        return null;
    }
}
