/*
 * Around closure that calls BrowserHelper's H5 pay success body with strings from state[0] to
 * state[2] and the join point in state[3], then returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PostH5PaySuccessClosure extends AroundClosure {
    public PostH5PaySuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        BrowserHelper.postH5PaySuccessEvent_aroundBody10((String) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
