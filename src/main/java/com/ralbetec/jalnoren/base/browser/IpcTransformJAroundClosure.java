/*
 * AspectJ around closure whose run passes the join point in state slot 0 to
 * IpcTransformHelper.postLogoutEvent and returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcTransformJAroundClosure extends AroundClosure {
    public IpcTransformJAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        IpcTransformHelper.postLogoutEvent((JoinPoint) this.state[0]);
        return null;
    }
}
