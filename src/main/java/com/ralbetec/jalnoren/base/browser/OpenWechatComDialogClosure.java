/*
 * Around closure that calls BrowserHelper's WeChat dialog body with strings from state[0] and
 * state[1] and the join point in state[2], then returns null.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenWechatComDialogClosure extends AroundClosure {
    public OpenWechatComDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        BrowserHelper.showOpenWechatComDialog_aroundBody6((String) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
