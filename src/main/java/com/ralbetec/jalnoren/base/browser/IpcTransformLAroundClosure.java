/*
 * AspectJ around closure whose run passes the join point in state slot 0 to
 * IpcTransformHelper.refreshVipStatus, then returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcTransformLAroundClosure extends AroundClosure {
    public IpcTransformLAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        IpcTransformHelper.refreshVipStatus((JoinPoint) this.state[0]);
        return null;
    }
}
