/*
 * AspectJ around closure whose state holds a string, then a join point; run casts both in that
 * order, passes them to ProtocolHelper.exposureAnalysis_aroundBody and returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtocolEAroundClosure extends AroundClosure {
    public ProtocolEAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        ProtocolHelper.exposureAnalysis_aroundBody((String) objArr[0], (JoinPoint) objArr[1]);
        return null;
    }
}
