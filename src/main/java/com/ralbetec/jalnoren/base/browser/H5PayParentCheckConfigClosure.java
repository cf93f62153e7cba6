/*
 * Around closure that passes state[0] as the join point to BrowserHelper's H5 pay parent-check
 * config body and returns its result unchanged.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class H5PayParentCheckConfigClosure extends AroundClosure {
    public H5PayParentCheckConfigClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return BrowserHelper.getH5PayParentCheckConfig_aroundBody4((JoinPoint) state[0]);
    }
}
