/*
 * Wraps a captured join point in an AspectJ around closure; run passes state slot 0 to
 * BrowserRefreshHelper.refreshWebOnce and returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserRefreshAroundClosure extends AroundClosure {
    public BrowserRefreshAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BrowserRefreshHelper.refreshWebOnce((JoinPoint) this.state[0]);
        return null;
    }
}
