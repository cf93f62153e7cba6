/*
 * Around closure that returns BrowserHelper's IPC user bean body result, using state[0] as the
 * join point.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcUserBeanClosure extends AroundClosure {
    public IpcUserBeanClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return BrowserHelper.getIPCUserBean_aroundBody2((JoinPoint) state[0]);
    }
}
