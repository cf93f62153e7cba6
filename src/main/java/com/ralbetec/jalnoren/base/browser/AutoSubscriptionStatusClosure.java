/*
 * AspectJ around closure whose run ignores its arguments, passes state[0] as the join point to
 * BrowserHelper's auto-subscription body and boxes the boolean result.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AutoSubscriptionStatusClosure extends AroundClosure {
    public AutoSubscriptionStatusClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(BrowserHelper.getAutoSubscriptionStatus_aroundBody0((JoinPoint) state[0]));
    }
}
