/*
 * AspectJ around closure whose run returns the result of
 * IpcTransformHelper.resolveUserCenterDomain for the join point held in state slot 0.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcTransformDAroundClosure extends AroundClosure {
    public IpcTransformDAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return IpcTransformHelper.resolveUserCenterDomain((JoinPoint) this.state[0]);
    }
}
