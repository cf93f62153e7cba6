/*
 * AspectJ around closure whose state holds two strings, then a join point; run casts all three in
 * that order, passes them to a static ProtocolHelper analysis method and returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtocolNAroundClosure extends AroundClosure {
    public ProtocolNAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        ProtocolHelper.umengAnalysis_aroundBody((String) objArr[0], (String) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
