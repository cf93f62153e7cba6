/*
 * AspectJ around closure; run calls IpcTransformHelper.checkLoggedIn on the join point in state
 * slot 0 and boxes the boolean, because run must return an Object.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IpcTransformIAroundClosure extends AroundClosure {
    public IpcTransformIAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(IpcTransformHelper.checkLoggedIn((JoinPoint) this.state[0]));
    }
}
